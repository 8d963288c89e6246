/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   image uploads. */
package backend.routes;

import backend.Request;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Multipart image uploads. The bytes are kept in the state and served back at the returned URL.
 */
public class ImageRoutes implements Routes {

    @Override
    public void addTo(Router router) {
        // ImageUploader (photo and utils): data is "original|big|small" (ImageUploadRequest and
        // PushBindManager.parseInfo split it); big and small are the user's crop when one was sent
        router.on("/sam/register/saveimage", (req, state) -> {
            Request.Part original = req.files().get("original");
            if (original == null) {
                throw new Router.Failure(1, "no image");
            }
            String originalUrl = url(req, state.saveImage(original));
            Request.Part cropped = req.files().get("userCropped");
            String big = cropped == null ? originalUrl : url(req, state.saveImage(cropped));
            return new JsonPrimitive(originalUrl + "|" + big + "|" + big);
        });
        // PatientEduUploadHandler: data.<file name>.bigImg for each part
        router.on("/sam/common/saveimage", (req, state) -> {
            if (req.files().isEmpty()) {
                throw new Router.Failure(1, "no image");
            }
            JsonObject data = new JsonObject();
            for (Map.Entry<String, Request.Part> part : req.files().entrySet()) {
                JsonObject image = new JsonObject();
                image.addProperty("bigImg", url(req, state.saveImage(part.getValue())));
                data.add(part.getValue().fileName, image);
            }
            return data;
        });
    }

    private static String url(Request req, String id) {
        return "http://" + req.host + State.IMAGE_PATH + id;
    }
}
