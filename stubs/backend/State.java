/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   what the server knows. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data, read from the seed file (its top-level keys are these fields) and changed by
 * what the app sends. Records are kept as JSON objects with the key names the SDK's parsers read,
 * so a route answers with them as they are.
 */
public class State {

    /** Path prefix under which uploaded images are served back. */
    public static final String IMAGE_PATH = "/img/";

    /** An uploaded file. */
    public static class Image {
        public final String contentType;
        public final byte[] bytes;

        Image(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The signed-in doctor's profile. */
    public JsonObject doctor;
    /** The doctor's registration/certification status. */
    public JsonObject status;
    /** Outer, inner and toast (home-page float) configuration. */
    public JsonObject config;
    public JsonArray patients;
    /** Consult (text/picture) settings, as consult/Detail gives them. */
    public JsonObject consultSetting;
    public JsonArray consults;
    public JsonArray appointments;
    public JsonArray evaluations;
    public JsonArray notices;
    public JsonArray hotActivities;
    /** The push channel the app bound to the doctor (userId, channelId), empty when unbound. */
    public JsonObject push = new JsonObject();
    /** DAU and statistics reports the app sent. */
    public JsonArray reports = new JsonArray();
    /** Last id given out; new records get the next one. */
    public long lastId;

    public final transient Map<String, Image> images = new HashMap<>();

    /** Reads the seed file; "${base}" in it stands for the server's own URL. */
    static State load(Path seed, String base) {
        try {
            String json = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("${base}", base);
            return new Gson().fromJson(json, State.class);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read seed " + seed.toAbsolutePath(), e);
        }
    }

    public long newId() {
        return ++lastId;
    }

    /** Stores an upload and returns its id, under which IMAGE_PATH serves it. */
    public String saveImage(Request.Part part) {
        String name = part.fileName == null ? "" : part.fileName;
        String id = newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        images.put(id, new Image(part.contentType, part.bytes));
        return id;
    }

    /** The record of the list whose key holds id, or null. */
    public static JsonObject find(JsonArray list, String key, long id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    /** Page page (from 1) of pageSize records of list; a pageSize below 1 gives the whole list. */
    public static JsonArray page(JsonArray list, int page, int pageSize) {
        JsonArray out = new JsonArray();
        int from = pageSize < 1 ? 0 : (Math.max(page, 1) - 1) * pageSize;
        int to = pageSize < 1 ? list.size() : Math.min(list.size(), from + pageSize);
        for (int i = from; i < to; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** The records of list ordered by the number under key, largest (newest) first. */
    public static JsonArray newestFirst(JsonArray list, String key) {
        List<JsonElement> rows = new ArrayList<>();
        list.forEach(rows::add);
        rows.sort(Comparator.comparingLong((JsonElement o) -> o.getAsJsonObject().get(key).getAsLong()).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** Seconds since the epoch, the unit the backend's times are in. */
    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }
}
