/*
 * Stand-in for BreathCloud's backend server: the device services over the shared collections products,
 * productLines, devices (the device register) and bindings: the customer's devices and recommended products
 * (device/productLineProducts/*), binding a device (relation/binding), a device's network type and online state
 * (breathing-new/basis/checkDeviceType) and whether it is bound to the customer and online
 * (device/deviceCustomer/isOnlineAndBinding).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class DeviceApi {

    /** Product types (the app's DeviceTypeEnum) */
    static final int TYPE_OXYGEN = 1;
    static final int TYPE_RESPIRATOR = 2;

    /** relation/binding answers besides 200 (the app's AddRespirator and BlueToothConnect screens read them) */
    static final int CODE_BOUND_BY_OTHER = 601;
    static final int CODE_ALREADY_BOUND = 606;
    static final int CODE_UNKNOWN_SN = 607;
    static final int CODE_TYPE_MISMATCH = 608;

    private final BackendServer server;
    private final Store store;

    DeviceApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "device/productLineProducts/getBindingAndHaveDataList", this::boundDevices);
        server.on("GET", "device/productLineProducts/getUnbindingList", this::unboundProducts);
        server.on("GET", "device/productLineProducts/getProductLineProducts", this::productLineProducts);
        server.on("POST", "relation/binding", this::bind);
        server.on("GET", "breathing-new/basis/checkDeviceType/{deviceId}", this::checkDeviceType);
        server.on("GET", "device/deviceCustomer/isOnlineAndBinding", this::isOnlineAndBinding);
    }

    /** The customer's bound devices, with their product and online state (ResponseDeviceInfo). */
    private BackendServer.Reply boundDevices(BackendServer.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject binding : store.findAll("bindings", "customerId", request.customerId)) {
            String sn = binding.get("sn").getAsString();
            JsonObject device = store.find("devices", "sn", sn);
            JsonObject product = device == null ? null : store.find("products", "id", text(device, "productId"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("deviceId", sn);
            item.put("online", device == null ? null : device.get("online").getAsBoolean());
            item.put("customerName", text(binding, "name"));
            if (product != null) {
                item.put("type", product.get("type").getAsInt());
                item.put("productId", text(product, "id"));
                item.put("productLineId", text(product, "productLineId"));
                item.put("productName", text(product, "productName"));
                item.put("url", text(product, "url"));
            }
            list.add(item);
        }
        return BackendServer.ok(list);
    }

    /** Products of which the customer has bound no device, as recommendations (ResponseUnaddDeviceInfo). */
    private BackendServer.Reply unboundProducts(BackendServer.Request request) {
        List<String> owned = new ArrayList<>();
        for (JsonObject binding : store.findAll("bindings", "customerId", request.customerId)) {
            JsonObject device = store.find("devices", "sn", binding.get("sn").getAsString());
            if (device != null) {
                owned.add(text(device, "productId"));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : store.list("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!owned.contains(text(product, "id"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", text(product, "id"));
                item.put("productName", text(product, "productName"));
                item.put("recommendUrl", text(product, "recommendUrl"));
                item.put("mallUrl", text(product, "mallUrl"));
                list.add(item);
            }
        }
        return BackendServer.ok(list);
    }

    /**
     * productLineId SERIES: the product lines, led by the entry for all of them (no id: the add-device screen asks
     * for ALL at its first entry), as the add-device screen lists them; ALL: every product; otherwise the products
     * of that line (ResponseAddDeviceInfo).
     */
    private BackendServer.Reply productLineProducts(BackendServer.Request request) {
        String lineId = request.param("productLineId");
        List<Map<String, Object>> list = new ArrayList<>();
        if ("SERIES".equals(lineId)) {
            list.add(entry(null, "全部", ""));
            for (JsonElement e : store.list("productLines")) {
                JsonObject line = e.getAsJsonObject();
                list.add(entry(text(line, "id"), text(line, "name"), text(line, "url")));
            }
        } else {
            for (JsonElement e : store.list("products")) {
                JsonObject product = e.getAsJsonObject();
                if ("ALL".equals(lineId) || text(product, "productLineId").equals(lineId)) {
                    list.add(entry(text(product, "id"), text(product, "productName"), text(product, "url")));
                }
            }
        }
        return BackendServer.ok(list);
    }

    /**
     * Binds a device of the register to the signed-in customer. The body names the device by sn or deviceId; a
     * type "hx" (ventilator) or "zy" (oxygen concentrator) must match the device's product; name is the binding's
     * name.
     */
    private BackendServer.Reply bind(BackendServer.Request request) {
        JsonObject body = request.json();
        String sn = (body.has("sn") ? text(body, "sn") : text(body, "deviceId")).trim().toUpperCase(Locale.ROOT);
        JsonObject device = sn.isEmpty() ? null : store.find("devices", "sn", sn);
        if (device == null) {
            return BackendServer.fail(CODE_UNKNOWN_SN, "未查询到该设备序列号，请核对后重新输入");
        }
        JsonObject product = store.find("products", "id", text(device, "productId"));
        String type = text(body, "type");
        int productType = product == null ? 0 : product.get("type").getAsInt();
        if ("hx".equals(type) && productType != TYPE_RESPIRATOR) {
            return BackendServer.fail(CODE_TYPE_MISMATCH, "该序列号不是呼吸机的序列号，请核对后重新输入");
        }
        if ("zy".equals(type) && productType != TYPE_OXYGEN) {
            return BackendServer.fail(CODE_TYPE_MISMATCH, "该序列号不是制氧机的序列号，请核对后重新输入");
        }
        JsonObject binding = store.find("bindings", "sn", sn);
        if (binding != null) {
            return request.customerId.equals(text(binding, "customerId"))
                    ? BackendServer.fail(CODE_ALREADY_BOUND, "您已绑定该设备")
                    : BackendServer.fail(CODE_BOUND_BY_OTHER, "该设备已被其他账号绑定，请先由该账号解除绑定");
        }
        binding = new JsonObject();
        binding.addProperty("customerId", request.customerId);
        binding.addProperty("sn", sn);
        binding.addProperty("name", text(body, "name"));
        binding.addProperty("bindTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        store.list("bindings").add(binding);
        server.say("绑定 " + sn + " -> " + request.customerId);
        return BackendServer.ok("绑定成功");
    }

    /** The device's network type (0/1, 2 other) and online state, from the register (CheckDeviceType). */
    private BackendServer.Reply checkDeviceType(BackendServer.Request request) {
        JsonObject device = store.find("devices", "sn", request.param("deviceId").toUpperCase(Locale.ROOT));
        if (device == null) {
            return BackendServer.fail(CODE_UNKNOWN_SN, "未查询到该设备");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deviceType", device.get("deviceType").getAsInt());
        data.put("online", device.get("online").getAsBoolean());
        return BackendServer.ok(data);
    }

    /** Whether the device is bound to the signed-in customer ("1"/"0") and online ("1"/"0") (ResponseDeviceStatus). */
    private BackendServer.Reply isOnlineAndBinding(BackendServer.Request request) {
        String sn = request.param("deviceId") == null ? "" : request.param("deviceId").toUpperCase(Locale.ROOT);
        JsonObject device = store.find("devices", "sn", sn);
        JsonObject binding = store.find("bindings", "sn", sn);
        boolean bound = binding != null && request.customerId.equals(text(binding, "customerId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bind", bound ? "1" : "0");
        data.put("online", device != null && device.get("online").getAsBoolean() ? "1" : "0");
        return BackendServer.ok(data);
    }

    private static Map<String, Object> entry(String id, String name, String url) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("productName", name);
        item.put("url", url);
        return item;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
