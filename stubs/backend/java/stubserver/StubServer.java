package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, its page server, and the image store: a small HTTP server on
 * this machine that answers in the envelope the app's CommonCallBack reads, checks the signature
 * that HttpHelper puts in the Authorization header, and keeps its state in memory, seeded from
 * the JSON files in stubs/backend/data. Each area of the app registers its endpoints in an Api
 * class listed in {@link #APIS}.
 */
public class StubServer {

    /** The areas' endpoints; each registers its own paths. */
    static final Api[] APIS = {
            new AccountApi(),
            new OssApi(),
            new MoneyApi(),
            new SecurityApi(),
            new RecordsApi(),
            new MeApi(),
            new OrderApi(),
            new ConsultApi(),
            new ProductApi(),
            new HomeApi(),
    };

    public interface Api {
        void register(StubServer server);
    }

    /** Answers one request: a JsonElement or any object (as "data" of the envelope), or a Raw. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** The Sina pay stand-in pages answer unpaid; only test code sets this to make them answer paid. */
    public static volatile boolean sinaPayAnswersPaid;

    /** Paths that answer 500, as a failing server does; only test code fills this. */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();

    private static StubServer running;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Store store = new Store();
    private final Map<String, Handler> exact = new TreeMap<>();
    private final Map<String, Handler> prefixes = new TreeMap<>();
    private HttpServer http;
    private String baseUrl;

    /**
     * Starts the stand-in once per class loader on 127.0.0.1 (port from the system property
     * tianshipai.stub_port, any free one by default) and points the app's server settings at it.
     */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer server = new StubServer();
            server.listen(Integer.getInteger("tianshipai.stub_port", 0));
            running = server;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in backend at " + start().baseUrl);
    }

    private void listen(int port) throws IOException {
        for (Api api : APIS) {
            api.register(this);
        }
        prefix("/static/", call -> Raw.resource("static/" + call.path.substring("/static/".length())));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty("tianshipai.base_url", baseUrl);
        System.setProperty("tianshipai.html_base_url", baseUrl);
        System.setProperty("tianshipai.oss_endpoint", baseUrl);
        System.setProperty("tianshipai.oss_access_key_id", "stand-in");
        System.setProperty("tianshipai.oss_access_key_secret", "stand-in");
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    /** Registers an endpoint for exactly this path. */
    public void on(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** Registers an endpoint for every path that starts with this prefix. */
    public void prefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    private Handler find(String path) {
        Handler handler = exact.get(path);
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if (handler == null && path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return handler != null ? handler : best == null ? null : prefixes.get(best);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(this, exchange);
            Handler handler = find(call.path);
            if (failing.contains(call.path)) {
                send(exchange, 500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (handler == null) {
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result;
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", "200");
            JsonObject status = new JsonObject();
            try {
                result = handler.handle(call);
                status.addProperty("retCode", "0");
                status.addProperty("retMsg", "成功");
            } catch (ApiError error) {
                result = null;
                status.addProperty("retCode", error.retCode);
                status.addProperty("retMsg", error.getMessage());
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                raw.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
                send(exchange, raw.status, raw.contentType, raw.body);
                return;
            }
            envelope.add("result", status);
            envelope.add("data", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
            send(exchange, 200, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
