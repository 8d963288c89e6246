/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the chat of a consultation, system message detail, and the push binding. */
package backend.routes;

import backend.Request;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * A consultation's messages (ChatListModel: chatList with lastMsgId, data newest first, orderId
 * and patientInfo), paged by lastMsgId; the doctor's replies (text, picture, education card),
 * stored and shown as the consultation's last reply; deleting a consultation; one system message
 * (notice) read, marked read and deleted; the push channel bound to and unbound from the doctor.
 */
public class ChatRoutes implements Routes {

    /** Messages per page of a chat. */
    static final int PAGE_SIZE = 10;

    @Override
    public void addTo(Router router) {
        router.on("/sam/consult/list", (req, state) -> {
            JsonObject consult = consult(req, state);
            long orderId = consult.get("orderId").getAsLong();
            long before = req.longParam("lastMsgId", Long.MAX_VALUE);
            JsonArray older = new JsonArray();
            for (JsonElement e : State.newestFirst(state.chats, "messageId")) {
                JsonObject message = e.getAsJsonObject();
                if (message.get("orderId").getAsLong() == orderId && message.get("messageId").getAsLong() < before) {
                    older.add(message);
                }
            }
            JsonArray data = State.page(older, 1, PAGE_SIZE);
            // 0 tells the app that no older message is left
            long lastMsgId = older.size() > data.size()
                    ? data.get(data.size() - 1).getAsJsonObject().get("messageId").getAsLong() : 0;
            // the doctor has now read the consultation
            consult.addProperty("unReadCount", 0);
            JsonObject patientInfo = new JsonObject();
            patientInfo.add("patientId", consult.get("patientId"));
            JsonObject patient = State.find(state.patients, "patientId", consult.get("patientId").getAsLong());
            if (patient != null) {
                patientInfo.add("patientName", patient.get("name"));
            }
            JsonObject chatList = new JsonObject();
            chatList.addProperty("orderId", orderId);
            chatList.addProperty("lastMsgId", lastMsgId);
            chatList.add("data", data);
            chatList.add("patientInfo", patientInfo);
            JsonObject model = new JsonObject();
            model.add("chatList", chatList);
            return model;
        });
        router.on("/sam/consult/doctorreply", (req, state) -> {
            JsonObject consult = consult(req, state);
            int type = req.intParam("type", 1);
            JsonObject message = new JsonObject();
            message.addProperty("messageId", state.newId());
            message.add("orderId", consult.get("orderId"));
            message.addProperty("roleType", 2);
            message.addProperty("type", type);
            message.addProperty("addTime", State.now());
            String lastReply;
            if (type == 2) {
                JsonObject image = new JsonObject();
                image.addProperty("smallImageUrl", required(req, "smallImageUrl"));
                image.addProperty("bigImageUrl", required(req, "bigImageUrl"));
                message.add("imageInfo", image);
                lastReply = "[图片]";
            } else if (type == 1001) {
                JsonObject edu = new JsonObject();
                edu.addProperty("eduId", req.param("eduId"));
                edu.addProperty("eduUrl", required(req, "eduUrl"));
                edu.addProperty("title", required(req, "eduTitle"));
                edu.addProperty("content", req.param("eduContent"));
                message.add("patientEdu", edu);
                lastReply = req.param("eduTitle");
            } else {
                lastReply = required(req, "content");
                message.addProperty("content", lastReply);
            }
            state.chats.add(message);
            consult.addProperty("lastReplyTime", State.now());
            consult.addProperty("lastReplyMsg", lastReply);
            return result(true);
        });
        router.on("/sam/consult/del", (req, state) -> result(state.consults.remove(consult(req, state))));
        router.on("/sam/notice/detail", (req, state) -> notice(req, state));
        router.on("/sam/notice/setread", (req, state) -> {
            notice(req, state).addProperty("status", 2);
            return result(true);
        });
        router.on("/sam/notice/del", (req, state) -> result(state.notices.remove(notice(req, state))));
        // BindParser reads data "0" as success
        router.on("/sam/user/bind", (req, state) -> {
            state.push = new JsonObject();
            state.push.addProperty("userId", required(req, "userId"));
            state.push.addProperty("channelId", required(req, "channelId"));
            return new JsonPrimitive(0);
        });
        router.on("/sam/user/unbind", (req, state) -> {
            if (state.push.has("channelId") && state.push.get("channelId").getAsString().equals(req.param("channelId"))) {
                state.push = new JsonObject();
                return new JsonPrimitive(0);
            }
            throw new Router.Failure(1, "设备未绑定");
        });
    }

    private static JsonObject consult(Request req, State state) {
        JsonObject consult = State.find(state.consults, "orderId", req.longParam("orderId", -1));
        if (consult == null) {
            throw new Router.Failure(1, "咨询不存在");
        }
        return consult;
    }

    private static JsonObject notice(Request req, State state) {
        JsonObject notice = State.find(state.notices, "rawId", req.longParam("id", -1));
        if (notice == null) {
            throw new Router.Failure(1, "消息不存在");
        }
        return notice;
    }

    private static String required(Request req, String name) {
        String value = req.param(name);
        if (value == null || value.isEmpty()) {
            throw new Router.Failure(1, "缺少参数" + name);
        }
        return value;
    }

    private static JsonObject result(boolean ok) {
        JsonObject data = new JsonObject();
        data.addProperty("result", ok);
        return data;
    }
}
