// Stand-in for the app's backend, which can't be had here: the HTTP server and its dispatch.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The backend on 127.0.0.1: every IApiService path under /api/ answers the apiRequest protocol
 * (one parameter apiRequest = {"Header":{...,"Token",...},"Data":{...}}, in the query string or the
 * form body), other paths serve files. State lives in a Store seeded from the data file.
 *
 * To add endpoints: write a class with a static register(StubBackend) that calls route(...) or
 * openRoute(...), and call it from the constructor below.
 */
public class StubBackend {

    /** The data file, relative to the project root (the working directory of tests and the app). */
    public static final String DEFAULT_DATA = "stubs/backend/data.json";
    /** The app's settings file, whose apiServerUrl names this server's port. */
    public static final String CONFIG = "src/main/assets/config.properties";

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, Boolean> needsLogin = new HashMap<String, Boolean>();
    private final Map<String, HttpHandler> contexts = new HashMap<String, HttpHandler>();
    private final Store store;
    private HttpServer server;

    private StubBackend(Store store) {
        this.store = store;
        UserApi.register(this);
        ServiceRecordApi.register(this);
        MessageApi.register(this);
        ToolApi.register(this);
        DictionaryApi.register(this);
        HealthVisitApi.register(this);
        PatientApi.register(this);
        ServiceRecordEditApi.register(this);
        WorkOrderApi.register(this);
        HealthApi.register(this);
        UploadApi.register(this);
    }

    /** Starts on the port (0 = any free port) with the default data file. */
    public static StubBackend start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static StubBackend start(int port, String dataFile) throws IOException {
        StubBackend b = new StubBackend(new Store(new File(dataFile)));
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/api/", b.new ApiHandler());
        b.server.createContext("/files/", new ToolApi.FileHandler(b.store));
        b.server.createContext("/pages/", new ServiceRecordEditApi.Pages(b.store));
        for (Map.Entry<String, HttpHandler> c : b.contexts.entrySet()) {
            b.server.createContext(c.getKey(), c.getValue());
        }
        b.server.start();
        return b;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, as apiServerUrl would name it. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** The SMS code last sent to the phone by /api/user/SendCaptCha and not used yet, or null. */
    public String captchaFor(String phone) {
        return store.captchaFor(phone);
    }

    /** An endpoint that needs a logged-in worker (Status 100 without a live Token). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
        needsLogin.put(path, true);
    }

    /** An endpoint that needs no login. */
    public void openRoute(String path, Handler handler) {
        routes.put(path, handler);
        needsLogin.put(path, false);
    }

    /** Paths under which the handler answers every request itself (not the apiRequest protocol). */
    public void context(String path, HttpHandler handler) {
        contexts.put(path, handler);
    }

    /** The port of apiServerUrl in the app's settings file. */
    public static int configPort() throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream(CONFIG);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return URI.create(p.getProperty("apiServerUrl").trim()).getPort();
    }

    /**
     * Runs the server alone until killed. Port: -Dstub.port, else apiServerUrl's port in the app's
     * settings. Data file: the first argument, else stubs/backend/data.json.
     */
    public static void main(String[] args) throws IOException {
        Integer port = Integer.getInteger("stub.port");
        StubBackend b = start(port != null ? port : configPort(), args.length > 0 ? args[0] : DEFAULT_DATA);
        System.out.println("stub backend listening on " + b.url());
    }

    class ApiHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                Handler h = routes.get(path);
                if (h == null) {
                    send(ex, 404, meta(404, "接口不存在"));
                    return;
                }
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String raw = param(body, "apiRequest");
                if (raw == null) {
                    raw = param(ex.getRequestURI().getRawQuery(), "apiRequest");
                }
                send(ex, 200, answer(path, h, raw, ex.getRequestHeaders().getFirst("Host")));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, meta(500, "服务器错误"));
            }
        }
    }

    private JsonObject answer(String path, Handler h, String raw, String host) {
        if (raw == null) {
            return meta(ApiError.MISSING_PARAMETER, "缺少参数apiRequest");
        }
        JsonObject req = JsonParser.parseString(raw).getAsJsonObject();
        JsonObject header = Json.has(req, "Header") ? req.getAsJsonObject("Header") : new JsonObject();
        JsonObject data = Json.has(req, "Data") ? req.getAsJsonObject("Data") : new JsonObject();
        if (host == null) {
            host = "127.0.0.1:" + port();
        }
        synchronized (store) {
            JsonObject worker = null;
            if (needsLogin.get(path)) {
                worker = store.workerByToken(Json.s(header, "Token"));
                if (worker == null) {
                    return meta(ApiError.TOKEN_TIMEOUT, "登录已失效，请重新登录");
                }
            }
            Call call = new Call(store, header, data, worker, host);
            try {
                JsonElement response = h.handle(call);
                JsonObject out = meta(0, "成功");
                if (call.totalSize != null) {
                    out.addProperty("TotalSize", call.totalSize);
                }
                if (response != null) {
                    out.add("Response", response);
                }
                return out;
            } catch (ApiError e) {
                return meta(e.status, e.getMessage());
            }
        }
    }

    static JsonObject meta(int status, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("Status", status);
        meta.addProperty("Message", message);
        JsonObject out = new JsonObject();
        out.add("Meta", meta);
        return out;
    }

    private static void send(HttpExchange ex, int code, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The decoded value of one key of a URL-encoded query or form body, or null. */
    static String param(String encoded, String key) throws UnsupportedEncodingException {
        if (encoded == null) {
            return null;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
