/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   settings, help, tools and the services behind them. */
package backend.routes;

import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The encyclopedia entry, the tools page's hot words, feedback, the hot-fix patch query and the
 * client-update server's check (which answers without the envelope, as that SDK reads it).
 */
public class SettingsRoutes implements Routes {

    @Override
    public void addTo(Router router) {
        // BaiKeStatusResponse: status, mail, baikeUrl, reviewDate, message, share
        router.on("/sam/baike/status", (req, state) -> state.baike);
        // BaiKeSendMailResponse: the entry waits for the doctor to confirm the mail
        router.on("/sam/baike/submit", (req, state) -> {
            String mail = req.param("mail", state.baike.has("mail") ? state.baike.get("mail").getAsString() : "");
            if (mail.isEmpty() || !mail.contains("@")) {
                throw new Router.Failure(1, "请输入正确的邮箱地址");
            }
            state.baike.addProperty("mail", mail);
            state.baike.addProperty("status", 1);
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            data.addProperty("mail", mail);
            return data;
        });
        // ToolsHotwordsResponse: article, medicine
        router.on("/sam/tabpage/hotwords", (req, state) -> state.hotwords);
        // FeedbackService posts the text as content; CommonReturnResult reads result
        router.on("/sam/declaration/help", (req, state) -> {
            String content = req.param("content", "");
            if (content.isEmpty()) {
                throw new Router.Failure(1, "反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", content);
            feedback.addProperty("time", State.now());
            state.feedback.add(feedback);
            JsonObject data = new JsonObject();
            data.addProperty("result", "true");
            return data;
        });
        // PatchFetcher reads data.patchKey and data.patchUrl; "name" is the key of the patch the
        // app already has ("" for none), so the same patch is not offered twice
        router.on("/sam/patch/android", (req, state) -> {
            state.patchQueries.add(req.param("name", ""));
            if (!state.patch.has("patchKey") || state.patch.get("patchKey").getAsString().equals(req.param("name", ""))) {
                throw new Router.Failure(1, "no patch");
            }
            return state.patch;
        });
        // ClientUpdater (the client-update stand-in, pointed here by setCheckUrl) reads
        // clientupdate.status ("1" = an update) and the release's fields
        router.onRaw("/clientupdate/check", (req, state) -> {
            JsonObject info = new JsonObject();
            boolean offer = state.release.has("vername")
                    && !state.release.get("vername").getAsString().equals(req.param("versionname"));
            if (offer) {
                for (Map.Entry<String, JsonElement> field : state.release.entrySet()) {
                    info.add(field.getKey(), field.getValue());
                }
            }
            info.addProperty("status", offer ? "1" : "0");
            JsonObject answer = new JsonObject();
            answer.add("clientupdate", info);
            return answer;
        });
    }
}
