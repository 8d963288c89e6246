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

        public Image(String contentType, byte[] bytes) {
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
    /** The messages of the consultations (ChatData with its orderId), by messageId. */
    public JsonArray chats = new JsonArray();
    public JsonArray appointments;
    public JsonArray evaluations;
    /** Clinic hours ("y-m-d-period-num" periods), stops (cancelled periods and reason) and the add-number upper. */
    public JsonObject workTime;
    public JsonArray notices;
    public JsonArray hotActivities;
    /** The push channel the app bound to the doctor (userId, channelId), empty when unbound. */
    public JsonObject push = new JsonObject();
    /** DAU and statistics reports the app sent. */
    public JsonArray reports = new JsonArray();
    /** The real-name certification as doctorcertifyinfo gives it: infoExist, doctorInfo, refuseInfo. */
    public JsonObject certification;
    /** The appointment-qualification certification as treatmentcertifyinfo gives it: doctorInfo, refuseInfo. */
    public JsonObject aptCertification;
    /** The good-at labels offered for the doctor's department, comma-separated. */
    public String goodAtLabels;
    /** Suggestion names by type (e.g. "hospital"). */
    public JsonObject suggestions;
    /** The last SMS code sent to each phone number. */
    public JsonObject captchas = new JsonObject();
    /** Patient groups: groupId, groupName, addTime and the members' patientIds ("201,203"). */
    public JsonArray groups;
    /** Treatment records of the patients (PatientDetailItem), with the doctor's notes. */
    public JsonArray treatments;
    /** SMS invitations the doctor sent to phone numbers. */
    public JsonArray invites = new JsonArray();
    /** The doctor's own education articles (type 0 written, 1 an imported link). */
    public JsonArray eduArticles;
    /** Articles submitted as authority articles, with labels and review status. */
    public JsonArray authArticles;
    /** The labels offered for authority articles. */
    public JsonArray articleLabels;
    /** Articles sent to patients: kind (edu/auth), ids, patientIds. */
    public JsonArray articleSends = new JsonArray();
    /**
     * The encyclopedia entry: status (0 none, 1 mail sent, 2 in review, 3 live, 4 refused), mail,
     * baikeUrl, reviewDate, message (why refused) and share.
     */
    public JsonObject baike;
    /** The hot words of the tools page: article and medicine labels, each a title and url. */
    public JsonObject hotwords;
    /** Feedback texts the app sent. */
    public JsonArray feedback = new JsonArray();
    /** The hot-fix patch on offer (patchKey, patchUrl), empty for none. */
    public JsonObject patch = new JsonObject();
    /** The patch keys the app asked with, in order ("" when it had none). */
    public JsonArray patchQueries = new JsonArray();
    /**
     * The app release the update server offers (packagename, vername, downurl, size, isforce,
     * changelog, updatetime), empty for none.
     */
    public JsonObject release = new JsonObject();
    /**
     * The doctor's earnings account: balance (fen) and tips, the ID photo the payout review last
     * judged (reviewedPic) and its refusal (refuseReason, empty when passed), the account statement
     * (newest first) and the earning activities (imageUrl, linkUrl).
     */
    public JsonObject wallet;
    /** The doctors the doctor invited (displayName, addTime, statusString), newest first, and how many were rewarded. */
    public JsonObject invitations;
    /**
     * The claim-a-doctor registration: the doctor records to claim (doctors: doctorId, doctorName,
     * title, hospitalName, department, goodAt, info, headImage, the district and department codes,
     * and claimedBy once claimed), the districts and departments to filter by (id, name, subs), the
     * place they are listed around (location), the flow's hints by type, and the signed-in user's
     * registration (user: id, name, inviteCode, identifyType, the data submitted and its audit).
     */
    public JsonObject register;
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
