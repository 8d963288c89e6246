/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the path table. */
package backend;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Path to handler table. A handler returns the "data" of the envelope (null for none) or throws
 * Failure for an answer with another status.
 */
public class Router {

    /** Answers one path from the state. */
    public interface Handler {
        JsonElement handle(Request request, State state);
    }

    /** An answer with a non-zero status and its message, as the backend reports a refusal. */
    public static class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String statusInfo) {
            super(statusInfo);
            this.status = status;
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> raw = new HashSet<>();

    /** Registers the handler for an exact path such as "/sam/notice/get". */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Registers a handler whose JSON object is the whole answer, with no envelope (for outside SDKs' servers). */
    public void onRaw(String path, Handler handler) {
        on(path, handler);
        raw.add(path);
    }

    boolean isRaw(String path) {
        return raw.contains(path);
    }

    Handler find(String path) {
        return handlers.get(path);
    }
}
