/*
 * Stand-in for BreathCloud's backend server, which cannot be had here. It serves the endpoints of the app's Api
 * interfaces (com.cymeza.breathcloud.repository.Api, com.cymeza.respirator.repository.Api) on 127.0.0.1, keeps its
 * state in memory, seeded from a plain JSON data file (stubs/backend/data.json, or the file named by the system
 * property backend.data), and computes every answer from that state and the request. Replies have the app's shape
 * {code, msg, data}; code 200 is success.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final String DATA_PROPERTY = "backend.data";
    static final Gson GSON = new Gson();

    /** A request as the handlers see it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> pathParams = new HashMap<>();
        public final byte[] body;
        public final String contentType;
        public String customerId;
        String token;

        Request(String method, String path, Map<String, String> query, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
        }

        public JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        }

        public String param(String name) {
            String value = pathParams.get(name);
            return value != null ? value : query.get(name);
        }
    }

    /** A handler's answer: the envelope's code, msg and data. */
    public static class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final String[] names;
        final boolean open;
        final Handler handler;

        Route(String method, String template, boolean open, Handler handler) {
            this.method = method;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            java.util.List<String> names = new java.util.ArrayList<>();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
            this.names = names.toArray(new String[0]);
            this.open = open;
            this.handler = handler;
        }
    }

    public static Reply ok(Object data) {
        return new Reply(200, "操作成功", data);
    }

    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    /** A file or page sent as it is (its own content type), not in the {code, msg, data} envelope. */
    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    public final Store store;
    private final java.util.List<Route> routes = new java.util.ArrayList<>();
    private final PrintStream log;
    private HttpServer server;

    public BackendServer(File dataFile, PrintStream log) throws IOException {
        this.store = new Store(new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject());
        this.log = log;
        new UserApi(this).register();
        new LegacyApi(this).register();
        new ServiceApi(this).register();
        new QuizApi(this).register();
        new SelfTestApi(this).register();
        new HomeApi(this).register();
        new ProfileApi(this).register();
        new CardApi(this).register();
        new DeviceApi(this).register();
        new ReportApi(this).register();
        new WifiApi(this).register();
        new DeviceManageApi(this).register();
    }

    /** Starts a server on 127.0.0.1 and a free port, seeded from the data file. */
    public static BackendServer start(PrintStream log) throws IOException {
        BackendServer backend = new BackendServer(dataFile(), log);
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    static File dataFile() {
        String path = System.getProperty(DATA_PROPERTY);
        if (path != null) {
            return new File(path);
        }
        File file = new File("stubs/backend/data.json");
        return file.exists() ? file : new File(System.getProperty("user.dir"), "../stubs/backend/data.json");
    }

    /** The base URL the app's HttpClient setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The last SMS code sent to a phone, as the phone would have received it. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** A session for a customer of the data file, as logging in would give (for runs that start signed in). */
    public String sessionFor(String customerId) {
        synchronized (store) {
            return store.newToken(customerId);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** A route that needs a valid token. */
    void on(String method, String template, Handler handler) {
        routes.add(new Route(method, template, false, handler));
    }

    /** A route that needs no token (sending the code, logging in). */
    void open(String method, String template, Handler handler) {
        routes.add(new Route(method, template, true, handler));
    }

    void say(String line) {
        if (log != null) {
            log.println("[backend] " + line);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        Request request = new Request(exchange.getRequestMethod(), path, query, body,
                exchange.getRequestHeaders().getFirst("Content-Type"));
        Reply reply;
        int status = 200;
        Route route = match(request);
        if (route == null) {
            status = 404;
            reply = fail(404, "接口不存在: " + request.method + " " + path);
        } else {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            request.token = token;
            request.customerId = token == null ? null : store.customerOfToken(token);
            if (!route.open && request.customerId == null) {
                reply = fail(401, "token无效，请重新登录");
            } else {
                try {
                    synchronized (store) {
                        reply = route.handler.handle(request);
                    }
                } catch (Exception e) {
                    status = 500;
                    reply = fail(500, "服务异常: " + e);
                }
            }
        }
        say(request.method + " " + path + " -> " + reply.code);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", reply.code);
        envelope.put("msg", reply.msg);
        envelope.put("data", reply.data);
        boolean asIs = reply.data instanceof byte[];
        byte[] out = asIs ? (byte[]) reply.data : GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", asIs ? reply.msg : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Route match(Request request) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(request.path);
            if (route.method.equals(request.method) && m.matches()) {
                for (int i = 0; i < route.names.length; i++) {
                    request.pathParams.put(route.names[i], m.group(i + 1));
                }
                return route;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    static JsonElement tree(Object value) {
        return GSON.toJsonTree(value);
    }
}
