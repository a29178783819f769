// Stand-in for the app's backend (see BackendServer): what the server holds, in memory. Named
// collections of JSON objects, filled from seed.json (specialities, doctors, packages, tests,
// medicines) and then from what the app sends (patients, sessions, messages, events, ...).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private long nextId = 1000;
    /** The seed file's "firebase" tree, for the Realtime Database stand-in; null when none. */
    JsonElement firebaseSeed;

    /** A store holding the seed data: the file named by "backend.seed", else seed.json beside this class's source. */
    static Store seeded() {
        Store store = new Store();
        File seed = new File(System.getProperty("backend.seed",
                System.getProperty("basedir", System.getProperty("user.dir")) + "/stubs/standin/backend/seed.json"));
        if (seed.isFile()) {
            try {
                JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                    if (entry.getKey().equals("firebase")) {
                        store.firebaseSeed = entry.getValue();
                    } else {
                        for (JsonElement item : entry.getValue().getAsJsonArray()) store.insert(entry.getKey(), item.getAsJsonObject());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Bad seed file " + seed, e);
            }
        }
        return store;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized List<JsonObject> all(String collection) {
        return collections.computeIfAbsent(collection, name -> new ArrayList<>());
    }

    /** Adds the item, giving it an "id" when it has none; returns it. */
    public synchronized JsonObject insert(String collection, JsonObject item) {
        if (!item.has("id")) item.addProperty("id", newId());
        all(collection).add(item);
        return item;
    }

    /** The items whose field has this value (compared as text). */
    public synchronized List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : all(collection)) {
            JsonElement element = item.get(field);
            if (element != null && !element.isJsonNull() && element.getAsString().equals(value)) found.add(item);
        }
        return found;
    }

    /** The last item added whose field has this value, or null. */
    public synchronized JsonObject latest(String collection, String field, String value) {
        List<JsonObject> found = where(collection, field, value);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }
}
