/*
 * Stand-in for BreathCloud's backend server: the service pages' data: offline experience stores
 * (tips/offlineStore/getBy, filtered by name and ordered by great-circle distance from the caller's position), the
 * health adviser's and the after-sale group's contact with their QR codes (tips/helpAdvice/get/*, the QR images
 * generated from the contact's address), and the product lines with their help and installation videos
 * (device/productLine/getLine, device/productLineVideo/getProductLineVideo; the covers and videos are files of the
 * stand-in, served under files/).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

class ServiceApi {

    /** Mean radius of the earth in metres. */
    private static final double EARTH_RADIUS = 6371008.8;
    private static final int QR_SIZE = 300;

    private final BackendServer server;
    private final Store store;

    ServiceApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "tips/offlineStore/getBy", this::offlineStores);
        server.on("GET", "tips/helpAdvice/get/{kind}", this::helpAdvice);
        server.open("GET", "tips/helpAdvice/qrImage/{kind}", this::qrImage);
        server.on("GET", "device/productLine/getLine", this::productLines);
        server.on("GET", "device/productLineVideo/getProductLineVideo", this::productLineVideos);
    }

    /**
     * The stores whose name, city or address holds the name asked for (all stores for an empty name), nearest first
     * when the caller sends its position as origins "lat,lng", each with its distance.
     */
    private BackendServer.Reply offlineStores(BackendServer.Request request) {
        String name = request.param("name") == null ? "" : request.param("name").trim();
        String origins = request.param("origins");
        double[] origin = null;
        if (origins != null && !origins.trim().isEmpty()) {
            String[] parts = origins.split(",");
            try {
                origin = new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            } catch (RuntimeException e) {
                return BackendServer.fail(500, "位置格式不正确: " + origins);
            }
        }
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement e : store.list("offlineStores")) {
            JsonObject s = e.getAsJsonObject();
            if (name.isEmpty() || text(s, "storeName").contains(name) || text(s, "city").contains(name)
                    || text(s, "address").contains(name)) {
                stores.add(s);
            }
        }
        Map<JsonObject, Double> distances = new LinkedHashMap<>();
        if (origin != null) {
            for (JsonObject s : stores) {
                distances.put(s, distance(origin[0], origin[1],
                        s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()));
            }
            stores.sort(Comparator.comparingDouble(distances::get));
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : stores) {
            JsonObject item = new JsonObject();
            item.addProperty("storeName", text(s, "storeName"));
            item.addProperty("address", text(s, "address"));
            item.addProperty("tel", text(s, "tel"));
            if (origin != null) {
                item.addProperty("distanceText", distanceText(distances.get(s)));
            }
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return BackendServer.ok(data);
    }

    /** The contact of the health adviser (healthAdvisor) or of the after-sale group (serviceGroup). */
    private BackendServer.Reply helpAdvice(BackendServer.Request request) {
        String kind = request.param("kind");
        JsonObject advice = store.object("helpAdvice");
        if (!advice.has(kind)) {
            return BackendServer.fail(500, "没有该类咨询: " + kind);
        }
        JsonObject contact = advice.getAsJsonObject(kind);
        boolean qrEnable = contact.has("qrEnable") && contact.get("qrEnable").getAsBoolean()
                && !text(contact, "qrContent").isEmpty();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("qrUrl", qrEnable ? server.baseUrl() + "tips/helpAdvice/qrImage/" + kind : null);
        data.put("qrEnable", qrEnable);
        data.put("phoneNumber", contact.has("phoneNumber") ? contact.get("phoneNumber").getAsString() : null);
        return BackendServer.ok(data);
    }

    /** The QR code of a contact's address, as a PNG image. */
    private BackendServer.Reply qrImage(BackendServer.Request request) throws WriterException, IOException {
        JsonObject advice = store.object("helpAdvice");
        String kind = request.param("kind");
        String content = advice.has(kind) ? text(advice.getAsJsonObject(kind), "qrContent") : "";
        if (content.isEmpty()) {
            return BackendServer.fail(404, "二维码不存在: " + kind);
        }
        Map<EncodeHintType, Object> hints = new LinkedHashMap<>();
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return BackendServer.file("image/png", out.toByteArray());
    }

    /** The product lines, as the shared productLines hold them. */
    private BackendServer.Reply productLines(BackendServer.Request request) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : store.list("productLines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", text(line, "id"));
            item.addProperty("name", text(line, "name"));
            lines.add(item);
        }
        return BackendServer.ok(lines);
    }

    /** The videos of a product line in their order, with the addresses of their covers and video files. */
    private BackendServer.Reply productLineVideos(BackendServer.Request request) {
        String productLineId = request.param("productLineId") == null ? "" : request.param("productLineId");
        List<JsonObject> videos = store.findAll("productLineVideos", "productLineId", productLineId);
        videos.sort(Comparator.comparingInt(v -> v.has("sort") ? v.get("sort").getAsInt() : Integer.MAX_VALUE));
        JsonArray list = new JsonArray();
        for (JsonObject v : videos) {
            JsonObject item = new JsonObject();
            item.addProperty("name", text(v, "name"));
            item.addProperty("imageUrl", v.has("cover") ? fileUrl(text(v, "cover")) : null);
            item.addProperty("videoUrl", v.has("video") ? fileUrl(text(v, "video")) : null);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("video", list);
        return BackendServer.ok(data);
    }

    private String fileUrl(String name) {
        return server.baseUrl() + "files/" + name;
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String distanceText(double metres) {
        return metres < 1000 ? String.format(Locale.ROOT, "%d m", Math.round(metres))
                : String.format(Locale.ROOT, "%.1f km", metres / 1000);
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
