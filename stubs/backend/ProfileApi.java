/*
 * Stand-in for BreathCloud's backend server: editing the customer's personal information (user/customer/edit), the
 * file service (mv-file/upload keeps uploads in memory; files/{name} serves them and the data file's files). The app
 * version service, whose path both app versions call, is LegacyApi's.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ProfileApi {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
    private static final String[] EDITABLE = {"name", "sex", "birthday", "height", "weight", "avatarUrl"};

    private final BackendServer server;
    private final Store store;

    ProfileApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("POST", "user/customer/edit", this::edit);
        server.on("POST", "mv-file/upload", this::upload);
        server.open("GET", "files/{name}", this::file);
    }

    /** Saves the signed-in customer's fields; the area names come from the region codes. */
    private BackendServer.Reply edit(BackendServer.Request request) {
        JsonObject body = request.json();
        if (body.has("id") && !body.get("id").getAsString().equals(request.customerId)) {
            return BackendServer.fail(500, "无权修改他人资料");
        }
        JsonObject customer = store.find("customers", "id", request.customerId);
        if (customer == null) {
            return BackendServer.fail(500, "用户不存在");
        }
        if (!body.has("name") || body.get("name").getAsString().trim().isEmpty()) {
            return BackendServer.fail(500, "姓名不能为空");
        }
        JsonObject province = body.has("provinceCode") ? store.find("regions", "code", body.get("provinceCode").getAsString()) : null;
        JsonObject city = body.has("cityCode") ? store.find("regions", "code", body.get("cityCode").getAsString()) : null;
        if (province == null || city == null || !province.get("code").getAsString().equals(city.get("parentCode").getAsString())) {
            return BackendServer.fail(500, "所在地区不正确");
        }
        for (String field : EDITABLE) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                customer.add(field, body.get(field));
            }
        }
        customer.addProperty("province", province.get("name").getAsString());
        customer.addProperty("provinceCode", province.get("code").getAsString());
        customer.addProperty("city", city.get("name").getAsString());
        customer.addProperty("cityCode", city.get("code").getAsString());
        return BackendServer.ok(null);
    }

    /** Keeps the multipart part "file" among the files and answers its address. */
    private BackendServer.Reply upload(BackendServer.Request request) {
        Matcher boundary = BOUNDARY.matcher(String.valueOf(request.contentType));
        if (!boundary.find()) {
            return BackendServer.fail(500, "请以multipart/form-data上传");
        }
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            Matcher disposition = DISPOSITION.matcher(headers);
            if (!disposition.find() || !"file".equals(disposition.group(1)) || disposition.group(2) == null) {
                continue;
            }
            byte[] bytes = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher type = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
            String original = disposition.group(2);
            String name = store.nextId("files") + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            JsonObject file = new JsonObject();
            file.addProperty("id", name.replaceAll("\\..*", ""));
            file.addProperty("name", name);
            file.addProperty("contentType", type.find() ? type.group(1) : "application/octet-stream");
            file.addProperty("customerId", request.customerId);
            file.addProperty("base64", Base64.getEncoder().encodeToString(bytes));
            store.list("files").add(file);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", server.baseUrl() + "files/" + name);
            return BackendServer.ok(data);
        }
        return BackendServer.fail(500, "没有上传文件");
    }

    private BackendServer.Reply file(BackendServer.Request request) {
        JsonObject file = store.find("files", "name", request.param("name"));
        if (file == null) {
            return BackendServer.fail(404, "文件不存在");
        }
        return BackendServer.file(file.get("contentType").getAsString(), Base64.getDecoder().decode(file.get("base64").getAsString()));
    }
}
