/*
 * Stand-in for BreathCloud's backend server: managing a bound device and its consumables. A device's details, its
 * name (stored in the customer's binding) and unbinding it (device/deviceCustomer/*); the consumables of the
 * customer's devices (device/consumables/*): each consumable of the collection consumables {id, sn, type,
 * replaceDate yyyy-MM-dd, serviceLife in days, url of its mall page} gets its days used (from its replacement date
 * to today), the share of its service life left and a replacement suggestion; marking one replaced sets its
 * replacement date to today. "Today" is the system property backend.today (yyyy-MM-dd) when set, as for QuizApi.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class DeviceManageApi {

    private static final String CONSUMABLES = "consumables";

    private final BackendServer server;
    private final Store store;

    DeviceManageApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "device/deviceCustomer/getDeviceCustomer", this::deviceInfo);
        server.on("POST", "device/deviceCustomer/updateDeviceCustomer", this::rename);
        server.on("POST", "device/deviceCustomer/unbinding", this::unbind);
        server.on("GET", "device/consumables/getSuggest", this::suggestions);
        server.on("GET", "device/consumables/getConsumables", this::deviceConsumables);
        server.on("GET", "device/consumables/updateConsumables", this::replaced);
        server.on("GET", "device/consumables/getConsumablesList", this::consumablesByDevice);
    }

    /** The bound device's serial number, name, model and picture (ResponseDeviceInfo). */
    private BackendServer.Reply deviceInfo(BackendServer.Request request) {
        JsonObject binding = bindingOf(request, request.param("deviceId"));
        if (binding == null) {
            return BackendServer.fail(500, "当前账号未绑定该设备");
        }
        JsonObject product = productOf(text(binding, "sn"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deviceId", text(binding, "sn"));
        data.put("name", text(binding, "name"));
        data.put("type", product == null ? "" : text(product, "productName"));
        data.put("url", product == null ? "" : text(product, "url"));
        return BackendServer.ok(data);
    }

    /** Renames the customer's device: the name is kept in the binding. */
    private BackendServer.Reply rename(BackendServer.Request request) {
        JsonObject body = request.json();
        JsonObject binding = bindingOf(request, text(body, "deviceId"));
        if (binding == null) {
            return BackendServer.fail(500, "当前账号未绑定该设备");
        }
        String name = text(body, "name").trim();
        if (name.isEmpty()) {
            return BackendServer.fail(500, "设备名称不能为空");
        }
        binding.addProperty("name", name);
        server.say("设备改名 " + text(binding, "sn") + " -> " + name);
        return BackendServer.ok("修改成功");
    }

    /** Removes the customer's binding of the device. */
    private BackendServer.Reply unbind(BackendServer.Request request) {
        JsonObject binding = bindingOf(request, text(request.json(), "deviceId"));
        if (binding == null) {
            return BackendServer.fail(500, "当前账号未绑定该设备");
        }
        store.list("bindings").remove(binding);
        server.say("解绑 " + text(binding, "sn") + " <- " + request.customerId);
        return BackendServer.ok("解绑成功");
    }

    /** One suggestion for each consumable of the device that has reached its service life (ResponseConsumableSuggest). */
    private BackendServer.Reply suggestions(BackendServer.Request request) {
        JsonObject binding = bindingOf(request, request.param("deviceId"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (binding != null) {
            for (JsonObject consumable : store.findAll(CONSUMABLES, "sn", text(binding, "sn"))) {
                if (daysUsed(consumable) >= serviceLife(consumable)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("suggest", text(consumable, "type") + "已到建议更换时间，请及时更换");
                    list.add(item);
                }
            }
        }
        return BackendServer.ok(list);
    }

    /** The consumables of one of the customer's devices (ResponseConsumable). */
    private BackendServer.Reply deviceConsumables(BackendServer.Request request) {
        JsonObject binding = bindingOf(request, request.param("deviceId"));
        if (binding == null) {
            return BackendServer.fail(500, "当前账号未绑定该设备");
        }
        return BackendServer.ok(consumablesOf(text(binding, "sn")));
    }

    /**
     * The customer's devices that have consumables, each with its name (the binding's name, or its product's) and
     * its consumables; deviceId, when given, keeps only that device (ResponseConsumableDevice).
     */
    private BackendServer.Reply consumablesByDevice(BackendServer.Request request) {
        String only = request.param("deviceId") == null ? "" : request.param("deviceId").trim().toUpperCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject binding : store.findAll("bindings", "customerId", request.customerId)) {
            String sn = text(binding, "sn");
            List<Map<String, Object>> consumables = consumablesOf(sn);
            if ((only.isEmpty() || only.equals(sn)) && !consumables.isEmpty()) {
                JsonObject product = productOf(sn);
                String name = text(binding, "name");
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("name", name.isEmpty() && product != null ? text(product, "productName") : name);
                device.put("data", consumables);
                list.add(device);
            }
        }
        return BackendServer.ok(list);
    }

    /** Marks a consumable of one of the customer's devices replaced today. */
    private BackendServer.Reply replaced(BackendServer.Request request) {
        JsonObject consumable = store.find(CONSUMABLES, "id", String.valueOf(request.param("id")));
        if (consumable == null || bindingOf(request, text(consumable, "sn")) == null) {
            return BackendServer.fail(500, "耗材不存在");
        }
        consumable.addProperty("replaceDate", QuizApi.today().toString());
        server.say("耗材更换 " + text(consumable, "sn") + " " + text(consumable, "type"));
        return BackendServer.ok("更新成功");
    }

    /** The device's consumables with days used, service life, share of it left (percent) and suggestion. */
    private List<Map<String, Object>> consumablesOf(String sn) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject consumable : store.findAll(CONSUMABLES, "sn", sn)) {
            long used = daysUsed(consumable);
            int life = serviceLife(consumable);
            double left = Math.max(0, life - used) * 100.0 / life;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(consumable, "id"));
            item.put("type", text(consumable, "type"));
            item.put("suggest", used >= life
                    ? "已使用" + used + "天，已超过建议使用时间，请及时更换"
                    : "已使用" + used + "天，建议" + (life - used) + "天后更换");
            item.put("url", text(consumable, "url"));
            item.put("proportion", Math.round(left * 10) / 10.0);
            item.put("useTime", used);
            item.put("suggestUseTime", life);
            list.add(item);
        }
        return list;
    }

    /** Days from the consumable's replacement date to today (none before it). */
    private static long daysUsed(JsonObject consumable) {
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(text(consumable, "replaceDate")), QuizApi.today()));
    }

    private static int serviceLife(JsonObject consumable) {
        return consumable.get("serviceLife").getAsInt();
    }

    /** The signed-in customer's binding of the device, if the device is bound to them. */
    private JsonObject bindingOf(BackendServer.Request request, String sn) {
        JsonObject binding = sn == null ? null : store.find("bindings", "sn", sn.trim().toUpperCase(Locale.ROOT));
        return binding != null && request.customerId.equals(text(binding, "customerId")) ? binding : null;
    }

    private JsonObject productOf(String sn) {
        JsonObject device = store.find("devices", "sn", sn);
        return device == null ? null : store.find("products", "id", text(device, "productId"));
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
