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
 * The paged appointment list of one tab (status 0 = not yet handled, 1 = accepted and waiting),
 * newest first: total and data.
 */
public class AppointmentRoutes implements Routes {

    @Override
    public void addTo(Router router) {
        router.on("/sam/appointment/list", (req, state) -> {
            int status = req.intParam("status", 0);
            JsonArray tab = new JsonArray();
            for (JsonElement e : State.newestFirst(state.appointments, "addTime")) {
                if (e.getAsJsonObject().get("status").getAsInt() == status) {
                    tab.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", tab.size());
            data.add("data", State.page(tab, req.intParam("page", 1), req.intParam("pageSize", 10)));
            return data;
        });
    }
}
