/*
 * Stand-in for BreathCloud's backend server: the home page's links (tips/tipsLink/all: recommended readings and the
 * article list) and the web pages the app opens (articles, agreements, the filing-number page, the mall), served
 * under h5?url=<the page's own address> when the app's base-URL setting points at the stand-in.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

    private final BackendServer server;
    private final Store store;

    HomeApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "tips/tipsLink/all", this::links);
        server.open("GET", "h5", this::page);
    }

    /** The links in their order; covers are files of the stand-in. */
    private BackendServer.Reply links(BackendServer.Request request) {
        List<JsonObject> links = new ArrayList<>();
        for (JsonElement e : store.list("tipsLinks")) {
            links.add(e.getAsJsonObject());
        }
        links.sort(Comparator.comparing((JsonObject o) -> o.get("linkType").getAsString())
                .thenComparingInt(o -> o.get("sort").getAsInt()));
        JsonArray tipsLinks = new JsonArray();
        for (JsonObject link : links) {
            JsonObject item = new JsonObject();
            item.addProperty("linkType", link.get("linkType").getAsString());
            item.addProperty("title", link.get("title").getAsString());
            item.addProperty("coverUrl", link.has("cover") ? server.baseUrl() + "files/" + link.get("cover").getAsString() : null);
            item.addProperty("url", link.get("url").getAsString());
            tipsLinks.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tipsLinks", tipsLinks);
        return BackendServer.ok(data);
    }

    /** The page whose address is the url parameter, as a plain HTML document. */
    private BackendServer.Reply page(BackendServer.Request request) {
        JsonObject page = store.find("pages", "url", String.valueOf(request.param("url")));
        String title = page == null ? "页面不存在" : page.get("title").getAsString();
        String body = page == null ? "<p>" + escape(String.valueOf(request.param("url"))) + "</p>" : page.get("body").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
        return BackendServer.file("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
