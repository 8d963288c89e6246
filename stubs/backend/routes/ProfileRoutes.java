/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the doctor's profile and certification. */
package backend.routes;

import backend.Request;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Profile changes (doctormodify, phonemodify) with the integrity they leave, good-at labels,
 * suggestions, SMS codes, and the two certifications (real-name and appointment qualification) as
 * the doctor submits them. Certifying moves the doctor's status to pending review.
 */
public class ProfileRoutes implements Routes {

    /** Profile fields doctormodify (and phonemodify) take as they are. */
    private static final List<String> PLAIN = Arrays.asList("goodAtDisease", "goodAtDiseaseAlone", "hospitalName",
            "department", "hospitalPhone", "occupationId", "title", "eduTitle", "background", "learning", "name",
            "identification", "phone", "intro", "sourceCode");
    /** Picture fields sent as "big|small", with the profile keys they fill. */
    private static final String[][] PICTURES = {
            {"headPic", "headPic", "headThumbnail"},
            {"occupationIdPic", "occupationPic", "occupationThumbnail"},
            {"occupationAttachedPic", "occupationAttachedPic", "occupationAttachedThumbnail"},
            {"titlePic", "titlePic", "titleThumbnail"},
            {"eduTitlePic", "eduTitlePic", "eduTitleThumbnail"},
            {"idCardPic", "idCardPic", "idCardThumbnail"},
    };
    /** The fields the integrity counts, ten percent each. */
    private static final List<String> COUNTED = Arrays.asList("headPic", "name", "title", "hospitalName",
            "department", "hospitalPhone", "goodAtDisease", "occupationPic", "phone", "work");

    private final Random random = new Random();

