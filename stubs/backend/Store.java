/*
 * Stand-in for BreathCloud's backend server: its in-memory state, seeded from the data file. Collections are JSON
 * arrays of objects under the data file's top-level names; sessions and SMS codes live only in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    private final JsonObject data;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** The largest id seen per collection: an id is never handed out twice, even after its object is removed. */
    private final Map<String, Long> highestIds = new HashMap<>();

    Store(JsonObject data) {
        this.data = data;
    }

    /** The collection of that name (created empty when the data file has none). */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A top-level object of the data file, such as a settings block. */
    public JsonObject object(String name) {
        return data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
    }

    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> findAll(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    public int removeAll(String list, String field, String value) {
        int removed = 0;
        for (Iterator<JsonElement> it = list(list).iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    /** The next numeric id of a collection: one more than the largest id it has or has had. */
    public String nextId(String list) {
        return nextId(list, "id", 1000);
    }

    public String nextId(String list, String field, long first) {
        long next = Math.max(first, highest(list, field)) + 1;
        highestIds.put(list, next);
        return String.valueOf(next);
    }

    /** The largest id of a collection, now or handed out or removed before (ids that are not numbers do not count). */
    private long highest(String list, String field) {
        long max = highestIds.getOrDefault(list, 0L);
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                try {
                    max = Math.max(max, Long.parseLong(o.get(field).getAsString()));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers do not take part
                }
            }
        }
        highestIds.put(list, max);
        return max;
    }

    String newToken(String customerId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, customerId);
        return token;
    }

    String customerOfToken(String token) {
        return tokens.get(token);
    }

    void dropTokens(String customerId) {
        tokens.values().removeIf(customerId::equals);
    }

    /** Deletes a customer's account: the customer, all kept under its id (by either version) and its sessions. */
    void dropCustomer(String id) {
        // each collection, the field naming the customer, the collection's id field
        String[][] owned = {{"customers", "id", "id"}, {"bindings", "customerId", "id"},
                {"dailyKnowledgeAnswerSheets", "customerId", "id"}, {"onlineSelfTests", "customerId", "id"},
                {"files", "customerId", "id"}, {"warrantyCards", "createBy", "warrantyCardId"},
                {"drafts", "userId", "id"}, {"provisioningRecords", "customerId", "id"}};
        for (String[] o : owned) {
            highest(o[0], o[2]);    // remembers the largest id before any is removed
            removeAll(o[0], o[1], id);
        }
        dropTokens(id);
    }
}
