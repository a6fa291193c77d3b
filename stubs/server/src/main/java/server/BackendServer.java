package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the merchant platform server that the app talks to (HttpRequest.URL_BASE).
 * Written from what the app sends and reads; keeps its data in memory, seeded from seed.json.
 * Every answer is {code, msg, data}; "200" is success, business errors come back as HTTP 200 with
 * their own code, a request without a valid session gets HTTP 401.
 */
public class BackendServer {

    public static final String OK = "200";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One route's work: returns the envelope's data, or throws {@link ApiError}. */
    interface Handler {
        Object handle(Call c) throws Exception;
    }

    /** A business error: HTTP 200 with this code and msg (and data, if any). */
    static class ApiError extends RuntimeException {
        final String code;
        final Object data;
        final int status;

        ApiError(String code, String msg) {
            this(code, msg, null, 200);
        }

        ApiError(String code, String msg, Object data, int status) {
            super(msg);
            this.code = code;
            this.data = data;
            this.status = status;
        }
    }

    private static class Route {
        String method;
        Pattern pattern;
        List<String> names = new ArrayList<>();
        boolean auth;
        Handler handler;
    }

    private final List<Route> routes = new ArrayList<>();
    final Db db;
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer() {
        db = Db.load();
        AccountRoutes.register(this);
        StoreRoutes.register(this);
        StatsRoutes.register(this);
        RegistryRoutes.register(this);
        StandIns.register(this);
    }

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        s.executor = Executors.newCachedThreadPool();
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code made for this mobile (what the SMS gateway would have delivered). */
    public synchronized String lastSmsCode(String mobile) {
        return db.smsCodes.get(mobile);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on http://localhost:" + s.getPort() + "/");
    }

    /** Registers a route; {name} parts of the path are parameters. */
    void route(String method, String path, boolean auth, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.auth = auth;
        r.handler = handler;
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            r.names.add(m.group(1));
            m.appendReplacement(sb, "([^/]+)");
        }
        m.appendTail(sb);
        r.pattern = Pattern.compile(sb.toString());
        routes.add(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String method = ex.getRequestMethod();
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] img;
                synchronized (this) {
                    img = db.files.get(path.substring(7));
                }
                if (img == null) {
                    throw new ApiError("404", "not found", null, 404);
                }
                out = img;
                type = img.length > 1 && img[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else if ("GET".equals(method) && path.startsWith("/h5/")) {
                String page;
                synchronized (this) {
                    page = Db.s(db.root.getAsJsonObject("pages"), path.substring(4));
                }
                if (page == null) {
                    throw new ApiError("404", "not found", null, 404);
                }
                out = page.getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else {
                out = envelope(OK, "成功", dispatch(ex, method, path));
            }
        } catch (ApiError e) {
            status = e.status;
            out = envelope(e.code, e.getMessage(), e.data);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope("500", "server error: " + e, null);
        }
        System.out.println(method + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Object dispatch(HttpExchange ex, String method, String path) throws Exception {
        boolean pathFound = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathFound = true;
            if (!r.method.equals(method)) {
                continue;
            }
            Call c = new Call(this, ex, readBody(ex));
            for (int i = 0; i < r.names.size(); i++) {
                c.params.put(r.names.get(i), m.group(i + 1));
            }
            synchronized (this) {
                c.account = db.session(c.header("token"), bearer(c.header("Authorization")), ex);
                if (r.auth && c.account == null) {
                    throw new ApiError("401", "未登录或登录已过期", null, 401);
                }
                Object data = r.handler.handle(c);
                return data == null ? null : c.withBase(data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            }
        }
        // as behind a security filter: without a session every unknown path is 401 too
        Call c = new Call(this, ex, null);
        synchronized (this) {
            if (db.session(c.header("token"), bearer(c.header("Authorization")), ex) == null) {
                throw new ApiError("401", "未登录或登录已过期", null, 401);
            }
        }
        throw new ApiError(pathFound ? "405" : "404", "no route " + method + " " + path, null, pathFound ? 405 : 404);
    }

    private static String bearer(String v) {
        return v != null && v.startsWith("Bearer ") ? v.substring(7).trim() : null;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        String text = new String(bos.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (text.startsWith("{")) {
            try {
                return new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON after all: read it as a form
            }
        }
        JsonObject form = new JsonObject();
        for (Map.Entry<String, String> e : parseQuery(text).entrySet()) {
            form.addProperty(e.getKey(), e.getValue());
        }
        return form;
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> map = new java.util.LinkedHashMap<>();
        if (q == null) {
            return map;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    private static byte[] envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }
}
