/* Stand-in for the app's HTTP backend (the /sam/... service the data SDK calls): a small local
   replacement server on 127.0.0.1, not the real service. */
package backend;

import backend.routes.AppointmentRoutes;
import backend.routes.ChatRoutes;
import backend.routes.ClaimRoutes;
import backend.routes.ConsultRoutes;
import backend.routes.ConsultSettingRoutes;
import backend.routes.EduRoutes;
import backend.routes.EvaluationRoutes;
import backend.routes.ImageRoutes;
import backend.routes.MessageRoutes;
import backend.routes.PatientRoutes;
import backend.routes.ProfileRoutes;
import backend.routes.SettingsRoutes;
import backend.routes.StartRoutes;
import backend.routes.WalletRoutes;
import backend.routes.WorkTimeRoutes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * Answers the app's /sam/... requests from an in-memory State seeded from a JSON file, in the
 * envelope the data SDK unwraps: {"status":0,"statusInfo":"OK","data":...}. Uploaded images are
 * served back under /img/{id}.
 */
public class BackendServer {

    /** Every area's routes, in one place: a new area is one class in backend.routes and one line here. */
    private static final Routes[] AREAS = {
            new StartRoutes(),
            new ImageRoutes(),
            new AppointmentRoutes(),
            new ConsultRoutes(),
            new MessageRoutes(),
            new WorkTimeRoutes(),
            new EvaluationRoutes(),
            new ConsultSettingRoutes(),
            new ChatRoutes(),
            new ProfileRoutes(),
            new PatientRoutes(),
            new EduRoutes(),
            new SettingsRoutes(),
            new WalletRoutes(),
            new ClaimRoutes(),
    };

    private final HttpServer http;
    private final Router router = new Router();
    private final Path seed;
    private State state;

    private BackendServer(HttpServer http, Path seed) {
        this.http = http;
        this.seed = seed;
        this.state = State.load(seed, url());
        for (Routes area : AREAS) {
            area.addTo(router);
        }
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed file named by -Dbackend.seed. */
    public static BackendServer start(int port) {
        return start(port, Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
    }

    public static BackendServer start(int port, Path seed) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, seed);
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's host setting takes, e.g. http://127.0.0.1:40123. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized State state() {
        return state;
    }

    /** Drops what the app sent and starts again from the seed file. */
    public synchronized void reset() {
        state = State.load(seed, url());
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(State.IMAGE_PATH)) {
                State.Image image;
                synchronized (this) {
                    image = state.images.get(path.substring(State.IMAGE_PATH.length()));
                }
                if (image == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, image.contentType, image.bytes);
                }
                return;
            }
            Router.Handler handler = router.find(path);
            if (handler == null) {
                System.err.println("backend: no route for " + exchange.getRequestMethod() + " " + path);
                send(exchange, 404, envelope(404, "no route: " + path, null));
                return;
            }
            Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Host"),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody());
            JsonElement data;
            try {
                synchronized (this) {
                    data = handler.handle(request, state);
                }
            } catch (Router.Failure failure) {
                send(exchange, 200, envelope(failure.status, failure.getMessage(), null));
                return;
            }
            send(exchange, 200, router.isRaw(path) ? data.getAsJsonObject() : envelope(0, "OK", data));
        } catch (RuntimeException e) {
            System.err.println("backend: " + path + " failed");
            e.printStackTrace();
            send(exchange, 500, envelope(500, String.valueOf(e), null));
        }
    }

    private static JsonObject envelope(int status, String statusInfo, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("statusInfo", statusInfo);
        if (data != null) {
            body.add("data", data);
        }
        return body;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        send(exchange, code, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: java backend.BackendServer [port] (from the project folder). */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + server.url());
    }
}
