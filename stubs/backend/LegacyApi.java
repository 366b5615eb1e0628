/*
 * Stand-in for BreathCloud's backend server: the endpoints of the older app version (http.api.ApiService) used by
 * its sign-in, registration, profile, QR binding, Wi-Fi set-up, daily data, period report and personal-centre
 * screens, answered from the same state as the current version's (customers, SMS codes, devices, bindings, usage
 * records). The older server answers in the older envelope {code, msg, data} with code 0 for success. Its domestic
 * routes live under breathing-new/, its overseas routes (APP.isAbroad) at the root; both are served here.
 *
 * Both versions call some of the same paths (basis/checkDeviceType, statistic/*). This class is registered before the
 * current version's classes and tells the two apps apart with olderApp(): an older request is answered here in the
 * older shape, a current one gets the current answer (DeviceApi's shape, or ReportApi's handler). The reports of both
 * are computed by ReportApi from the same usage records; here they are only reshaped for the older app.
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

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
    /** Report errors the older screens tell apart: no device bound, the device not activated (see activated()). */
    static final int CODE_NOT_BOUND = 600;
    static final int CODE_NOT_ACTIVATED = 601;
    /** The older app's bubble levels: within the normal range, low (or mild), high (or serious), unknown. */
    static final int LEVEL_NORMAL = 1;
    static final int LEVEL_LOW = 2;
    static final int LEVEL_HIGH = 3;
    static final int LEVEL_UNKNOWN = 4;
    /** The figures of a night's statistic (HomeData.DeviceStatisticsVOBean). */
    private static final String[] STATISTIC_FIGURES = {"p90Pressure", "averagePressure", "umaxp", "initialPressure",
            "uipap95", "uipap5", "uavgtreatipap", "uepap95", "uepap5", "uavgtreatepap", "uvt95", "uvt5", "uavgvt", "umv95",
            "umv5", "uavgmv", "urr95", "urr5", "uavgrr", "leak90", "uahi", "uai", "uoai", "ucai", "uhi", "usni"};

    private static final String PHONE = "1\\d{10}";
    private static final String EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";
    private static final String DOMESTIC = "breathing-new/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** The reports, computed from the usage records (shared with the current version's answers). */
    private final ReportApi reports;
    /** When each code (by phone or e-mail) was sent. */
    private final Map<String, Long> codeSentAt = new HashMap<>();

    LegacyApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.reports = new ReportApi(server);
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
            server.on("GET", prefix + "customer/switchDevice", this::switchDevice);
            server.on("POST", prefix + "customer/currentDeviceUpadteName", this::renameDevice);
            server.on("GET", prefix + "basis/customerUnbundling/{deviceId}", this::unbindDevice);
            server.on("POST", prefix + "deviceVideo/queryAll", this::videos);
            server.on("GET", prefix + "customer/destroy/{cId}", this::destroy);
            server.open("GET", prefix + "customer/getCustomerByDeviceId/{deviceId}", this::customerOfDevice);
        }
        // the reports: a tourist (no account) may look at an activated device's data, so these routes take requests
        // without a token; the current app's requests on the domestic paths go on to its own (token) handlers
        server.open("POST", DOMESTIC + "statistic/dailyData", r -> olderApp(r) ? dailyData(r) : signedIn(r, reports::dailyData));
        server.open("POST", DOMESTIC + "statistic/isDataByToDay", r -> olderApp(r) ? daysWithData(r) : signedIn(r, reports::daysWithData));
        server.open("POST", DOMESTIC + "statistic/historicalReport", r -> olderApp(r) ? historicalReport(r) : signedIn(r, reports::historicalReport));
        server.open("POST", DOMESTIC + "statistic/newPdf", r -> olderApp(r) ? newPdf(r) : signedIn(r, reports::newPdf));
        server.open("POST", "statistic/dailyData", this::dailyData);
        server.open("POST", "statistic/isDataByToDay", this::daysWithData);
        server.open("POST", "statistic/historicalReport", this::historicalReport);
        server.open("POST", "statistic/newPdf", this::newPdf);
    }

    /**
     * Whether a request on a path that both versions call comes from the older app: its GET requests carry no
     * Content-Type (the current app's HTTP client sets one on every request); its report requests (statistic/*) name
     * the customer (customerId) and no device type (the current app's name deviceType or type, or no customer).
     */
    static boolean olderApp(BackendServer.Request request) {
        if ("GET".equals(request.method)) {
            return request.contentType == null;
        }
        JsonObject body = request.json();
        return body.has("customerId") && !body.has("deviceType") && !body.has("type");
    }

    /** A current-app request on an open route still needs its session, as on the current version's own route. */
    private BackendServer.Reply signedIn(BackendServer.Request request, BackendServer.Handler handler) throws Exception {
        return request.customerId == null ? BackendServer.fail(401, "token无效，请重新登录") : handler.handle(request);
    }

    static BackendServer.Reply ok(Object data) {
        return new BackendServer.Reply(CODE_OK, "操作成功", data);
    }

    // ---- version, codes, login, registration ----

    /**
     * The latest version of an app type (by release time) and where to download it. The current app's check calls the
     * same path, reads the same fields and takes code 0 as success too, so this answer serves both.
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
        // This stub only prints the code to the server's output, where the real server sends it to
        // the phone by SMS.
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

    /** Tourist mode: a device's data can be viewed once it is activated. */
    private BackendServer.Reply activateNow(BackendServer.Request request) {
        String sn = request.param("deviceId").toUpperCase(Locale.ROOT);
        if (store.find("devices", "sn", sn) == null) {
            return BackendServer.fail(500, "设备不存在");
        }
        if (!activated(sn)) {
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
     * path and reads an object instead (DeviceApi.checkDeviceType): olderApp() tells them apart.
     */
    private BackendServer.Reply checkDeviceType(BackendServer.Request request) {
        JsonObject device = store.find("devices", "sn", request.param("deviceId").toUpperCase(Locale.ROOT));
        boolean currentApp = !olderApp(request);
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

    // ---- personal centre ----

    /** Makes one of the signed-in customer's bound devices the one in use. */
    private BackendServer.Reply switchDevice(BackendServer.Request request) {
        String sn = upper(request.param("deviceId"));
        if (!request.customerId.equals(request.param("customerId"))) {
            return BackendServer.fail(500, "只能切换自己的设备");
        }
        if (ownBinding(request.customerId, sn) == null) {
            return BackendServer.fail(500, "该设备未绑定到您的账号");
        }
        useDevice(request.customerId, sn);
        return ok(null);
    }

    /** Renames one of the signed-in customer's devices. */
    private BackendServer.Reply renameDevice(BackendServer.Request request) {
        JsonObject body = request.json();
        String name = text(body, "name").trim();
        JsonObject binding = ownBinding(request.customerId, upper(text(body, "deviceId")));
        if (binding == null) {
            return BackendServer.fail(500, "该设备未绑定到您的账号");
        }
        if (name.isEmpty() || name.length() > 20) {
            return BackendServer.fail(500, "设备名称为1~20个字");
        }
        binding.addProperty("name", name);
        return ok(null);
    }

    /** Unbinds one of the signed-in customer's devices (another ventilator, if any, becomes the one in use). */
    private BackendServer.Reply unbindDevice(BackendServer.Request request) {
        String sn = upper(request.param("deviceId"));
        JsonObject binding = ownBinding(request.customerId, sn);
        if (binding == null) {
            return BackendServer.fail(500, "该设备未绑定到您的账号");
        }
        store.list("bindings").remove(binding);
        return ok(null);
    }

    /** The ventilators' help videos (VideoInfo.records), their files' addresses relative to the server. */
    private BackendServer.Reply videos(BackendServer.Request request) {
        List<JsonObject> videos = store.findAll("productLineVideos", "productLineId", "1");
        videos.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        JsonArray records = new JsonArray();
        for (JsonObject video : videos) {
            JsonObject item = new JsonObject();
            item.addProperty("title", text(video, "name"));
            item.addProperty("videoUrl", "files/" + text(video, "video"));
            item.addProperty("frontCoverUrl", "files/" + text(video, "cover"));
            records.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", records);
        return ok(data);
    }

    /** Deletes the signed-in customer's account (only one's own), as UserApi does. */
    private BackendServer.Reply destroy(BackendServer.Request request) {
        String id = request.param("cId");
        if (!request.customerId.equals(id)) {
            return BackendServer.fail(500, "只能注销自己的账号");
        }
        store.dropCustomer(id);
        return ok(null);
    }

    /** The height and sex of the customer a device is bound to. */
    private BackendServer.Reply customerOfDevice(BackendServer.Request request) {
        JsonObject binding = store.find("bindings", "sn", upper(request.param("deviceId")));
        JsonObject customer = binding == null ? null : store.find("customers", "id", text(binding, "customerId"));
        if (customer == null) {
            return BackendServer.fail(500, "设备未绑定用户");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("height", customer.has("height") ? customer.get("height").getAsInt() : 0);
        data.put("sex", customer.has("sex") ? customer.get("sex").getAsInt() : 0);
        return ok(data);
    }

    // ---- reports (computed by ReportApi, reshaped for the older app) ----

    /** The device a report is about and the customer it is bound to; or the error the older screens show. */
    private static class ReportDevice {
        String sn;
        String type;
        JsonObject owner;
        BackendServer.Reply error;
    }

    /**
     * The device named in the request (a tourist's scanned device, or the signed-in customer's), else the signed-in
     * customer's device in use. Without a session only a named, bound device is shown.
     */
    private ReportDevice reportDevice(BackendServer.Request request, JsonObject body) {
        ReportDevice device = new ReportDevice();
        String sn = upper(text(body, "deviceId"));
        JsonObject binding;
        if (!sn.isEmpty()) {
            binding = store.find("bindings", "sn", sn);
            if (binding != null && request.customerId != null && !request.customerId.equals(text(binding, "customerId"))) {
                binding = null;
            }
        } else if (request.customerId != null) {
            binding = inUse(request.customerId);
        } else {
            device.error = BackendServer.fail(401, "token无效，请重新登录");
            return device;
        }
        if (binding == null) {
            device.error = BackendServer.fail(CODE_NOT_BOUND, "您还未绑定设备");
            return device;
        }
        device.sn = text(binding, "sn");
        device.type = model(device.sn);
        device.owner = store.find("customers", "id", text(binding, "customerId"));
        if (!activated(device.sn)) {
            device.error = BackendServer.fail(CODE_NOT_ACTIVATED, "设备未激活");
        }
        return device;
    }

    /** A device is activated once it is online or bound to a customer; a day without its records has no data. */
    private boolean activated(String sn) {
        JsonObject device = store.find("devices", "sn", sn);
        return device != null && device.get("online").getAsBoolean() || store.find("bindings", "sn", sn) != null;
    }

    /** The night of a day (HomeData): ReportApi's night report with the customer's illness and the older levels. */
    private BackendServer.Reply dailyData(BackendServer.Request request) {
        JsonObject body = request.json();
        LocalDate day = ReportApi.date(text(body, "date"));
        if (day == null) {
            return BackendServer.fail(500, "日期格式有误");
        }
        ReportDevice device = reportDevice(request, body);
        if (device.error != null) {
            return device.error;
        }
        ReportApi.Night night = reports.nights(device.sn, day, day).get(day);
        if (night == null) {
            return ok(null);
        }
        Map<String, Object> data = reports.daily(night, text(device.owner, "id"), device.type);
        data.put("sick", sick(device.owner));
        JsonObject online = store.find("devices", "sn", device.sn);
        data.put("online", online != null && online.get("online").getAsBoolean() ? 1 : 0);
        @SuppressWarnings("unchecked")
        Map<String, Object> statistic = (Map<String, Object>) data.get("statisticData");
        @SuppressWarnings("unchecked")
        Map<String, Object> bubble = (Map<String, Object>) data.get("bubble");
        JsonObject settings = store.object("reportSettings");
        double hours = night.minutes() / 60.0;
        bubble.put("treatmentTimeBubble", hours >= settings.get("fullHours").getAsDouble() ? LEVEL_NORMAL
                : hours >= settings.get("effectiveHours").getAsDouble() ? LEVEL_LOW : hours > 0 ? LEVEL_HIGH : LEVEL_UNKNOWN);
        JsonArray leakLimits = settings.getAsJsonArray("leakLimits");
        double leak = (Double) statistic.get("leak90");
        bubble.put("leakBubble", leak <= leakLimits.get(1).getAsDouble() ? LEVEL_NORMAL
                : leak <= leakLimits.get(2).getAsDouble() ? LEVEL_LOW : LEVEL_HIGH);
        JsonArray ahiLimits = settings.getAsJsonArray("ahiLimits");
        double ahi = (Double) statistic.get("uahi");
        bubble.put("ahiBubble", ahi < ahiLimits.get(0).getAsDouble() ? LEVEL_NORMAL
                : ahi < ahiLimits.get(1).getAsDouble() ? LEVEL_LOW : LEVEL_HIGH);
        int idealWeight = (Integer) bubble.get("heightX");
        bubble.put("vtBubble", level(statistic.get("uvt95"), settings.getAsJsonArray("vtPerKg"), idealWeight));
        bubble.put("rrBubble", level(statistic.get("urr95"), settings.getAsJsonArray("rrRange"), 1));
        bubble.put("mvBubble", level(statistic.get("umv95"), settings.getAsJsonArray("mvRange"), 1));
        // the older server sends every figure of both device kinds, 0 where the device does not measure it
        for (String figure : STATISTIC_FIGURES) {
            statistic.putIfAbsent(figure, 0.0);
        }
        return ok(data);
    }

    /** A bi-level figure against its normal range (times a factor); unknown without the figure or the factor. */
    private static int level(Object value, JsonArray range, int factor) {
        if (!(value instanceof Double) || factor <= 0) {
            return LEVEL_UNKNOWN;
        }
        double v = (Double) value;
        return v < range.get(0).getAsDouble() * factor ? LEVEL_LOW
                : v > range.get(1).getAsDouble() * factor ? LEVEL_HIGH : LEVEL_NORMAL;
    }

    /** The days between startDate and endDate with therapy data (yyyy-MM-dd), for the calendar. */
    private BackendServer.Reply daysWithData(BackendServer.Request request) {
        JsonObject body = request.json();
        LocalDate from = ReportApi.date(text(body, "startDate"));
        LocalDate to = ReportApi.date(text(body, "endDate"));
        if (from == null || to == null) {
            return BackendServer.fail(500, "日期格式有误");
        }
        ReportDevice device = reportDevice(request, body);
        List<String> days = new ArrayList<>();
        if (device.error == null) {
            for (LocalDate day : reports.nights(device.sn, from, to).keySet()) {
                days.add(day.toString());
            }
        } else if (device.error.code != CODE_NOT_ACTIVATED) {
            return device.error;
        }
        return ok(days);
    }

    /**
     * The period's report (the app's ReportData): ReportApi's period report with whole stars, one text, the use
     * periods of each day and the customer's illness. A period without data has no figures (the app's no-data view).
     */
    @SuppressWarnings("unchecked")
    private BackendServer.Reply historicalReport(BackendServer.Request request) {
        JsonObject body = request.json();
        LocalDate from = ReportApi.date(text(body, "startDate"));
        LocalDate to = ReportApi.date(text(body, "endDate"));
        if (from == null || to == null) {
            return BackendServer.fail(500, "日期格式有误");
        }
        if (from.isAfter(to)) {
            return BackendServer.fail(500, "开始日期不能晚于结束日期");
        }
        ReportDevice device = reportDevice(request, body);
        if (device.error != null) {
            return device.error;
        }
        TreeMap<LocalDate, ReportApi.Night> nights = reports.nights(device.sn, from, to);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sick", sick(device.owner));
        if (nights.isEmpty()) {
            return ok(data);
        }
        data.putAll(reports.period(nights, from, to, text(device.owner, "id"), device.type));
        data.put("sick", sick(device.owner));
        Map<String, Object> calculation = (Map<String, Object>) data.get("calculationData");
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{"dayText", "leakText", "ahiText", "rrText", "mvText", "vtText"}) {
            Object line = calculation.remove(part);
            if (line != null) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        calculation.put("text", text.toString());
        // the use time of a day without use is 0 minutes (the older app converts every day's minutes to hours)
        List<String> minutes = (List<String>) data.get("treatmentTimeDatas");
        minutes.replaceAll(m -> m == null ? "0" : m);
        for (String stars : new String[]{"noiseStarBar", "leakStarBar", "ahiStarBar"}) {
            calculation.put(stars, (int) Math.floor((Double) calculation.get(stars)));
        }
        List<List<Map<String, String>>> sessions = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            List<Map<String, String>> list = new ArrayList<>();
            ReportApi.Night night = nights.get(day);
            if (night != null) {
                for (LocalDateTime[] session : night.sessions) {
                    Map<String, String> time = new LinkedHashMap<>();
                    time.put("startDate", TIME.format(session[0]));
                    time.put("endDate", TIME.format(session[1]));
                    list.add(time);
                }
            }
            sessions.add(list);
        }
        data.put("treatmentTimeList2", sessions);
        return ok(data);
    }

    /** The period's PDF, made by ReportApi as for the current app; the older app asks for its path on the server. */
    private BackendServer.Reply newPdf(BackendServer.Request request) throws Exception {
        JsonObject body = request.json();
        ReportDevice device = reportDevice(request, body);
        if (device.error != null) {
            return device.error;
        }
        if (request.customerId == null) {
            return BackendServer.fail(401, "token无效，请重新登录");
        }
        body.addProperty("deviceId", device.sn);
        BackendServer.Request forReport = new BackendServer.Request(request.method, request.path, request.query,
                body.toString().getBytes(StandardCharsets.UTF_8), request.contentType);
        forReport.customerId = request.customerId;
        BackendServer.Reply made = reports.newPdf(forReport);
        if (made.code != 200) {
            return BackendServer.fail(500, made.msg);
        }
        String url = String.valueOf(made.data);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url.substring(url.indexOf("files/")));
        return ok(data);
    }

    private static int sick(JsonObject customer) {
        return customer != null && customer.has("sick") ? customer.get("sick").getAsInt() : 0;
    }

    private JsonObject ownBinding(String customerId, String sn) {
        for (JsonObject binding : store.findAll("bindings", "customerId", customerId)) {
            if (text(binding, "sn").equals(sn)) {
                return binding;
            }
        }
        return null;
    }

    private static String upper(String sn) {
        return sn == null ? "" : sn.toUpperCase(Locale.ROOT);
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