    @Override
    public void addTo(Router router) {
        router.on("/sam/doctor/doctormodify", (req, state) -> {
            JsonObject doctor = state.doctor;
            for (String key : PLAIN) {
                if (req.param(key) != null) {
                    doctor.addProperty(key, req.param(key));
                }
            }
            for (String[] picture : PICTURES) {
                String value = req.param(picture[0]);
                if (value != null) {
                    String[] parts = value.split("\\|", -1);
                    doctor.addProperty(picture[1], parts[0]);
                    doctor.addProperty(picture[2], parts[parts.length - 1]);
                }
            }
            // work1..work5 are "start,end,desc"
            JsonArray work = new JsonArray();
            for (int i = 1; i <= 5; i++) {
                String value = req.param("work" + i);
                if (value != null) {
                    String[] parts = value.split(",", 3);
                    JsonObject item = new JsonObject();
                    item.addProperty("start", parts[0]);
                    item.addProperty("end", parts.length > 1 ? parts[1] : "");
                    item.addProperty("desc", parts.length > 2 ? parts[2] : "");
                    work.add(item);
                }
            }
            doctor.add("work", work);
            return integrity(doctor);
        });
        // PushBindManager.requestGoodAtData sends here whichever fields an editor changes (the
        // older editors: hospital, department, good-at, intro); a new phone only with its SMS code
        router.on("/sam/doctor/phonemodify", (req, state) -> {
            if (req.param("phone") != null) {
                checkCaptcha(req, state);
            }
            for (String key : PLAIN) {
                if (req.param(key) != null) {
                    state.doctor.addProperty(key, req.param(key));
                }
            }
            return integrity(state.doctor);
        });
        // The SMS is not sent: the code is kept for the phone, where a check (or a test) reads it.
        router.on("/sam/common/captcha", (req, state) -> {
            String phone = req.param("phone", "");
            if (!phone.matches("1\\d{10}")) {
                throw new Router.Failure(1, "请输入正确的手机号");
            }
            state.captchas.addProperty(phone, String.format("%04d", random.nextInt(10000)));
            JsonObject data = new JsonObject();
            data.addProperty("result", true);
            return data;
        });
        // GoodAtResponse: all labels, the indexes of the chosen ones, the custom ones
        router.on("/sam/goodat/info", (req, state) -> {
            List<String> all = Arrays.asList(state.goodAtLabels.split(","));
            StringBuilder selected = new StringBuilder();
            for (String label : text(state.doctor, "goodAtDisease").split(",")) {
                int index = all.indexOf(label.trim());
                if (index >= 0) {
                    selected.append(selected.length() == 0 ? "" : ",").append(index);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("all", state.goodAtLabels);
            data.addProperty("selected", selected.toString());
            data.addProperty("custom", text(state.doctor, "goodAtDiseaseAlone"));
            data.addProperty("goodAtDisease", text(state.doctor, "goodAtDisease"));
            data.addProperty("departmentName", text(state.doctor, "department"));
            return data;
        });
        // SuggestionParser reads data.list[].name: the names of the type that contain the prefix
        router.on("/sam/suggestion/get", (req, state) -> {
            JsonArray list = new JsonArray();
            JsonElement names = state.suggestions.get(req.param("type", ""));
            if (names != null) {
                for (JsonElement name : names.getAsJsonArray()) {
                    if (name.getAsString().contains(req.param("prefix", ""))) {
                        JsonObject item = new JsonObject();
                        item.add("name", name);
                        list.add(item);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        router.on("/sam/doctor/doctorcertifyinfo", (req, state) -> state.certification);
        // PhoneCheckResponse: code 0 accepted
        router.on("/sam/register/certificatesubmit", (req, state) -> {
            checkCaptcha(req, state);
            JsonObject info = new JsonObject();
            for (String key : Arrays.asList("name", "identification", "phone", "hospitalName", "department",
                    "certificatePic", "certificateThumbnail", "sourceCode")) {
                info.addProperty(key, req.param(key, ""));
            }
            state.certification.addProperty("infoExist", "1");
            state.certification.add("doctorInfo", info);
            state.certification.add("refuseInfo", JsonNull.INSTANCE);
            state.status.addProperty("certifyStatus", 2);
            JsonObject data = new JsonObject();
            data.addProperty("code", 0);
            data.addProperty("msg", "");
            return data;
        });
        router.on("/sam/doctor/treatmentcertifyinfo", (req, state) -> state.aptCertification);
        router.on("/sam/doctor/treatmentcertify", (req, state) -> {
            JsonObject info = new JsonObject();
            for (String key : Arrays.asList("title", "hospitalPhone", "occupationPic", "occupationThumbnail",
                    "occupationAttachedPic", "occupationAttachedThumbnail", "titlePic", "titleThumbnail")) {
                info.addProperty(key, req.param(key, ""));
            }
            state.aptCertification.add("doctorInfo", info);
            state.aptCertification.add("refuseInfo", JsonNull.INSTANCE);
            state.status.addProperty("doctorAptStatus", 2);
            JsonObject data = new JsonObject();
            data.addProperty("serverState", 0);
            return data;
        });
    }

    /** Refuses a request whose captcha is not the last code sent to its phone. */
    private static void checkCaptcha(Request req, State state) {
        JsonElement code = state.captchas.get(req.param("phone", ""));
        if (code == null || !code.getAsString().equals(req.param("captcha"))) {
            throw new Router.Failure(1, "验证码错误");
        }
    }

    /** Stores and returns {"integrity": n}: ten percent for each counted field that is filled. */
    private static JsonObject integrity(JsonObject doctor) {
        int filled = 0;
        for (String key : COUNTED) {
            JsonElement value = doctor.get(key);
            boolean empty = value == null || value.isJsonNull()
                    || (value.isJsonArray() ? value.getAsJsonArray().size() == 0 : value.getAsString().isEmpty());
            filled += empty ? 0 : 1;
        }
        doctor.addProperty("integrity", filled * 100 / COUNTED.size());
        JsonObject data = new JsonObject();
        data.addProperty("integrity", filled * 100 / COUNTED.size());
        return data;
    }

    private static String text(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
