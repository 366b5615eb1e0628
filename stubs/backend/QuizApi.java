/*
 * Stand-in for BreathCloud's backend server: the daily-knowledge questionnaire (tips/dailyKnowledge*): today's
 * questionnaire (the latest one published on or before today), its true/false items with their options, the
 * customer's answer sheet (one per customer and questionnaire, items added as they are answered and scored against
 * the correct options kept in the data), per-option answer percentages over all stored sheets, and the weekly
 * ranking by correct answers (Monday to Sunday, compared with the ranking at the end of yesterday). "Today" is the
 * system property backend.today (yyyy-MM-dd) when set, so that runs can be held on the data's dates.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class QuizApi {

    public static final String TODAY_PROPERTY = "backend.today";
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern(" HH:mm:ss");
    private static final String QUESTIONNAIRES = "dailyKnowledgeQuestionnaires";
    private static final String ITEMS = "dailyKnowledgeQuestionnaireItems";
    private static final String SHEETS = "dailyKnowledgeAnswerSheets";

    private final BackendServer server;
    private final Store store;

    QuizApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "tips/dailyKnowledgeQuestionnaire/getDailyKnowledge", this::daily);
        server.on("GET", "tips/dailyKnowledgeQuestionnaireItem/getByQuestionnaireId", this::items);
        server.on("POST", "tips/dailyKnowledgeAnswerSheet/submit", this::submit);
        server.on("GET", "tips/dailyKnowledgeAnswerSheet/getSubmitted", this::submitted);
    }

    /** Today's questionnaire: the latest published on or before today (an empty list before the first one). */
    private BackendServer.Reply daily(BackendServer.Request request) {
        JsonArray list = new JsonArray();
        JsonObject current = todays();
        if (current != null) {
            list.add(current);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dailyKnowledge", list);
        return BackendServer.ok(data);
    }

    /** The questionnaire's items in their order, each with its options, correct option and analysis. */
    private BackendServer.Reply items(BackendServer.Request request) {
        String questionnaireId = request.param("questionnaireId");
        if (questionnaireId == null || store.find(QUESTIONNAIRES, "id", questionnaireId) == null) {
            return BackendServer.fail(500, "问卷不存在");
        }
        JsonArray items = new JsonArray();
        for (JsonObject item : itemsOf(questionnaireId)) {
            JsonObject content = new JsonObject();
            content.add("correctAnswer", option(item, item.get("correctOptionId").getAsString()));
            content.add("options", item.get("options"));
            content.addProperty("answerAnalysis", item.get("answerAnalysis").getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("id", item.get("id").getAsString());
            out.addProperty("title", item.get("title").getAsString());
            out.addProperty("itemScore", item.get("itemScore").getAsInt());
            out.addProperty("itemIndex", item.get("itemIndex").getAsInt());
            out.add("content", content);
            items.add(out);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", items);
        return BackendServer.ok(data);
    }

    /**
     * Adds the answered items to the customer's sheet for the questionnaire and scores them. Refused when an item is
     * unanswered, unknown or already answered.
     */
    private BackendServer.Reply submit(BackendServer.Request request) {
        JsonObject body = request.json();
        String questionnaireId = text(body, "questionnaireId");
        if (questionnaireId == null || store.find(QUESTIONNAIRES, "id", questionnaireId) == null) {
            return BackendServer.fail(500, "问卷不存在");
        }
        JsonArray answers = body.has("items") && body.get("items").isJsonArray() ? body.getAsJsonArray("items") : new JsonArray();
        if (answers.size() == 0) {
            return BackendServer.fail(500, "请先作答");
        }
        JsonObject sheet = sheetOf(request.customerId, questionnaireId);
        List<JsonObject> checked = new ArrayList<>();
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject item = store.find(ITEMS, "id", String.valueOf(text(answer, "questionnaireItemId")));
            if (item == null || !questionnaireId.equals(item.get("questionnaireId").getAsString())) {
                return BackendServer.fail(500, "题目不存在");
            }
            String optionId = text(answer, "shortOptionId");
            if (optionId == null || optionId.isEmpty()) {
                return BackendServer.fail(500, "第" + item.get("itemIndex").getAsInt() + "题未作答，请选择答案后提交");
            }
            if (option(item, optionId) == null) {
                return BackendServer.fail(500, "第" + item.get("itemIndex").getAsInt() + "题的选项不存在");
            }
            if (sheet != null && answerOf(sheet, item.get("id").getAsString()) != null) {
                return BackendServer.fail(500, "第" + item.get("itemIndex").getAsInt() + "题已作答，不能重复提交");
            }
            checked.add(item);
        }
        if (sheet == null) {
            sheet = new JsonObject();
            sheet.addProperty("id", store.nextId(SHEETS));
            sheet.addProperty("customerId", request.customerId);
            sheet.addProperty("questionnaireId", questionnaireId);
            sheet.addProperty("date", today().toString());
            sheet.add("items", new JsonArray());
            store.list(SHEETS).add(sheet);
        }
        sheet.addProperty("submitTime", today() + LocalDateTime.now().format(CLOCK));
        JsonArray answerCountList = new JsonArray();
        for (int i = 0; i < checked.size(); i++) {
            JsonObject item = checked.get(i);
            String optionId = text(answers.get(i).getAsJsonObject(), "shortOptionId");
            boolean correct = optionId.equals(item.get("correctOptionId").getAsString());
            JsonObject stored = new JsonObject();
            stored.addProperty("questionnaireItemId", item.get("id").getAsString());
            stored.addProperty("shortOptionId", optionId);
            stored.addProperty("correct", correct);
            stored.addProperty("score", correct ? item.get("itemScore").getAsInt() : 0);
            sheet.getAsJsonArray("items").add(stored);
            answerCountList.add(optionCounts(item));
        }
        int scores = 0;
        for (JsonElement e : sheet.getAsJsonArray("items")) {
            scores += e.getAsJsonObject().get("score").getAsInt();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("scores", String.valueOf(scores));
        data.put("correctCount", correctCount(request.customerId, today(), today()));
        data.put("rankingChange", rankingChange(request.customerId));
        data.put("currentRanking", ranking(request.customerId, false));
        data.put("finished", sheet.getAsJsonArray("items").size() >= itemsOf(questionnaireId).size());
        data.put("answerCountList", answerCountList);
        return BackendServer.ok(data);
    }

    /** The customer's sheet for today's questionnaire, with this week's correct count and ranking. */
    private BackendServer.Reply submitted(BackendServer.Request request) {
        JsonObject current = todays();
        JsonObject sheet = current == null ? null : sheetOf(request.customerId, current.get("id").getAsString());
        JsonArray items = new JsonArray();
        if (sheet != null) {
            for (JsonElement e : sheet.getAsJsonArray("items")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("questionnaireItemId", e.getAsJsonObject().get("questionnaireItemId").getAsString());
                answer.addProperty("shortOptionId", e.getAsJsonObject().get("shortOptionId").getAsString());
                items.add(answer);
            }
        }
        LocalDate now = today();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("finish", current != null && items.size() > 0 && items.size() >= itemsOf(current.get("id").getAsString()).size());
        data.put("questionnaireId", current == null ? null : current.get("id").getAsString());
        data.put("items", items);
        data.put("correctCountInWeek", correctCount(request.customerId, weekStart(), now));
        data.put("correctCountInDay", correctCount(request.customerId, now, now));
        data.put("currentRanking", ranking(request.customerId, false));
        data.put("rankingChange", rankingChange(request.customerId));
        return BackendServer.ok(data);
    }

    private JsonObject todays() {
        String now = today().toString();
        JsonObject latest = null;
        for (JsonElement e : store.list(QUESTIONNAIRES)) {
            JsonObject q = e.getAsJsonObject();
            String date = q.get("publishDate").getAsString();
            if (date.compareTo(now) <= 0 && (latest == null || date.compareTo(latest.get("publishDate").getAsString()) > 0)) {
                latest = q;
            }
        }
        if (latest == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", latest.get("id").getAsString());
        out.addProperty("title", latest.get("title").getAsString());
        out.addProperty("publishDate", latest.get("publishDate").getAsString());
        return out;
    }

    private List<JsonObject> itemsOf(String questionnaireId) {
        List<JsonObject> items = store.findAll(ITEMS, "questionnaireId", questionnaireId);
        items.sort(Comparator.comparingInt(o -> o.get("itemIndex").getAsInt()));
        return items;
    }

    private JsonObject sheetOf(String customerId, String questionnaireId) {
        for (JsonObject sheet : store.findAll(SHEETS, "customerId", customerId)) {
            if (questionnaireId.equals(sheet.get("questionnaireId").getAsString())) {
                return sheet;
            }
        }
        return null;
    }

    private static JsonObject answerOf(JsonObject sheet, String itemId) {
        for (JsonElement e : sheet.getAsJsonArray("items")) {
            if (itemId.equals(e.getAsJsonObject().get("questionnaireItemId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject option(JsonObject item, String optionId) {
        for (JsonElement e : item.getAsJsonArray("options")) {
            if (optionId.equals(e.getAsJsonObject().get("shortOptionId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** How many sheets chose each option of the item, and the share of each, such as "66.7%". */
    private JsonObject optionCounts(JsonObject item) {
        String itemId = item.get("id").getAsString();
        Map<String, Integer> counts = new HashMap<>();
        int total = 0;
        for (JsonElement e : store.list(SHEETS)) {
            JsonObject answer = answerOf(e.getAsJsonObject(), itemId);
            if (answer != null) {
                counts.merge(answer.get("shortOptionId").getAsString(), 1, Integer::sum);
                total++;
            }
        }
        JsonArray optionCounts = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("options")) {
            JsonObject option = e.getAsJsonObject();
            int count = counts.getOrDefault(option.get("shortOptionId").getAsString(), 0);
            JsonObject out = new JsonObject();
            out.addProperty("shortOptionId", option.get("shortOptionId").getAsString());
            out.addProperty("optionContent", option.get("optionContent").getAsString());
            out.addProperty("count", count);
            out.addProperty("percent", String.format(Locale.ROOT, "%.1f%%", total == 0 ? 0.0 : count * 100.0 / total));
            optionCounts.add(out);
        }
        JsonObject info = new JsonObject();
        info.addProperty("dailyKnowledgeQuestionnaireItemId", itemId);
        info.add("optionCounts", optionCounts);
        return info;
    }

    static LocalDate today() {
        String date = System.getProperty(TODAY_PROPERTY);
        return date == null || date.isEmpty() ? LocalDate.now() : LocalDate.parse(date);
    }

    private static LocalDate weekStart() {
        return today().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    /** Correct answers of the customer's sheets dated from..to. */
    private int correctCount(String customerId, LocalDate from, LocalDate to) {
        return weekCounts(from, to).getOrDefault(customerId, 0);
    }

    /** Correct answers per customer over the sheets dated from..to (customers with a sheet, even with none right). */
    private Map<String, Integer> weekCounts(LocalDate from, LocalDate to) {
        Map<String, Integer> counts = new HashMap<>();
        for (JsonElement e : store.list(SHEETS)) {
            JsonObject sheet = e.getAsJsonObject();
            LocalDate date = LocalDate.parse(sheet.get("date").getAsString());
            if (date.isBefore(from) || date.isAfter(to)) {
                continue;
            }
            int right = 0;
            for (JsonElement a : sheet.getAsJsonArray("items")) {
                right += a.getAsJsonObject().get("correct").getAsBoolean() ? 1 : 0;
            }
            counts.merge(sheet.get("customerId").getAsString(), right, Integer::sum);
        }
        return counts;
    }

    /**
     * The customer's place this week: one more than the customers with more correct answers. Up to yesterday when
     * asked for, and then null if the customer had no sheet yet this week (no ranking).
     */
    private Integer ranking(String customerId, boolean untilYesterday) {
        LocalDate to = untilYesterday ? today().minusDays(1) : today();
        Map<String, Integer> counts = weekCounts(weekStart(), to);
        if (untilYesterday && !counts.containsKey(customerId)) {
            return null;
        }
        int mine = counts.getOrDefault(customerId, 0);
        int place = 1;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (!e.getKey().equals(customerId) && e.getValue() > mine) {
                place++;
            }
        }
        return place;
    }

    /** Places gained (positive) or lost (negative) since the end of yesterday; null without an earlier ranking. */
    private Integer rankingChange(String customerId) {
        Integer before = ranking(customerId, true);
        return before == null ? null : before - ranking(customerId, false);
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
