/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the doctor's patients, patient groups, treatment records and patient invitations. */
package backend.routes;

import backend.Request;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The patient list (PatientListCell: list of PatientCell rows, gender 1 male / 2 female, IMID the
 * id of the conversation with the patient when there is one) without the patients the doctor
 * removed (unbind); marking a new patient as seen (mark); the groups
 * (PatientGroupResponse: groupId, groupName, addTime, patientIds "1,2") saved, deleted and chosen
 * for one patient (manage); a patient's treatment records five a page with the doctor's notes
 * (PatientDetailCell, consult: the consultation with the patient and whether consulting is open);
 * SMS invitations to a phone number (sm/send, CommonReturnResult "true"), kept in state.invites.
 */
public class PatientRoutes implements Routes {

    @Override
    public void addTo(Router router) {
        router.on("/sam/dpatient/list", (req, state) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : State.newestFirst(state.patients, "relationAddTime")) {
                JsonObject patient = e.getAsJsonObject();
                if (!patient.has("unbound")) {
                    JsonObject cell = cell(patient);
                    JsonObject order = State.find(state.consults, "patientId", patient.get("patientId").getAsLong());
                    if (order != null) {
                        cell.addProperty("IMID", order.get("orderId").getAsString());
                    }
                    list.add(cell);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", State.page(list, req.intParam("page", 1), req.intParam("pageSize", -1)));
            return data;
        });
        router.on("/sam/dpatient/mark", (req, state) -> {
            JsonObject patient = State.find(state.patients, "relationId", req.longParam("relationId", -1));
            if (patient == null) {
                throw new Router.Failure(1, "患者不存在");
            }
            patient.addProperty("relationHasRead", 1);
            return result(true);
        });
        router.on("/sam/dpatient/unbind", (req, state) -> {
            long patientId = req.longParam("patientId", -1);
            patient(state, patientId).addProperty("unbound", true);
            for (JsonElement e : state.groups) {
                List<Long> ids = ids(e.getAsJsonObject().get("patientIds").getAsString());
                ids.remove(patientId);
                e.getAsJsonObject().addProperty("patientIds", join(ids));
            }
            return result(true);
        });
        router.on("/sam/group/groups", (req, state) -> {
            JsonObject data = new JsonObject();
            data.add("list", state.groups);
            return data;
        });
        router.on("/sam/group/save", PatientRoutes::saveGroup);
        router.on("/sam/group/delete", (req, state) -> {
            JsonObject group = group(state, req.longParam("groupId", -1));
            state.groups.remove(group);
            return result(true);
        });
        router.on("/sam/group/manage", (req, state) -> {
            long patientId = req.longParam("patientId", -1);
            patient(state, patientId);
            List<Long> chosen = ids(req.param("groupIds", ""));
            for (JsonElement e : state.groups) {
                JsonObject group = e.getAsJsonObject();
                List<Long> ids = ids(group.get("patientIds").getAsString());
                ids.remove(patientId);
                if (chosen.contains(group.get("groupId").getAsLong())) {
                    ids.add(patientId);
                }
                group.addProperty("patientIds", join(ids));
            }
            return result(true);
        });
        router.on("/sam/treatmenthistory/list", PatientRoutes::treatments);
        router.on("/sam/treatmenthistory/addnote", (req, state) -> {
            JsonObject record = State.find(state.treatments, "id", req.longParam("treatmentHistoryId", -1));
            if (record == null) {
                throw new Router.Failure(1, "就诊记录不存在");
            }
            record.addProperty("doctorNote", req.param("note", ""));
            return result(true);
        });
        router.on("/sam/sm/send", (req, state) -> {
            String phone = req.param("phone", "");
            if (!phone.matches("1\\d{10}")) {
                throw new Router.Failure(1, "手机号码不正确");
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("phone", phone);
            invite.addProperty("type", req.intParam("type", 0));
            invite.addProperty("time", State.now());
            state.invites.add(invite);
            JsonObject data = new JsonObject();
            data.addProperty("result", "true");
            return data;
        });
    }

    /** groupId absent: a new group with the next id; else the group renamed and, when sent, its members replaced. */
    private static JsonElement saveGroup(Request req, State state) {
        String name = req.param("groupName", "");
        if (name.isEmpty()) {
            throw new Router.Failure(1, "分组名称不能为空");
        }
        JsonObject group;
        if (req.param("groupId") == null) {
            group = new JsonObject();
            group.addProperty("groupId", state.newId());
            group.addProperty("addTime", State.now());
            group.addProperty("patientIds", "");
            state.groups.add(group);
        } else {
            group = group(state, req.longParam("groupId", -1));
        }
        group.addProperty("groupName", name);
        if (req.param("patientIds") != null) {
            group.addProperty("patientIds", join(ids(req.param("patientIds"))));
        }
        JsonObject data = new JsonObject();
        data.add("groupId", group.get("groupId"));
        data.add("addTime", group.get("addTime"));
        return data;
    }

    /** The patient's records, newest visit first, and the consultation the doctor has with the patient. */
    private static JsonElement treatments(Request req, State state) {
        long patientId = req.longParam("patientId", -1);
        patient(state, patientId);
        JsonArray records = new JsonArray();
        for (JsonElement e : State.newestFirst(state.treatments, "treatTime")) {
            if (e.getAsJsonObject().get("patientId").getAsLong() == patientId) {
                records.add(e);
            }
        }
        int pageSize = Math.max(1, req.intParam("pageSize", 5));
        JsonObject consult = new JsonObject();
        consult.addProperty("orderId", 0);
        consult.add("isOpenService", state.consultSetting.getAsJsonObject("consult").get("isOpenService"));
        JsonObject order = State.find(state.consults, "patientId", patientId);
        if (order != null) {
            consult.add("orderId", order.get("orderId"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", (records.size() + pageSize - 1) / pageSize);
        data.add("list", State.page(records, req.intParam("page", 1), pageSize));
        data.add("consult", consult);
        return data;
    }

    /** A patient of the seed as the app's PatientCell: gender "男" is 1, any other 2. */
    private static JsonObject cell(JsonObject patient) {
        JsonObject cell = new JsonObject();
        cell.add("patientId", patient.get("patientId"));
        cell.add("name", patient.get("name"));
        cell.add("age", patient.get("age"));
        cell.addProperty("gender", "男".equals(patient.get("gender").getAsString()) ? 1 : 2);
        for (String key : Arrays.asList("relationId", "relationHasRead", "relationAddTime", "treatmentDisease")) {
            cell.add(key, patient.get(key));
        }
        cell.addProperty("relationStatus", 1);
        cell.addProperty("treatmentHasNew", 0);
        return cell;
    }

    private static JsonObject patient(State state, long patientId) {
        JsonObject patient = State.find(state.patients, "patientId", patientId);
        if (patient == null || patient.has("unbound")) {
            throw new Router.Failure(1, "患者不存在");
        }
        return patient;
    }

    private static JsonObject group(State state, long groupId) {
        JsonObject group = State.find(state.groups, "groupId", groupId);
        if (group == null) {
            throw new Router.Failure(1, "分组不存在");
        }
        return group;
    }

    private static JsonObject result(boolean result) {
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        return data;
    }

    /** "3,7" as [3, 7], without repeats; "" as none. */
    private static List<Long> ids(String joined) {
        List<Long> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(Long.parseLong(id.trim()))) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    private static String join(List<Long> ids) {
        StringBuilder joined = new StringBuilder();
        for (Long id : ids) {
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        return joined.toString();
    }
}
