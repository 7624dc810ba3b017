package com.ralnozo.mplusmj.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the M+ cinema backend (the app's /app/... API) and for the payment gateway the app and
 * the zaldato SDK call (/v3/...). Loopback only; state lives in memory per instance, loaded from data.json.
 * Envelope: {"resultCode":"0"|"1","resultDesc":msg,"resultData":...}.
 */
public class StubServer {

    /** One endpoint: returns the resultData, or throws Fail. */
    interface Route {
        JsonElement handle(Req r);
    }

    /** A refused request: resultDesc is the message, resultData the payload (the message unless given). */
    static class Fail extends RuntimeException {
        final JsonElement data;

        Fail(String msg) {
            this(msg, new JsonPrimitive(msg));
        }

        Fail(String msg, JsonElement data) {
            super(msg);
            this.data = data;
        }
    }

    /** The request's parameters (query and form body together), with "null"/empty read as absent. */
    static class Req {
        final String method;
        final String path;
        final Map<String, String> params;

        Req(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        boolean has(String name) {
            return !p(name).isEmpty();
        }

        int i(String name, int def) {
            try {
                return has(name) ? (int) Math.round(Double.parseDouble(p(name))) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String name) {
            try {
                return Double.parseDouble(p(name));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    private final HttpServer server;
    final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gateway gateway;

    private StubServer(int port) throws IOException {
        state = State.load();
        MemberRoutes.register(routes, state);
        FilmRoutes.register(routes, state);
        TradeRoutes.register(routes, state);
        ShopRoutes.register(routes, state);
        CardRoutes.register(routes, state);
        gateway = new Gateway(state);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer s = start(port);
        System.out.println("M+ stub server on " + s.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        String body;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String content = readBody(ex.getRequestBody());
            if (content.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(content).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parseForm(content, params);
            }
            int app = rawPath.indexOf("/app/");
            int v3 = rawPath.indexOf("/v3/");
            synchronized (state) {
                state.expire();
                if (app >= 0) {
                    String path = rawPath.substring(app).replaceAll("/+$", "");
                    Req r = new Req(ex.getRequestMethod(), path, params);
                    if (path.equals("/app/movie/agreement")) {
                        type = "text/html;charset=UTF-8";
                        body = FilmRoutes.agreement(state, r);
                    } else {
                        Route route = routes.get(path);
                        if (route == null) {
                            status = 404;
                            body = envelope("1", "接口不存在: " + path, new JsonPrimitive("接口不存在: " + path));
                        } else {
                            body = call(route, r);
                        }
                    }
                } else if (v3 >= 0) {
                    // the payment gateway
                    body = gateway.handle(new Req(ex.getRequestMethod(), rawPath.substring(v3), params)).toString();
                } else {
                    status = 404;
                    body = envelope("1", "not found", new JsonPrimitive("not found"));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = envelope("1", "服务器错误", new JsonPrimitive("服务器错误"));
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** A resultData object may carry "@top": fields also put at the top level of the envelope. */
    private static String call(Route route, Req r) {
        try {
            JsonElement data = route.handle(r);
            if (data.isJsonObject() && data.getAsJsonObject().has("@top")) {
                JsonObject top = data.getAsJsonObject().remove("@top").getAsJsonObject();
                JsonObject env = JsonParser.parseString(envelope("0", "成功", data)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : top.entrySet()) {
                    env.add(e.getKey(), e.getValue());
                }
                return env.toString();
            }
            return envelope("0", "成功", data);
        } catch (Fail f) {
            return envelope("1", f.getMessage(), f.data);
        }
    }

    static String envelope(String code, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultDesc", desc);
        o.add("resultData", data);
        return o.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }

    /** k=v&k=v; values the SDK sends un-encoded (JSON body, spaces) are taken as they are. */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
