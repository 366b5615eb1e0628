/*
 * Stand-in for BreathCloud's backend server: the electronic warranty-card service (ecard-new/v1/*: the customer's
 * cards, product models recognised from serial prefixes, saving and updating cards, drafts, the after-sales phone)
 * and the older card API the ventilator's card screen uses (ecard/warrantyCard/*).
 * Collections: productModels {id, productLineId, name, snPrefix, warranty (months)}; warrantyCards {warrantyCardId,
 * createBy, productModelId, sn, name, phoneNumber, purchaseDate, purchaseChannel, otherPurchaseChannel, area,
 * address, voucher (names of the file service's files, comma-separated; answered as their addresses), auditStatus
 * (1 under review, 2 passed, 3 not passed), auditRecords [{auditStatus, remark, auditTime}] newest first, createTime};
 * drafts {id, userId, warrantyCardSaveDto, updateTime}; afterSales {id, name, phoneNumber}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CardApi {

    private static final String PHONE = "1\\d{10}";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int REVIEWING = 1;
    private static final int PASSED = 2;
    private static final int NOT_PASSED = 3;
    /** the statuses as the user sees them (the app compares them with its app_electronic_card_status_* texts) */
    private static final String[] STATUS_DESC = {"", "审核中", "审核通过", "审核未通过"};

    private final BackendServer server;
    private final Store store;

    CardApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "ecard-new/v1/WarrantyCard/user/getByCreateBy", this::list);
        server.on("GET", "ecard-new/v1/WarrantyCard/user/getById", this::detail);
        server.on("GET", "ecard-new/v1/productModel/checkProductModelBySn", this::checkModel);
        server.on("POST", "ecard-new/v1/WarrantyCard/save", this::save);
        server.on("POST", "ecard-new/v1/WarrantyCard/update", this::update);
        server.on("POST", "ecard-new/v1/draft/saveOrUpdate", this::saveDraft);
        server.on("GET", "ecard-new/v1/draft/getByUserId", this::draft);
        server.on("POST", "ecard-new/v1/afterSale/find", this::afterSale);
        server.on("GET", "ecard/warrantyCard/selectWarrantyCardById", this::oldCard);
        server.on("POST", "ecard/warrantyCard/updateWarrantyCard", this::oldUpdate);
    }

    /** The signed-in customer's cards (the phone the app sends is theirs), newest first, one page (page from 1). */
    private BackendServer.Reply list(BackendServer.Request request) {
        int page = Math.max(1, number(request.param("page"), 1));
        int size = Math.max(1, number(request.param("size"), 10));
        List<JsonObject> cards = store.findAll("warrantyCards", "createBy", request.customerId);
        cards.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(cards.size(), page * size); i++) {
            JsonObject card = cards.get(i);
            JsonObject model = model(card);
            JsonObject record = new JsonObject();
            record.addProperty("warrantyCardId", text(card, "warrantyCardId"));
            record.addProperty("sn", text(card, "sn"));
            record.addProperty("productModelName", text(model, "name"));
            record.addProperty("productLineName", lineName(model));
            record.addProperty("purchaseDate", text(card, "purchaseDate"));
            record.addProperty("auditStatusUserDesc", STATUS_DESC[card.get("auditStatus").getAsInt()]);
            records.add(record);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", records);
        data.put("total", cards.size());
        data.put("size", size);
        data.put("current", page);
        data.put("pages", (cards.size() + size - 1) / size);
        return BackendServer.ok(data);
    }

    /** One of the customer's cards, with the warranty months of its model and the end date they give. */
    private BackendServer.Reply detail(BackendServer.Request request) {
        JsonObject card = ownCard(request.customerId, request.param("id"));
        if (card == null) {
            return BackendServer.fail(500, "保修卡不存在");
        }
        JsonObject model = model(card);
        int warranty = model.get("warranty").getAsInt();
        JsonObject data = new JsonObject();
        for (String field : new String[]{"warrantyCardId", "productModelId", "sn", "name", "phoneNumber",
                "purchaseDate", "purchaseChannel", "otherPurchaseChannel", "area", "address"}) {
            if (card.has(field) && !card.get(field).isJsonNull()) {
                data.add(field, card.get(field));
            }
        }
        data.addProperty("voucher", urls(text(card, "voucher")));
        data.addProperty("productModelName", text(model, "name"));
        data.addProperty("productLineName", lineName(model));
        data.addProperty("warranty", warranty);
        data.addProperty("endDate", endDate(text(card, "purchaseDate"), warranty));
        data.addProperty("auditStatusUserDesc", STATUS_DESC[card.get("auditStatus").getAsInt()]);
        data.add("auditRecords", card.has("auditRecords") ? card.get("auditRecords") : new JsonArray());
        return BackendServer.ok(data);
    }

    /** The product model whose serial prefix starts the serial (the longest prefix wins). */
    private BackendServer.Reply checkModel(BackendServer.Request request) {
        String sn = request.param("productSn") == null ? "" : request.param("productSn").trim().toUpperCase();
        JsonObject model = modelOfSn(sn);
        if (model == null) {
            return BackendServer.fail(500, "未查询到该序列号对应的产品型号");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("productModelId", text(model, "id"));
        data.put("productModelName", text(model, "name"));
        data.put("productLineName", lineName(model));
        return BackendServer.ok(data);
    }

    /** A new card, under review; the SMS code sent to its phone must match. The customer's drafts are used up. */
    private BackendServer.Reply save(BackendServer.Request request) {
        JsonObject body = request.json();
        String refusal = refusal(body, null);
        if (refusal == null) {
            String code = text(body, "verificationCode");
            if (code.isEmpty()) {
                refusal = "请输入验证码";
            } else if (!code.equals(store.smsCodes.get(text(body, "phoneNumber")))) {
                refusal = "验证码错误";
            }
        }
        if (refusal != null) {
            return BackendServer.fail(500, refusal);
        }
        store.smsCodes.remove(text(body, "phoneNumber"));
        JsonObject card = new JsonObject();
        String id = nextCardId();
        card.addProperty("warrantyCardId", id);
        card.addProperty("createBy", request.customerId);
        fill(card, body);
        card.add("auditRecords", new JsonArray());
        card.addProperty("createTime", LocalDateTime.now().format(TIME));
        store.list("warrantyCards").add(card);
        store.removeAll("drafts", "userId", request.customerId);
        return BackendServer.ok(id);
    }

    /** Changes to one of the customer's cards not yet passed; it goes back under review. */
    private BackendServer.Reply update(BackendServer.Request request) {
        JsonObject body = request.json();
        JsonObject card = ownCard(request.customerId, text(body, "warrantyCardId"));
        if (card == null) {
            return BackendServer.fail(500, "保修卡不存在");
        }
        if (card.get("auditStatus").getAsInt() == PASSED) {
            return BackendServer.fail(500, "保修卡已审核通过，不能修改");
        }
        String refusal = refusal(body, text(card, "warrantyCardId"));
        if (refusal != null) {
            return BackendServer.fail(500, refusal);
        }
        fill(card, body);
        return BackendServer.ok(text(card, "warrantyCardId"));
    }

    /** Keeps a half-filled card: updates the customer's draft of that id, or starts a new one. */
    private BackendServer.Reply saveDraft(BackendServer.Request request) {
        JsonObject body = request.json();
        JsonObject draft = null;
        String id = text(body, "id");
        if (!id.isEmpty()) {
            draft = store.find("drafts", "id", id);
            if (draft == null || !request.customerId.equals(text(draft, "userId"))) {
                return BackendServer.fail(500, "草稿不存在");
            }
        }
        if (draft == null) {
            draft = new JsonObject();
            draft.addProperty("id", store.nextId("drafts"));
            draft.addProperty("userId", request.customerId);
            store.list("drafts").add(draft);
        }
        JsonObject dto = body.has("warrantyCardSaveDto") && body.get("warrantyCardSaveDto").isJsonObject()
                ? body.getAsJsonObject("warrantyCardSaveDto") : new JsonObject();
        if (dto.has("voucher")) {
            dto.addProperty("voucher", names(text(dto, "voucher")));
        }
        draft.add("warrantyCardSaveDto", dto);
        draft.addProperty("updateTime", LocalDateTime.now().format(TIME));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", text(draft, "id"));
        return BackendServer.ok(data);
    }

    /** The customer's latest draft, or nothing. */
    private BackendServer.Reply draft(BackendServer.Request request) {
        if (!request.customerId.equals(request.param("userId"))) {
            return BackendServer.fail(500, "无权查看该用户的草稿");
        }
        JsonObject latest = null;
        for (JsonObject draft : store.findAll("drafts", "userId", request.customerId)) {
            if (latest == null || text(draft, "updateTime").compareTo(text(latest, "updateTime")) >= 0) {
                latest = draft;
            }
        }
        if (latest == null) {
            return BackendServer.ok(null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", text(latest, "id"));
        data.addProperty("userId", text(latest, "userId"));
        JsonObject dto = latest.getAsJsonObject("warrantyCardSaveDto").deepCopy();
        if (dto.has("voucher")) {
            dto.addProperty("voucher", urls(text(dto, "voucher")));
        }
        data.add("warrantyCardSaveDto", dto);
        return BackendServer.ok(data);
    }

    /** The after-sales service points and their phones. */
    private BackendServer.Reply afterSale(BackendServer.Request request) {
        return BackendServer.ok(store.list("afterSales"));
    }

    /**
     * Older API: the card of a device by its serial. type "0" when the customer has not bound the device, "1" when
     * the customer has no card for it (none, or only one that did not pass), else the model's name.
     */
    private BackendServer.Reply oldCard(BackendServer.Request request) {
        String sn = request.param("sn") == null ? "" : request.param("sn");
        JsonObject data = new JsonObject();
        data.addProperty("sn", sn);
        boolean bound = false;
        for (JsonObject binding : store.findAll("bindings", "customerId", request.customerId)) {
            bound |= sn.equals(text(binding, "sn"));
        }
        if (!bound) {
            data.addProperty("type", "0");
            return BackendServer.ok(data);
        }
        JsonObject card = null;
        for (JsonObject c : store.findAll("warrantyCards", "createBy", request.customerId)) {
            if (sn.equals(text(c, "sn")) && c.get("auditStatus").getAsInt() != NOT_PASSED
                    && (card == null || text(c, "createTime").compareTo(text(card, "createTime")) > 0)) {
                card = c;
            }
        }
        if (card == null) {
            data.addProperty("type", "1");
            return BackendServer.ok(data);
        }
        JsonObject model = model(card);
        data.addProperty("id", text(card, "warrantyCardId"));
        data.addProperty("type", text(model, "name"));
        data.addProperty("warrantyStartTime", text(card, "purchaseDate"));
        data.addProperty("defectsLiabilityPeriod", model.get("warranty").getAsInt());
        data.addProperty("region", text(card, "area"));
        data.addProperty("address", text(card, "address"));
        return BackendServer.ok(data);
    }

    /** Older API: a new region and address for one of the customer's cards. */
    private BackendServer.Reply oldUpdate(BackendServer.Request request) {
        JsonObject body = request.json();
        JsonObject card = ownCard(request.customerId, text(body, "id"));
        if (card == null) {
            return BackendServer.fail(500, "保修卡不存在");
        }
        if (text(body, "region").isEmpty()) {
            return BackendServer.fail(500, "请选择所在地区");
        }
        if (text(body, "address").isEmpty()) {
            return BackendServer.fail(500, "请输入详细地址");
        }
        card.addProperty("area", text(body, "region"));
        card.addProperty("address", text(body, "address"));
        return BackendServer.ok(text(card, "warrantyCardId"));
    }

    /** Why a card's fields cannot be taken, or null. cardId: the card being changed (null for a new one). */
    private String refusal(JsonObject body, String cardId) {
        String sn = text(body, "sn").toUpperCase();
        if (sn.isEmpty()) {
            return "请输入设备序列号";
        }
        JsonObject model = modelOfSn(sn);
        if (model == null || !text(model, "id").equals(text(body, "productModelId"))) {
            return "设备序列号与产品型号不符";
        }
        for (JsonObject other : store.findAll("warrantyCards", "sn", sn)) {
            if (!text(other, "warrantyCardId").equals(cardId) && other.get("auditStatus").getAsInt() != NOT_PASSED) {
                return "该设备已登记电子保卡";
            }
        }
        if (text(body, "name").isEmpty()) {
            return "请输入姓名";
        }
        if (!text(body, "phoneNumber").matches(PHONE)) {
            return "手机号格式不正确";
        }
        if (text(body, "area").isEmpty()) {
            return "请选择所在地区";
        }
        if (text(body, "address").isEmpty()) {
            return "请输入详细地址";
        }
        try {
            if (LocalDate.parse(text(body, "purchaseDate")).isAfter(LocalDate.now())) {
                return "购买日期不能晚于今天";
            }
        } catch (DateTimeParseException e) {
            return "请选择购买日期";
        }
        if (text(body, "purchaseChannel").isEmpty()) {
            return "请选择购买渠道";
        }
        if ("其他".equals(text(body, "purchaseChannel")) && text(body, "otherPurchaseChannel").isEmpty()) {
            return "请输入其他购买渠道";
        }
        if (text(body, "voucher").isEmpty()) {
            return "请上传购买凭证";
        }
        for (String name : names(text(body, "voucher")).split(",")) {
            if (store.find("files", "name", name) == null) {
                return "购买凭证不存在，请重新上传";
            }
        }
        return null;
    }

    /** Takes the card's fields from a checked request; the card goes (back) under review. */
    private void fill(JsonObject card, JsonObject body) {
        card.addProperty("productModelId", text(body, "productModelId"));
        card.addProperty("sn", text(body, "sn").toUpperCase());
        for (String field : new String[]{"name", "phoneNumber", "purchaseDate", "purchaseChannel", "area",
                "address"}) {
            card.addProperty(field, text(body, field));
        }
        card.addProperty("voucher", names(text(body, "voucher")));
        String other = text(body, "otherPurchaseChannel");
        card.addProperty("otherPurchaseChannel", other.isEmpty() ? null : other);
        card.addProperty("auditStatus", REVIEWING);
    }

    /** Vouchers are kept as the names of the file service's files, from the addresses the upload answered. */
    private String names(String vouchers) {
        String prefix = server.baseUrl() + "files/";
        StringBuilder names = new StringBuilder();
        for (String voucher : vouchers.split(",")) {
            if (!voucher.trim().isEmpty()) {
                String v = voucher.trim();
                names.append(names.length() > 0 ? "," : "").append(v.startsWith(prefix) ? v.substring(prefix.length()) : v);
            }
        }
        return names.toString();
    }

    /** The addresses of kept vouchers, as the file service serves them. */
    private String urls(String names) {
        StringBuilder urls = new StringBuilder();
        for (String name : names.split(",")) {
            if (!name.isEmpty()) {
                urls.append(urls.length() > 0 ? "," : "").append(server.baseUrl()).append("files/").append(name);
            }
        }
        return urls.toString();
    }

    private JsonObject ownCard(String customerId, String id) {
        JsonObject card = id == null ? null : store.find("warrantyCards", "warrantyCardId", id);
        return card != null && customerId.equals(text(card, "createBy")) ? card : null;
    }

    private String nextCardId() {
        return store.nextId("warrantyCards", "warrantyCardId", 2000);
    }

    private JsonObject modelOfSn(String sn) {
        JsonObject found = null;
        for (JsonElement e : store.list("productModels")) {
            JsonObject model = e.getAsJsonObject();
            String prefix = text(model, "snPrefix").toUpperCase();
            if (!prefix.isEmpty() && sn.startsWith(prefix)
                    && (found == null || prefix.length() > text(found, "snPrefix").length())) {
                found = model;
            }
        }
        return found;
    }

    private JsonObject model(JsonObject card) {
        JsonObject model = store.find("productModels", "id", text(card, "productModelId"));
        return model != null ? model : new JsonObject();
    }

    private String lineName(JsonObject model) {
        JsonObject line = store.find("productLines", "id", text(model, "productLineId"));
        return line == null ? "" : text(line, "name");
    }

    /** The end of the warranty: the purchase date plus the warranty months. */
    private static String endDate(String purchaseDate, int months) {
        try {
            return LocalDate.parse(purchaseDate).plusMonths(months).toString();
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString().trim() : "";
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
