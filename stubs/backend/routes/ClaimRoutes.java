/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the claim-a-doctor registration. */
package backend.routes;

import backend.Request;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * The claim flow from state.register: the user's id for the name entered, the doctor records of a
 * name and their district/department filters, claiming a record or registering a new doctor (the
 * data is kept with a pending audit, which a test may pass or refuse), the data submitted, the
 * user's state and audit, the flow's hints and the coming week for the work-time grid.
 */
public class ClaimRoutes implements Routes {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    public void addTo(Router router) {
        // OuterServerConfModel.ItemTips: hint, imageUrl
        router.on("/sam/register/hint", (req, state) -> {
            JsonElement hint = state.register.getAsJsonObject("hints").get(req.param("type", ""));
            return hint == null ? new JsonObject() : hint;
        });
        // the user's id, under which the name entered is kept
        router.on("/sam/register/userid", (req, state) -> {
            JsonObject user = user(state);
            user.addProperty("name", req.param("name", ""));
            return user.get("id");
        });
        router.on("/sam/register/doctorlist", ClaimRoutes::doctorList);
        // DoctorRegister_ClaimDocListModel_Item
        router.on("/sam/register/doctordetail", (req, state) -> {
            JsonObject doctor = doctor(state, req.param("doctorId", ""));
            if (doctor == null) {
                throw new Router.Failure(1, "医生不存在");
            }
            return doctor;
        });
        // DoctorRegister_UserClaimInfo: haveInfo 1 when someone else claimed the record
        router.on("/sam/register/userclaim", (req, state) -> {
            JsonObject data = new JsonObject();
            data.addProperty("haveInfo", claimedByOther(doctor(state, req.param("doctorId", "")), req.param("id", "")) ? 1 : 0);
            return data;
        });
        router.on("/sam/register/create", ClaimRoutes::create);
        // DoctorRegister_ClaimDoctorInfoModel_Item: docList holds the data submitted, pictures by their big address
        router.on("/sam/register/claiminfo", (req, state) -> {
            JsonObject data = new JsonObject();
            JsonArray docList = new JsonArray();
            JsonElement submitted = user(state).get("submitted");
            if (submitted != null && submitted.isJsonObject()) {
                JsonObject shown = submitted.getAsJsonObject().deepCopy();
                for (String key : new String[] {"headImage", "idImage", "certifImage", "titleImage"}) {
                    shown.addProperty(key, text(shown, key).split("\\|")[0]);
                }
                docList.add(shown);
            }
            data.add("docList", docList);
            return data;
        });
        // DoctorRegister_UserState: identifyType, audit, inviteCode
        router.on("/sam/register/userstate", (req, state) -> {
            JsonObject user = user(state);
            JsonObject data = new JsonObject();
            data.add("identifyType", user.get("identifyType"));
            data.add("inviteCode", user.get("inviteCode"));
            if (user.has("audit")) {
                data.add("audit", user.get("audit"));
            }
            return data;
        });
        // DoctorRegister_UserState_Audit: status 0 passed, 1 refused, 2 pending; msg
        router.on("/sam/register/auditstate", (req, state) -> {
            JsonElement audit = user(state).get("audit");
            if (audit == null || !audit.isJsonObject()) {
                throw new Router.Failure(1, "尚未提交资料");
            }
            return audit;
        });
        router.on("/sam/register/worktime", ClaimRoutes::workTime);
    }

    private static JsonObject user(State state) {
        return state.register.getAsJsonObject("user");
    }

    /** DoctorRegister_DoctorVerifyDetail: haveInfo (records of the name exist) and the records narrowed by the codes. */
    private static JsonElement doctorList(Request req, State state) {
        String name = req.param("name", "");
        JsonArray docList = new JsonArray();
        boolean haveInfo = false;
        for (JsonElement e : state.register.getAsJsonArray("doctors")) {
            JsonObject doctor = e.getAsJsonObject();
            if (!text(doctor, "doctorName").equals(name)) {
                continue;
            }
            haveInfo = true;
            if (matches(req, "district", doctor, "districtId") && matches(req, "subDistrict", doctor, "subDistrictId")
                    && matches(req, "depart", doctor, "departId") && matches(req, "subDepart", doctor, "subDepartId")) {
                docList.add(doctor);
            }
        }
        JsonObject info = new JsonObject();
        info.add("location", state.register.get("location"));
        splitGroups(state.register.getAsJsonArray("districts"), info, "districtList", "subDistrictList");
        splitGroups(state.register.getAsJsonArray("departments"), info, "departList", "subDepList");
        info.add("docList", docList);
        JsonObject data = new JsonObject();
        data.addProperty("haveInfo", haveInfo ? 1 : 0);
        data.add("doctorInfo", info);
        return data;
    }

