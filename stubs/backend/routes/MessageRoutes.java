/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   system messages (notices) and hot activities. */
package backend.routes;

import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The paged notice list (MessageResponse: total and list of items each holding a message), newest
 * first, and the paged hot activity list (HotResponse: totalCount and list).
 */
public class MessageRoutes implements Routes {

    @Override
    public void addTo(Router router) {
        router.on("/sam/notice/get", (req, state) -> {
            JsonArray sorted = State.newestFirst(state.notices, "addTime");
            JsonArray list = new JsonArray();
            for (JsonElement notice : State.page(sorted, req.intParam("page", 1), req.intParam("pageSize", 0))) {
                JsonObject item = new JsonObject();
                item.add("message", notice);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", sorted.size());
            data.add("list", list);
            return data;
        });
        router.on("/sam/hotactivity/list", (req, state) -> {
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", state.hotActivities.size());
            data.add("list", State.page(state.hotActivities, req.intParam("page", 1), req.intParam("pageSize", 0)));
            return data;
        });
    }
}
