/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the paid consultation setting. */
package backend.routes;

import backend.Router;
import backend.Routes;

import com.google.gson.JsonObject;

/**
 * consult/Detail gives state.consultSetting (ConsultSetting: common and consult, prices in cents);
 * consult/save keeps isOpen (2 on, 1 off) and the price, and answers a CommonReturnResult.
 */
public class ConsultSettingRoutes implements Routes {

    @Override
    public void addTo(Router router) {
        router.on("/sam/consult/Detail", (req, state) -> state.consultSetting);
        router.on("/sam/consult/save", (req, state) -> {
            JsonObject consult = state.consultSetting.getAsJsonObject("consult");
            long price = req.longParam("price", -1);
            if (price < 0 || price > consult.get("maxPrice").getAsLong()) {
                throw new Router.Failure(1, "价格不正确");
            }
            consult.addProperty("isOpenService", req.intParam("isOpen", 1));
            consult.addProperty("defaultPrice", price);
            JsonObject data = new JsonObject();
            data.addProperty("result", "保存成功");
            return data;
        });
    }
}
