/*
 * Stand-in for BreathCloud's backend server: the online self-test (tips/selfTestQuestionnaire, tips/questionBank,
 * tips/onlineSelfTest, tips/productRecommendation): the questionnaires, their question banks with the options' skip
 * targets, the submission (stored, and scored along the path the skip rules give; the risk level comes from the
 * questionnaire's rules in the data: score thresholds, plus points for a high BMI where the rule has them) and the
 * recommended products.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SelfTestApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The personal details the app requires before the questions, with the message when one is missing. */
    private static final String[][] REQUIRED = {
            {"forWhom", "请选择测评对象"}, {"assessee", "请输入测评人姓名"}, {"birthday", "请选择出生日期"},
            {"height", "请选择身高"}, {"weight", "请选择体重"}, {"phoneNumber", "请输入正确的手机号"}};

    private final BackendServer server;
    private final Store store;

    SelfTestApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "tips/selfTestQuestionnaire/get", this::questionnaires);
        server.on("GET", "tips/questionBank/getByQuestionnaireId", this::questions);
        server.on("POST", "tips/onlineSelfTest/submit", this::submit);
        server.on("GET", "tips/productRecommendation/all", this::recommendations);
    }

    /** The questionnaires in their order. */
    private BackendServer.Reply questionnaires(BackendServer.Request request) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("selfTestQuestionnaires")) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject q : list) {
            JsonObject item = new JsonObject();
            item.addProperty("id", q.get("id").getAsString());
            item.addProperty("name", q.get("name").getAsString());
            out.add(item);
        }
        return BackendServer.ok(out);
    }

    /** The questionnaire's questions by number, each option with its key, text and skip target (if any). */
    private BackendServer.Reply questions(BackendServer.Request request) {
        String id = request.param("questionnaireId");
        if (id == null || store.find("selfTestQuestionnaires", "id", id) == null) {
            return BackendServer.fail(500, "问卷不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject q : questionsOf(id)) {
            JsonArray options = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("answerScoreList")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject option = new JsonObject();
                option.addProperty("key", o.get("key").getAsString());
                option.addProperty("answer", o.get("answer").getAsString());
                if (o.has("skip")) {
                    option.addProperty("skip", o.get("skip").getAsInt());
                }
                options.add(option);
            }
            JsonObject question = new JsonObject();
            question.addProperty("seq", q.get("seq").getAsInt());
            question.addProperty("name", q.get("name").getAsString());
            question.add("answerScoreList", options);
            out.add(question);
        }
        return BackendServer.ok(out);
    }

    /**
     * Scores the answers along the path from question 1 (an option's skip target, else the next question, until
     * past the last one; answers off the path do not count), adds the BMI points of the rule, takes the first level
     * whose minimum the score reaches, and stores the test.
     */
    private BackendServer.Reply submit(BackendServer.Request request) {
        JsonObject body = request.json();
        String type = text(body, "selfTestType");
        if (type == null || store.find("selfTestQuestionnaires", "id", type) == null) {
            return BackendServer.fail(500, "问卷不存在");
        }
        for (String[] field : REQUIRED) {
            String value = text(body, field[0]);
            if (value == null || value.trim().isEmpty()) {
                return BackendServer.fail(500, field[1]);
            }
        }
        double height;
        double weight;
        try {
            LocalDate.parse(text(body, "birthday"));
            height = Double.parseDouble(text(body, "height"));
            weight = Double.parseDouble(text(body, "weight"));
        } catch (RuntimeException e) {
            return BackendServer.fail(500, "个人信息格式有误");
        }
        JsonElement result = body.get("submitResult");
        JsonObject answers = result == null || result.isJsonNull() ? new JsonObject()
                : result.isJsonPrimitive() ? new JsonParser().parse(result.getAsString()).getAsJsonObject()
                : result.getAsJsonObject();

        List<JsonObject> questions = questionsOf(type);
        int score = 0;
        int seq = 1;
        while (seq <= questions.size()) {
            JsonObject question = questions.get(seq - 1);
            String key = text(answers, "t" + seq);
            if (key == null) {
                return BackendServer.fail(500, "第" + seq + "题未作答");
            }
            JsonObject option = null;
            for (JsonElement e : question.getAsJsonArray("answerScoreList")) {
                if (key.equals(e.getAsJsonObject().get("key").getAsString())) {
                    option = e.getAsJsonObject();
                }
            }
            if (option == null) {
                return BackendServer.fail(500, "第" + seq + "题的选项不存在");
            }
            score += option.get("score").getAsInt();
            int next = option.has("skip") ? option.get("skip").getAsInt() : seq + 1;
            if (next <= seq) {
                return BackendServer.fail(500, "题库跳题设置有误：第" + seq + "题");
            }
            seq = next;
        }

        JsonObject rule = store.find("selfTestRules", "questionnaireId", type);
        if (rule == null) {
            return BackendServer.fail(500, "该问卷暂无评估规则");
        }
        double bmi = height > 0 ? weight / Math.pow(height / 100, 2) : 0;
        if (rule.has("bmi") && bmi >= rule.getAsJsonObject("bmi").get("min").getAsDouble()) {
            score += rule.getAsJsonObject("bmi").get("score").getAsInt();
        }
        JsonObject level = null;
        for (JsonElement e : rule.getAsJsonArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (score >= l.get("minScore").getAsInt()
                    && (level == null || l.get("minScore").getAsInt() > level.get("minScore").getAsInt())) {
                level = l;
            }
        }
        if (level == null) {
            return BackendServer.fail(500, "该问卷暂无评估规则");
        }

        JsonObject test = new JsonObject();
        test.addProperty("id", store.nextId("onlineSelfTests"));
        test.addProperty("customerId", request.customerId);
        test.addProperty("questionnaireId", type);
        for (String field : new String[]{"forWhom", "assessee", "phoneNumber", "birthday", "height", "weight",
                "occupation", "education"}) {
            test.addProperty(field, text(body, field));
        }
        test.add("answers", answers);
        test.addProperty("score", score);
        test.addProperty("type", level.get("type").getAsString());
        test.addProperty("submitTime", LocalDateTime.now().format(TIME));
        store.list("onlineSelfTests").add(test);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", level.get("type").getAsString());
        data.put("result", level.get("result").getAsString());
        data.put("description", level.get("description").getAsString());
        return BackendServer.ok(data);
    }

    /** The recommended products in their order: name, recommendation picture and mall address from the products. */
    private BackendServer.Reply recommendations(BackendServer.Request request) {
        List<JsonObject> recs = new ArrayList<>();
        for (JsonElement e : store.list("productRecommendations")) {
            recs.add(e.getAsJsonObject());
        }
        recs.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject rec : recs) {
            JsonObject product = store.find("products", "id", rec.get("productId").getAsString());
            if (product == null) {
                continue;
            }
            String cover = text(product, "recommendUrl");
            JsonObject item = new JsonObject();
            item.addProperty("name", product.get("productName").getAsString());
            item.addProperty("coverUrl", cover == null || cover.isEmpty() ? null : cover);
            item.addProperty("productUrl", text(product, "mallUrl"));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return BackendServer.ok(data);
    }

    private List<JsonObject> questionsOf(String questionnaireId) {
        List<JsonObject> questions = store.findAll("questionBank", "questionnaireId", questionnaireId);
        questions.sort(Comparator.comparingInt(o -> o.get("seq").getAsInt()));
        return questions;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
