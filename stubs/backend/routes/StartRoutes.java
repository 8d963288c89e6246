/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   what the start calls. */
package backend.routes;

import backend.Request;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Server time, the outer/inner/toast configuration, DAU and statistics reports, push binding, the
 * doctor's status and profile, and the new-info counters.
 */
public class StartRoutes implements Routes {

    @Override
    public void addTo(Router router) {
        // ServerConfigParser reads data.t, in seconds
        router.on("/sam/declaration/welcome", (req, state) -> {
            JsonObject data = new JsonObject();
            data.addProperty("t", State.now());
            return data;
        });
        router.on("/sam/common/outerconfig", (req, state) -> state.config.get("outer"));
        router.on("/sam/common/innerconfig", (req, state) -> state.config.get("inner"));
        router.on("/sam/common/toastconfig", (req, state) -> state.config.get("toast"));
        router.on("/sam/common/report", (req, state) -> {
            state.reports.add(report("dau", req.param("type")));
            JsonObject data = new JsonObject();
            data.addProperty("result", "true");
            return data;
        });
        router.on("/sam/st/report", (req, state) -> {
            state.reports.add(report("stat", req.param("clog")));
            return new JsonPrimitive("0");
        });
        // BindParser takes data "0" as bound
        router.on("/sam/user/bind", (req, state) -> {
            state.push.addProperty("userId", req.param("userId"));
            state.push.addProperty("channelId", req.param("channelId"));
            return new JsonPrimitive("0");
        });
        router.on("/sam/user/unbind", (req, state) -> {
            state.push.remove("userId");
            state.push.remove("channelId");
            return new JsonPrimitive("0");
        });
        router.on("/sam/register/status", (req, state) -> state.status);
        router.on("/sam/doctor/baseinfo", (req, state) -> state.doctor);
        router.on("/sam/remind/fetch", StartRoutes::newInfo);
    }

    private static JsonObject report(String kind, String value) {
        JsonObject report = new JsonObject();
        report.addProperty("kind", kind);
        report.addProperty("value", value);
        report.addProperty("time", State.now());
        return report;
    }

    /** NewInfoParser's counters: new appointments, unread notices, new evaluations, unread consult messages. */
    private static JsonElement newInfo(Request req, State state) {
        int appointment = 0;
        for (JsonElement e : state.appointments) {
            appointment += e.getAsJsonObject().get("status").getAsInt() == 0 ? 1 : 0;
        }
        int notice = 0;
        for (JsonElement e : state.notices) {
            notice += e.getAsJsonObject().get("status").getAsInt() == 1 ? 1 : 0;
        }
        int evaluation = 0;
        for (JsonElement e : state.evaluations) {
            JsonObject o = e.getAsJsonObject();
            evaluation += o.has("unread") && o.get("unread").getAsBoolean() ? 1 : 0;
        }
        int consult = 0;
        for (JsonElement e : state.consults) {
            consult += e.getAsJsonObject().get("unReadCount").getAsInt();
        }
        JsonObject data = new JsonObject();
        data.addProperty("appointment", appointment);
        data.addProperty("notice", notice);
        data.addProperty("evaluation", evaluation);
        data.addProperty("consult", consult);
        return data;
    }
}
