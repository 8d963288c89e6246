/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   consultations (conversations with patients). */
package backend.routes;

import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The conversation list (ConversationListModel): each consultation with its patient's name,
 * gender and age, newest reply first, and whether the doctor's consult service is open.
 */
public class ConsultRoutes implements Routes {

    @Override
    public void addTo(Router router) {
        router.on("/sam/consult/records", (req, state) -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : State.newestFirst(state.consults, "lastReplyTime")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                JsonObject patient = State.find(state.patients, "patientId", row.get("patientId").getAsLong());
                if (patient != null) {
                    row.add("name", patient.get("name"));
                    row.add("gender", patient.get("gender"));
                    row.add("age", patient.get("age"));
                }
                data.add(row);
            }
            JsonObject list = new JsonObject();
            list.add("data", data);
            list.add("isOpenService", state.consultSetting.getAsJsonObject("consult").get("isOpenService"));
            JsonObject model = new JsonObject();
            model.add("conversationList", list);
            return model;
        });
    }
}