    /** A code of "0" (or none) matches every record. */
    private static boolean matches(Request req, String param, JsonObject doctor, String key) {
        String code = req.param(param, "0");
        return code.equals("0") || code.equals(text(doctor, key));
    }

    /** The groups as {id, name} and, index by index, their entries. */
    private static void splitGroups(JsonArray groups, JsonObject info, String listKey, String subKey) {
        JsonArray list = new JsonArray();
        JsonArray subs = new JsonArray();
        for (JsonElement e : groups) {
            JsonObject group = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", group.get("id"));
            item.add("name", group.get("name"));
            list.add(item);
            subs.add(group.get("subs"));
        }
        info.add(listKey, list);
        info.add(subKey, subs);
    }

    /**
     * Keeps the claim (isClaim 1, of doctorId) or the new doctor's data with a pending audit. The
     * name, hospital, department and the head, ID and certificate pictures are required; a picture
     * left empty on a second submission keeps the one sent before.
     */
    private static JsonElement create(Request req, State state) {
        JsonObject user = user(state);
        boolean claim = "1".equals(req.param("isClaim"));
        JsonObject before = user.has("submitted") && user.get("submitted").isJsonObject()
                ? user.getAsJsonObject("submitted") : new JsonObject();
        JsonObject doctor = null;
        if (claim) {
            doctor = doctor(state, req.param("doctorId", ""));
            if (doctor == null) {
                throw new Router.Failure(1, "医生不存在");
            }
            if (claimedByOther(doctor, text(user, "id"))) {
                throw new Router.Failure(2, "该医生信息已被认领");
            }
        }
        JsonObject submitted = new JsonObject();
        submitted.addProperty("id", text(user, "id"));
        submitted.addProperty("doctorId", claim ? text(doctor, "doctorId") : "");
        submitted.addProperty("source", claim ? "0" : "1");
        submitted.addProperty("doctorName", req.param("name", ""));
        submitted.addProperty("hospitalName", req.param("hospitalName", ""));
        submitted.addProperty("department", req.param("department", ""));
        submitted.addProperty("title", req.param("title", ""));
        submitted.addProperty("goodAt", req.param("goodAt", ""));
        submitted.addProperty("info", req.param("info", ""));
        submitted.addProperty("phoneNum", req.param("phoneNum", ""));
        for (String key : new String[] {"headImage", "idImage", "certifImage", "titleImage"}) {
            submitted.addProperty(key, req.param(key, text(before, key)));
        }
        for (String key : new String[] {"doctorName", "hospitalName", "department", "headImage", "idImage", "certifImage"}) {
            if (text(submitted, key).isEmpty()) {
                throw new Router.Failure(1, "请确认所有信息是否已经输入完整");
            }
        }
        if (claim) {
            doctor.addProperty("claimedBy", text(user, "id"));
        }
        user.add("submitted", submitted);
        user.addProperty("identifyType", claim ? 1 : 2);
        JsonObject audit = new JsonObject();
        audit.addProperty("status", 2);
        audit.addProperty("msg", "");
        user.add("audit", audit);
        return new JsonPrimitive(true);
    }

    /** DoctorRegister_WorkTimeResponse: the coming seven days and the periods already set on them. */
    private static JsonElement workTime(Request req, State state) {
        LocalDate today = LocalDate.now();
        JsonArray titles = new JsonArray();
        JsonArray periods = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.plusDays(i);
            JsonObject title = new JsonObject();
            title.addProperty("week", WEEK[day.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()]);
            title.addProperty("date", day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth());
            titles.add(title);
        }
        for (JsonElement e : state.workTime.getAsJsonArray("periods")) {
            String[] p = e.getAsString().split("-");
            LocalDate day = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            if (!day.isBefore(today) && day.isBefore(today.plusDays(7))) {
                periods.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("titles", titles);
        data.add("periods", periods);
        return data;
    }

    private static JsonObject doctor(State state, String doctorId) {
        for (JsonElement e : state.register.getAsJsonArray("doctors")) {
            if (text(e.getAsJsonObject(), "doctorId").equals(doctorId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean claimedByOther(JsonObject doctor, String userId) {
        return doctor != null && !text(doctor, "claimedBy").isEmpty() && !text(doctor, "claimedBy").equals(userId);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
