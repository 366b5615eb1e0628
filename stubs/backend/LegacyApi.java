/*
 * Stand-in for BreathCloud's backend server: the endpoints of the older app version (http.api.ApiService) used by
 * its sign-in, registration, profile, QR binding and Wi-Fi set-up screens, answered from the same state as the
 * current version's (customers, SMS codes, devices, bindings). The older server answers in the older envelope
 * {code, msg, data} with code 0 for success. Its domestic routes live under breathing-new/, its overseas routes
 * (APP.isAbroad) at the root; both are served here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class LegacyApi {

    /** The older envelope's success code. */
    static final int CODE_OK = 0;
    /** The device is already bound to another customer (ScanNumberPresenter.bindDeviceId). */
    static final int CODE_BOUND_BY_OTHER = 602;
    /** Login status (LoginData.status): profile to complete, signed in, wrong code, expired code. */
    static final int STATUS_PERFECT = 1;
    static final int STATUS_OK = 3;
    static final int STATUS_CODE_ERROR = -1;
    static final int STATUS_CODE_OVER = -2;
    /** A code is valid this long after it was sent. */
    static final long CODE_VALID_MS = 5 * 60 * 1000L;

    private static final String PHONE = "1\\d{10}";
    private static final String EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";
    private static final String DOMESTIC = "breathing-new/";

    private final BackendServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** When each code (by phone or e-mail) was sent. */
    private final Map<String, Long> codeSentAt = new HashMap<>();

    LegacyApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        for (String prefix : new String[]{DOMESTIC, ""}) {
            server.open("GET", prefix + "version/getVersion/{type}", this::version);
            server.open("GET", prefix + "customer/sendMessage/{smsMob}", this::sendMessage);
            server.open("POST", prefix + "customer/sendEmailMessage/{mail}", this::sendEmailMessage);
            server.open("POST", prefix + "customer/login", this::login);
            server.open("POST", prefix + "customer/registered", this::registered);
            server.open("POST", prefix + "customer/changePwd", this::changePwd);
            server.open("GET", prefix + "basis/activateNow/{deviceId}", this::activateNow);
            server.on("POST", prefix + "customer/perfectInformation", this::perfectInformation);
            server.on("POST", prefix + "v2/customer/perfectInformation", this::perfectInformation);
            server.on("POST", prefix + "dicCode/queryDicCodeAll", this::dicCodes);
            server.on("POST", prefix + "customer/checkPhoneCodeAndAlter", this::alterPhone);
            server.on("GET", prefix + "basis/deviceBindAndExist/{deviceId}", this::deviceBindAndExist);
            server.on("GET", prefix + "customer/customerBindDevice", this::bindDevice);
            server.on("GET", prefix + "basis/checkDeviceType/{deviceId}", this::checkDeviceType);
            server.on("GET", prefix + "customer/currentDeviceByInuse/{cId}", this::currentDevice);
            server.on("GET", prefix + "basis/customerBundlingDeviceId/{customerId}", this::bundlingDevice);
            server.on("GET", prefix + "deviceVideo/selectOne", this::selectOne);
            server.on("POST", prefix + "basis/updateDeviceOnline", this::updateDeviceOnline);
            server.on("POST", prefix + "mate/addMate", this::addMate);
        }
    }

    static BackendServer.Reply ok(Object data) {
        return new BackendServer.Reply(CODE_OK, "操作成功", data);
    }

    // ---- version, codes, login, registration ----

    /**
     * The latest version of an app type. The current app's check (same path, ProfileApi) reads the same fields and
     * takes code 0 as success too, so this answer serves both.
     */
    private BackendServer.Reply version(BackendServer.Request request) {
        JsonObject latest = null;
        for (JsonElement e : store.list("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("type").getAsString().equals(request.param("type"))
                    && (latest == null || v.get("releaseTime").getAsString().compareTo(latest.get("releaseTime").getAsString()) > 0)) {
                latest = v;
            }
        }
        if (latest == null) {
            return BackendServer.fail(500, "没有该类型的版本");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionCode", latest.get("versionCode").getAsString());
        data.put("apkUrl", latest.has("apkFile") ? server.baseUrl() + "files/" + latest.get("apkFile").getAsString() : null);
        data.put("description", latest.get("description").getAsString());
        data.put("mandatory", latest.get("mandatory").getAsString());
        return ok(data);
    }

    private BackendServer.Reply sendMessage(BackendServer.Request request) {
        String phone = request.param("smsMob");
        if (!phone.matches(PHONE)) {
            return BackendServer.fail(500, "手机号格式不正确");
        }
        server.say("短信 " + phone + ": 您的验证码是 " + newCode(phone));
        return ok(null);
    }

    private BackendServer.Reply sendEmailMessage(BackendServer.Request request) {
        String mail = request.param("mail");
        if (!mail.matches(EMAIL)) {
            return BackendServer.fail(500, "邮箱格式不正确");
        }
        server.say("邮件 " + mail + ": 您的验证码是 " + newCode(mail));
        return ok(null);
    }

    private String newCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(account, code);
        codeSentAt.put(account, System.currentTimeMillis());
        return code;
    }

    /** STATUS_OK when the code is right (and then used up), else STATUS_CODE_ERROR or STATUS_CODE_OVER. */
    private int checkCode(String account, String code) {
        String sent = store.smsCodes.get(account);
        if (sent == null || code == null || !sent.equals(code)) {
            return STATUS_CODE_ERROR;
        }
        store.smsCodes.remove(account);
        Long at = codeSentAt.remove(account);
        return at != null && System.currentTimeMillis() - at > CODE_VALID_MS ? STATUS_CODE_OVER : STATUS_OK;
    }

    /** Phone + SMS code, or (overseas) e-mail + password. A new phone number gets a new customer. */
    private BackendServer.Reply login(BackendServer.Request request) {
        JsonObject body = request.json();
        JsonObject customer;
        if (body.has("email")) {
            customer = store.find("customers", "email", text(body, "email"));
            if (customer == null || !hash(text(body, "password")).equals(text(customer, "passwordHash"))) {
                return BackendServer.fail(500, "邮箱或密码错误");
            }
        } else {
            String phone = text(body, "phone");
            int checked = checkCode(phone, text(body, "phoneCode"));
            if (checked != STATUS_OK) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("status", checked);
                return ok(data);
            }
            customer = store.find("customers", "phone", phone);
            if (customer == null) {
                customer = newCustomer();
                customer.addProperty("phone", phone);
            }
        }
        return ok(loginData(customer, store.newToken(text(customer, "id"))));
    }

    /** Registration by phone + SMS code (binding the scanned device) or by e-mail + code + password. */
    private BackendServer.Reply registered(BackendServer.Request request) {
        JsonObject body = request.json();
        boolean byEmail = body.has("email");
        String account = byEmail ? text(body, "email") : text(body, "phone");
        if (store.find("customers", byEmail ? "email" : "phone", account) != null) {
            return BackendServer.fail(500, byEmail ? "该邮箱已注册" : "该手机号已注册");
        }
        if (byEmail && text(body, "password").length() < 6) {
            return BackendServer.fail(500, "密码不能少于6位");
        }
        int checked = checkCode(account, text(body, "phoneCode"));
        if (checked != STATUS_OK) {
            return BackendServer.fail(500, checked == STATUS_CODE_OVER ? "验证码已过期" : "验证码错误");
        }
        JsonObject customer = newCustomer();
        customer.addProperty(byEmail ? "email" : "phone", account);
        if (byEmail) {
            customer.addProperty("passwordHash", hash(text(body, "password")));
        }
        String sn = text(body, "deviceId").toUpperCase(Locale.ROOT);
        if (!sn.isEmpty() && store.find("devices", "sn", sn) != null && store.find("bindings", "sn", sn) == null) {
            bind(text(customer, "id"), sn);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", text(customer, "id"));
        data.put("token", store.newToken(text(customer, "id")));
        return ok(data);
    }

    /** Resets the password of an e-mail account with the code sent to that address. */
    private BackendServer.Reply changePwd(BackendServer.Request request) {
        JsonObject body = request.json();
        String mail = text(body, "mail");
        JsonObject customer = store.find("customers", "email", mail);
        if (customer == null) {
            return BackendServer.fail(500, "该邮箱未注册");
        }
        if (text(body, "password").length() < 6) {
            return BackendServer.fail(500, "密码不能少于6位");
        }
        int checked = checkCode(mail, text(body, "phoneCode"));
        if (checked != STATUS_OK) {
            return BackendServer.fail(500, checked == STATUS_CODE_OVER ? "验证码已过期" : "验证码错误");
        }
        customer.addProperty("passwordHash", hash(text(body, "password")));
        store.dropTokens(text(customer, "id"));
        return ok(null);
    }

    // ---- profile ----

    /** Saves the profile of the signed-in customer and answers with the signed-in user's data. */
    private BackendServer.Reply perfectInformation(BackendServer.Request request) {
        JsonObject body = request.json();
        JsonObject customer = store.find("customers", "id", request.customerId);
        if (customer == null) {
            return BackendServer.fail(500, "用户不存在");
        }
        copy(body, "customerName", customer, "name");
        for (String field : new String[]{"country", "province", "city", "phone", "email"}) {
            copy(body, field, customer, field);
        }
        for (String field : new String[]{"sex", "sick", "age"}) {
            if (body.has(field)) {
                customer.addProperty(field, body.get(field).getAsInt());
            }
        }
        for (String field : new String[]{"height", "weight"}) {
            if (body.has(field) && !text(body, field).isEmpty()) {
                customer.addProperty(field, Double.parseDouble(text(body, field)));
            }
        }
        if (customer.has("age") && body.has("age")) {
            customer.addProperty("birthday", LocalDate.now().minusYears(customer.get("age").getAsInt()).toString());
        }
        String token = request.token;
        return ok(loginData(customer, token));
    }

    /** Dictionary entries of a type (SICK: the illness kinds), ordered by value. */
    private BackendServer.Reply dicCodes(BackendServer.Request request) {
        String type = text(request.json(), "type");
        List<JsonObject> codes = store.findAll("dicCodes", "type", type);
        codes.sort((a, b) -> Integer.compare(a.get("value").getAsInt(), b.get("value").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject code : codes) {
            JsonObject item = new JsonObject();
            item.addProperty("lable", text(code, "lable"));
            item.addProperty("value", text(code, "value"));
            data.add(item);
        }
        return ok(data);
    }

    /** Changes the signed-in customer's phone number with the code sent to the new number. */
    private BackendServer.Reply alterPhone(BackendServer.Request request) {
        JsonObject body = request.json();
        String phone = text(body, "phone");
        if (!phone.matches(PHONE)) {
            return BackendServer.fail(500, "手机号格式不正确");
        }
        JsonObject other = store.find("customers", "phone", phone);
        if (other != null && !text(other, "id").equals(request.customerId)) {
            return BackendServer.fail(500, "该手机号已被其他账号使用");
        }
        int checked = checkCode(phone, text(body, "phoneCode"));
        if (checked != STATUS_OK) {
            return BackendServer.fail(500, checked == STATUS_CODE_OVER ? "验证码已过期" : "验证码错误");
        }
        store.find("customers", "id", request.customerId).addProperty("phone", phone);
        return ok(null);
    }

    // ---- devices ----

    /** Tourist mode: a device's data can be viewed once it is activated (bound to a customer). */
    private BackendServer.Reply activateNow(BackendServer.Request request) {
        String sn = request.param("deviceId").toUpperCase(Locale.ROOT);
        if (store.find("devices", "sn", sn) == null) {
            return BackendServer.fail(500, "设备不存在");
        }
        if (store.find("bindings", "sn", sn) == null) {
            return BackendServer.fail(500, "设备未激活");
        }
        return ok(null);
    }

    /** Succeeds when the scanned device exists and no other customer has bound it. */
    private BackendServer.Reply deviceBindAndExist(BackendServer.Request request) {
        String sn = request.param("deviceId").toUpperCase(Locale.ROOT);
        if (store.find("devices", "sn", sn) == null) {
            return BackendServer.fail(500, "设备不存在");
        }
        JsonObject binding = store.find("bindings", "sn", sn);
        if (binding != null && !text(binding, "customerId").equals(request.customerId)) {
            return BackendServer.fail(CODE_BOUND_BY_OTHER, "该设备已被其他用户绑定");
        }
        return ok(null);
    }

    /** Binds a device to the signed-in customer and makes it the device in use. */
    private BackendServer.Reply bindDevice(BackendServer.Request request) {
        String customerId = request.param("customerId");
        String sn = request.param("deviceId") == null ? "" : request.param("deviceId").toUpperCase(Locale.ROOT);
        if (!request.customerId.equals(customerId)) {
            return BackendServer.fail(500, "只能为自己的账号绑定设备");
        }
        if (store.find("devices", "sn", sn) == null) {
            return BackendServer.fail(500, "设备不存在");
        }
        JsonObject binding = store.find("bindings", "sn", sn);
        if (binding != null && !text(binding, "customerId").equals(customerId)) {
            return BackendServer.fail(CODE_BOUND_BY_OTHER, "该设备已被其他用户绑定");
        }
        if (binding == null) {
            bind(customerId, sn);
        } else {
            useDevice(customerId, sn);
        }
        return ok(null);
    }

    /**
     * "0": the device needs Wi-Fi set-up; "1": it connects by itself (NB module). The current app calls the same
     * path and reads an object instead (DeviceApi.checkDeviceType): its requests always carry a Content-Type
     * header, the older app's GET requests none, so each gets its own answer.
     */
    private BackendServer.Reply checkDeviceType(BackendServer.Request request) {
        JsonObject device = store.find("devices", "sn", request.param("deviceId").toUpperCase(Locale.ROOT));
        boolean currentApp = request.contentType != null;
        if (device == null) {
            return BackendServer.fail(currentApp ? DeviceApi.CODE_UNKNOWN_SN : 500, "未查询到该设备");
        }
        if (currentApp) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("deviceType", device.get("deviceType").getAsInt());
            data.put("online", device.get("online").getAsBoolean());
            return BackendServer.ok(data);
        }
        return ok(String.valueOf(device.get("deviceType").getAsInt()));
    }

    /** The device the customer uses now (DeviceData). */
    private BackendServer.Reply currentDevice(BackendServer.Request request) {
        JsonObject binding = inUse(request.param("cId"));
        if (binding == null) {
            return BackendServer.fail(500, "您还未绑定设备");
        }
        JsonObject device = store.find("devices", "sn", text(binding, "sn"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deviceId", text(binding, "sn"));
        data.put("name", text(binding, "name"));
        data.put("deviceType", model(text(binding, "sn")));
        data.put("deviceModuleType", device == null ? "" : String.valueOf(device.get("deviceType").getAsInt()));
        data.put("online", device != null && device.get("online").getAsBoolean() ? 1 : 0);
        return ok(data);
    }

    /** The model of the device the customer uses now (CustomerBundlingDeviceIdData.deviceType: "AS…"/"BF…"). */
    private BackendServer.Reply bundlingDevice(BackendServer.Request request) {
        JsonObject binding = inUse(request.param("customerId"));
        if (binding == null) {
            return BackendServer.fail(500, "您还未绑定设备");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deviceType", model(text(binding, "sn")));
        return ok(data);
    }

    /** The set-up guide videos of the ventilator product line (the page receives the list). */
    private BackendServer.Reply selectOne(BackendServer.Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject video : store.findAll("productLineVideos", "productLineId", "1")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", text(video, "id"));
            item.addProperty("title", text(video, "name"));
            item.addProperty("videoUrl", server.baseUrl() + "files/" + text(video, "video"));
            item.addProperty("frontCoverUrl", server.baseUrl() + "files/" + text(video, "cover"));
            data.add(item);
        }
        return ok(data);
    }

    /** After Wi-Fi set-up: the device is online and in use by the customer. */
    private BackendServer.Reply updateDeviceOnline(BackendServer.Request request) {
        JsonObject body = request.json();
        String sn = text(body, "deviceId").toUpperCase(Locale.ROOT);
        JsonObject device = store.find("devices", "sn", sn);
        JsonObject binding = store.find("bindings", "sn", sn);
        if (device == null || binding == null || !text(binding, "customerId").equals(request.customerId)) {
            return BackendServer.fail(500, "设备未绑定到该用户");
        }
        if (body.has("online")) {
            device.addProperty("online", body.get("online").getAsInt() == 1);
        }
        if (body.has("inuse") && body.get("inuse").getAsInt() == 1) {
            useDevice(request.customerId, sn);
        }
        return ok(null);
    }

    /** Keeps a Wi-Fi set-up record (phone, app version, device, result, times). */
    private BackendServer.Reply addMate(BackendServer.Request request) {
        JsonObject record = request.json();
        record.addProperty("id", store.nextId("provisioningRecords"));
        record.addProperty("customerId", request.customerId);
        store.list("provisioningRecords").add(record);
        return ok(null);
    }

    // ---- helpers ----

    private JsonObject newCustomer() {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", store.nextId("customers"));
        store.list("customers").add(customer);
        return customer;
    }

    private void bind(String customerId, String sn) {
        JsonObject binding = new JsonObject();
        binding.addProperty("customerId", customerId);
        binding.addProperty("sn", sn);
        binding.addProperty("name", "");
        binding.addProperty("bindTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        store.list("bindings").add(binding);
        useDevice(customerId, sn);
    }

    /** Marks one of the customer's bindings as the device in use. */
    private void useDevice(String customerId, String sn) {
        for (JsonObject binding : store.findAll("bindings", "customerId", customerId)) {
            binding.addProperty("inuse", text(binding, "sn").equals(sn));
        }
    }

    /** The binding in use: the one marked so, else the first bound ventilator. */
    private JsonObject inUse(String customerId) {
        List<JsonObject> ventilators = new ArrayList<>();
        for (JsonObject binding : store.findAll("bindings", "customerId", customerId)) {
            if (binding.has("inuse") && binding.get("inuse").getAsBoolean()) {
                return binding;
            }
            JsonObject device = store.find("devices", "sn", text(binding, "sn"));
            JsonObject product = device == null ? null : store.find("products", "id", text(device, "productId"));
            if (product != null && product.get("type").getAsInt() == 2) {
                ventilators.add(binding);
            }
        }
        return ventilators.isEmpty() ? null : ventilators.get(0);
    }

    /** The model series of a serial number (its letters: "AS", "BF"), as the older app reads it. */
    private static String model(String sn) {
        return sn.replaceAll("^([A-Z]+).*$", "$1");
    }

    /** The older app's user data: login status, token and the customer's profile with the device in use. */
    private Map<String, Object> loginData(JsonObject customer, String token) {
        Map<String, Object> c = new LinkedHashMap<>();
        String id = text(customer, "id");
        c.put("id", id);
        c.put("customerName", text(customer, "name"));
        c.put("phone", text(customer, "phone"));
        c.put("email", text(customer, "email"));
        c.put("sex", customer.has("sex") ? customer.get("sex").getAsInt() : 0);
        c.put("sick", customer.has("sick") ? customer.get("sick").getAsInt() : 0);
        c.put("age", age(customer));
        c.put("height", customer.has("height") ? customer.get("height").getAsDouble() : 0);
        double weight = customer.has("weight") ? customer.get("weight").getAsDouble() : 0;
        c.put("weight", weight);
        if (customer.has("height") && weight > 0) {
            double meters = customer.get("height").getAsDouble() / 100;
            c.put("bmi", Math.round(weight / (meters * meters) * 10) / 10.0);
        }
        c.put("country", text(customer, "country"));
        c.put("province", text(customer, "province"));
        c.put("city", text(customer, "city"));
        JsonObject binding = inUse(id);
        c.put("deviceId", binding == null ? "" : text(binding, "sn"));
        Map<String, Object> data = new LinkedHashMap<>();
        // a profile is complete once the name and the illness are known
        boolean complete = !text(customer, "name").isEmpty() && customer.has("sick") && customer.get("sick").getAsInt() > 0;
        data.put("status", complete ? STATUS_OK : STATUS_PERFECT);
        data.put("token", token);
        data.put("customer", c);
        return data;
    }

    private static int age(JsonObject customer) {
        String birthday = text(customer, "birthday");
        if (birthday.isEmpty()) {
            return customer.has("age") ? customer.get("age").getAsInt() : 0;
        }
        return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
    }

    private static void copy(JsonObject from, String field, JsonObject to, String toField) {
        if (from.has(field) && !from.get(field).isJsonNull()) {
            to.add(toField, from.get(field));
        }
    }

    static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
