/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   appointments. */
package backend.routes;

import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The appointment list of one tab (the "status" ListRequestManager sends: 0 = not yet handled, 1 =
 * accepted and waiting for the visit), newest first, 10 a page: AppointmentParserResponse's
 * total and data (CellData rows). listtime checks that an appointment can still be accepted (data:
 * countTime and the patient's other bookings); check accepts it (toStatus "5": status 1, with the
 * visit time and the doctor's note) or refuses it (toStatus "4": status 2, with the reason).
 */
public class AppointmentRoutes implements Routes {

    @Override
    public void addTo(Router router) {
        router.on("/sam/appointment/list", (req, state) -> {
            int status = req.intParam("status", 0);
            JsonArray tab = new JsonArray();
            for (JsonElement e : State.newestFirst(state.appointments, "id")) {
                if (e.getAsJsonObject().get("status").getAsInt() == status) {
                    tab.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", tab.size());
            data.add("data", State.page(tab, req.intParam("page", 1), req.intParam("pageSize", 10)));
            return data;
        });
        router.on("/sam/appointment/listtime", (req, state) -> {
            unprocessed(state, req.longParam("id", -1));
            JsonObject data = new JsonObject();
            data.addProperty("countTime", "1");
            data.add("relations", new JsonArray());
            return data;
        });
        router.on("/sam/appointment/check", (req, state) -> {
            JsonObject apt = unprocessed(state, req.longParam("id", -1));
            if ("5".equals(req.param("toStatus"))) {
                apt.addProperty("status", 1);
                apt.addProperty("preciseTime", req.param("preciseTime", ""));
                apt.addProperty("clarification", req.param("clarification", ""));
            } else if ("4".equals(req.param("toStatus"))) {
                apt.addProperty("status", 2);
                apt.addProperty("reason", req.param("reason", ""));
            } else {
                throw new Router.Failure(1, "操作类型不正确");
            }
            return null;
        });
    }

    /** The appointment with the id, while it is still unhandled; otherwise a refusal with status 1. */
    private static JsonObject unprocessed(State state, long id) {
        JsonObject apt = State.find(state.appointments, "id", id);
        if (apt == null || apt.get("status").getAsInt() != 0) {
            throw new Router.Failure(1, "该预约已处理");
        }
        return apt;
    }
}
