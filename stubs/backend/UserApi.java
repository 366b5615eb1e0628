/*
 * Stand-in for BreathCloud's backend server: the user service (user/customer/*): SMS codes, login, logout and
 * account deletion.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

class UserApi {

    private static final String PHONE = "1\\d{10}";
    private final BackendServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    UserApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.open("GET", "user/customer/sendMessage/{phone}", this::sendMessage);
        server.open("POST", "user/customer/login", this::login);
        server.on("GET", "user/customer/loginOut", this::logout);
        server.on("GET", "user/customer/delCustomer", this::delete);
    }

    private BackendServer.Reply sendMessage(BackendServer.Request request) {
        String phone = request.param("phone");
        if (!phone.matches(PHONE)) {
            return BackendServer.fail(500, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(phone, code);
        server.say("短信 " + phone + ": 您的验证码是 " + code);
        return BackendServer.ok(null);
    }

    private BackendServer.Reply login(BackendServer.Request request) {
        JsonObject body = request.json();
        String phone = body.has("phone") ? body.get("phone").getAsString() : "";
        String code = body.has("phoneCode") ? body.get("phoneCode").getAsString() : "";
        if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) {
            return BackendServer.fail(500, "验证码错误");
        }
        store.smsCodes.remove(phone);
        JsonObject customer = store.find("customers", "phone", phone);
        boolean first = customer == null;
        if (first) {
            customer = new JsonObject();
            customer.addProperty("id", store.nextId("customers"));
            customer.addProperty("phone", phone);
            store.list("customers").add(customer);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", store.newToken(customer.get("id").getAsString()));
        data.put("firstLogin", first);
        data.put("customer", customer);
        return BackendServer.ok(data);
    }

    private BackendServer.Reply logout(BackendServer.Request request) {
        store.tokens.remove(request.token);
        return BackendServer.ok(null);
    }

    private BackendServer.Reply delete(BackendServer.Request request) {
        store.dropCustomer(request.customerId);
        return BackendServer.ok(null);
    }
}
