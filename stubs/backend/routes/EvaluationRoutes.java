/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the patients' evaluations of the doctor and the doctor's replies. */
package backend.routes;

import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Each record of state.evaluations is an EvaluationResponseItem (evaluation, evaluationExtra,
 * appointment) plus an unread flag. The list pages them newest first ({total, list}) and marks the
 * page read; a reply is stored as an extra of role 1 and given back as the EvaluationExtra.
 */
public class EvaluationRoutes implements Routes {

    @Override
    public void addTo(Router router) {
        router.on("/sam/evaluation/listfordoctor", (req, state) -> {
            JsonArray sorted = new JsonArray();
            for (JsonElement e : State.newestFirst(evaluationsOf(state.evaluations), "addTime")) {
                sorted.add(itemOf(state, e.getAsJsonObject().get("rawId").getAsLong()));
            }
            JsonArray page = State.page(sorted, req.intParam("page", 1), req.intParam("pageSize", 10));
            JsonArray list = new JsonArray();
            for (JsonElement e : page) {
                JsonObject item = e.getAsJsonObject();
                item.addProperty("unread", false);
                JsonObject out = item.deepCopy();
                out.remove("unread");
                list.add(out);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", sorted.size());
            data.add("list", list);
            return data;
        });
        router.on("/sam/evaluation/replyfordoctor", (req, state) -> {
            long evaluationId = req.longParam("evaluationId", -1);
            JsonObject item = itemOf(state, evaluationId);
            if (item == null) {
                throw new Router.Failure(1, "评价不存在");
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("rawId", state.newId());
            extra.addProperty("evaluationId", evaluationId);
            extra.addProperty("roleType", 1);
            extra.addProperty("content", req.param("content", ""));
            extra.addProperty("addTime", State.now());
            extra.addProperty("modTime", State.now());
            item.getAsJsonArray("evaluationExtra").add(extra);
            return extra;
        });
    }

    private static JsonArray evaluationsOf(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(e.getAsJsonObject().get("evaluation"));
        }
        return out;
    }

    private static JsonObject itemOf(State state, long rawId) {
        for (JsonElement e : state.evaluations) {
            JsonObject item = e.getAsJsonObject();
            if (item.getAsJsonObject("evaluation").get("rawId").getAsLong() == rawId) {
                return item;
            }
        }
        return null;
    }
}
