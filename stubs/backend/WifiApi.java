/*
 * Stand-in for BreathCloud's backend server: device certificates and ventilators coming online after their Wi-Fi
 * set-up. The collection deviceCertificates {sn, version} holds which device has a certificate of which version
 * ("major.minor", as the device reports it). device/certificate/judge answers the app from it before the app waits
 * for the device; device/connect is the device's side, which the app never calls: a ventilator that joined a Wi-Fi
 * connects to the server with its certificate, and only a certified one comes online in the register (devices).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

class WifiApi {

    /** the device is not in the register (as DeviceApi answers it) */
    static final int CODE_UNKNOWN_SN = DeviceApi.CODE_UNKNOWN_SN;
    /** the device's certificate is not one the server knows */
    static final int CODE_NOT_CERTIFIED = 403;

    private final BackendServer server;
    private final Store store;

    WifiApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "device/certificate/judge", this::judge);
        server.open("POST", "device/connect", this::connect);
    }

    /** Whether the device holds a certificate of that version (ResponseDeviceCertificate). */
    private BackendServer.Reply judge(BackendServer.Request request) {
        String sn = sn(request.param("deviceId"));
        if (store.find("devices", "sn", sn) == null) {
            return BackendServer.fail(CODE_UNKNOWN_SN, "未查询到该设备");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isCertificate", certified(sn, request.param("version")));
        return BackendServer.ok(data);
    }

    /** A device connecting with its certificate version: a certified one is online from now on. */
    private BackendServer.Reply connect(BackendServer.Request request) {
        JsonObject body = request.json();
        String sn = sn(body.has("deviceId") ? body.get("deviceId").getAsString() : null);
        String version = body.has("version") ? body.get("version").getAsString() : null;
        JsonObject device = store.find("devices", "sn", sn);
        if (device == null) {
            return BackendServer.fail(CODE_UNKNOWN_SN, "未查询到该设备");
        }
        if (!certified(sn, version)) {
            server.say("设备 " + sn + " 证书 " + version + " 无效，拒绝连接");
            return BackendServer.fail(CODE_NOT_CERTIFIED, "设备证书校验失败");
        }
        device.addProperty("online", true);
        server.say("设备 " + sn + " 已上线");
        return BackendServer.ok("设备已上线");
    }

    private boolean certified(String sn, String version) {
        for (JsonObject certificate : store.findAll("deviceCertificates", "sn", sn)) {
            if (certificate.get("version").getAsString().equals(version)) {
                return true;
            }
        }
        return false;
    }

    private static String sn(String value) {
        return value == null ? "" : value.trim().toUpperCase(Locale.ROOT);
    }
}
