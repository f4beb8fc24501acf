// Stands in for the app's backend (the ApiServices/Mobile/*.aspx services), which can't be had.
// It answers the app's RequestJson form posts from a small state seeded from seed.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    static final String API_PATH = "/ApiServices/Mobile/";

    // ActionName -> handler. Each area class adds its operations here, one line per area.
    private static final Map<String, Handler> HANDLERS = new HashMap<String, Handler>() {
        @Override
        public Handler put(String action, Handler handler) {
            if (containsKey(action)) {
                throw new IllegalStateException("ActionName registered twice: " + action);
            }
            return super.put(action, handler);
        }
    };

    static {
        NotificationOps.register(HANDLERS);
        DmtOps.register(HANDLERS);
        CoreOps.register(HANDLERS);
        RechargeOps.register(HANDLERS);
        ReportOps.register(HANDLERS);
        ShopOps.register(HANDLERS);
        MatmOps.register(HANDLERS);
        WalletOps.register(HANDLERS);
        AepsOps.register(HANDLERS);
    }

    private static StandInServer shared;

    private final HttpServer server;
    private final State state = new State();

    // daemon: the server's threads do not keep the JVM (e.g. a test run) alive.
    private StandInServer(int port, boolean daemon) throws IOException, InterruptedException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext(MatmOps.PATH, ex -> MatmOps.serve(ex, state));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(daemon);
        starter.start();
        starter.join();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, false);
        System.out.println("Stand-in server at " + s.baseUrl());
    }

    /** One server per JVM on a free loopback port; points the app (RetrofitBuilder) and its libraries' gateways at it. */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            try {
                shared = new StandInServer(0, true);
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("telsania.api.url", shared.baseUrl());
            System.setProperty("matm.api.url", shared.baseUrl() + MatmOps.PATH.substring(1));
            System.setProperty("aepslib.api.url", shared.baseUrl());
        }
        return shared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Back to the seed data. */
    public void reset() {
        state.reset();
    }

    public State state() {
        return state;
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        int code = 200;
        try {
            if (HANDLERS.containsKey(ex.getRequestURI().getPath())) {
                reply = gateway(ex);
            } else if (!ex.getRequestURI().getPath().startsWith(API_PATH)) {
                code = 404;
                reply = Wire.fail("Unknown path " + ex.getRequestURI().getPath());
            } else if (!"POST".equals(ex.getRequestMethod())) {
                code = 405;
                reply = Wire.fail("POST expected");
            } else {
                reply = answer(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Wire.fail("Server error: " + e);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * An outside gateway's operation (the AePS library's hosts), registered under its path: a JSON body,
     * with the request's headers (names in lower case) added under "Headers".
     */
    private JsonObject gateway(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject headers = new JsonObject();
        ex.getRequestHeaders().forEach((name, values) -> headers.addProperty(name.toLowerCase(), values.get(0)));
        request.add("Headers", headers);
        synchronized (state) {
            return HANDLERS.get(ex.getRequestURI().getPath()).handle(request, state);
        }
    }

    private JsonObject answer(String form) {
        String json = null;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals("RequestJson")) {
                json = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        if (json == null) {
            return Wire.fail("RequestJson missing");
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return Wire.fail("RequestJson is not JSON");
        }
        if (!parsed.isJsonObject()) {
            return Wire.fail("RequestJson is not a JSON object");
        }
        JsonObject request = parsed.getAsJsonObject();
        String action = Wire.str(request, "ActionName");
        Handler handler = HANDLERS.get(action);
        if (handler == null) {
            return Wire.fail("Unknown ActionName '" + action + "'");
        }
        synchronized (state) {
            try {
                return handler.handle(request, state);
            } catch (Wire.Failure f) {
                return Wire.fail(f.getMessage());
            }
        }
    }
}
