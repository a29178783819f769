// Stand-in for the app's own backend server, which can't be had: a plain HTTP server on
// 127.0.0.1 (port from the system property "backend.port", default 0 = any free port) that a test
// or the start launches with start(). It answers the endpoints that the app's jobs call with the
// JSON shapes their callers parse, filled from what the app sent and stored before (in memory,
// see Store), and from the seed data in seed.json beside this file. Each path has one handler in
// Routes; an unknown path answers 404 and is logged.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** The app reads its server address from this system property; start() sets it. */
    public static final String BASE_URL_PROPERTY = "quatevio.baseUrl";

    /** Answers one path. It returns a JsonElement, a String, a file's bytes, any object Gson can write, or null for {"success":1}. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A handler's refusal: the status code and the JSON body that go back. */
    public static class HttpError extends Exception {
        final int status;
        final JsonObject body;
        /** A text that goes back as the whole body in place of the JSON one (a status word that the app compares), or null. */
        String text;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
            this.body = new JsonObject();
            body.addProperty("success", 0);
            body.addProperty("error", message);
        }
    }

    private static final Map<String, Handler> routes = new LinkedHashMap<>();
    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static Store store;

    private BackendServer() {
    }

    /** Registers the handler of a path ("patient/event"); a "*" segment matches any one segment. */
    public static synchronized void route(String path, Handler handler) {
        routes.put(trim(path), handler);
    }

    /** Starts the server once (later calls keep it) and points the app at it; returns baseUrl(). */
    public static synchronized String start() {
        if (server == null) {
            try {
                store = Store.seeded();
                if (store.firebaseSeed != null) {
                    com.google.firebase.database.FirebaseDatabase.getInstance().getReference()
                            .setValue(gson.fromJson(store.firebaseSeed, Object.class));
                }
                Routes.registerAll();
                int port = Integer.getInteger("backend.port", 0);
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.createContext("/", BackendServer::serve);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "backend-standin");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException("The backend stand-in could not start", e);
            }
        }
        System.setProperty(BASE_URL_PROPERTY, baseUrl());
        return baseUrl();
    }

    /** Forgets what the app sent: the store goes back to the seed data (the server keeps running). */
    public static synchronized void reset() {
        store = Store.seeded();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:PORT/", the address that the app's base url points at. */
    public static synchronized String baseUrl() {
        if (server == null) throw new IllegalStateException("The backend stand-in is not started");
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** What the server holds: the seed data and what the app has sent. */
    public static synchronized Store store() {
        if (store == null) store = Store.seeded();
        return store;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = trim(exchange.getRequestURI().getPath());
        int status = 200;
        String body;
        byte[] file = null;
        try {
            Request request = new Request(exchange, path);
            Handler handler = find(path, request);
            if (handler == null) {
                System.err.println("backend stand-in: no handler for " + exchange.getRequestMethod() + " /" + path);
                throw new HttpError(404, "No such endpoint: /" + path);
            }
            Object result;
            synchronized (store()) {
                result = handler.handle(request);
            }
            if (result instanceof byte[]) file = (byte[]) result;
            body = file != null ? "" : write(result);
        } catch (HttpError e) {
            status = e.status;
            body = e.text != null ? e.text : e.body.toString();
        } catch (Exception e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("success", 0);
            error.addProperty("error", String.valueOf(e));
            body = error.toString();
            e.printStackTrace();
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized Handler find(String path, Request request) {
        Handler exact = routes.get(path);
        if (exact != null) return exact;
        String[] segments = path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            if (pattern.length != segments.length) continue;
            List<String> captured = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].equals("*")) captured.add(segments[i]);
                else match = pattern[i].equals(segments[i]);
            }
            if (match) {
                request.pathParams.addAll(captured);
                return route.getValue();
            }
        }
        return null;
    }

    private static String write(Object result) {
        if (result == null) {
            JsonObject ok = new JsonObject();
            ok.addProperty("success", 1);
            return ok.toString();
        }
        if (result instanceof String) return (String) result;
        if (result instanceof JsonElement) return result.toString();
        return gson.toJson(result);
    }

    private static String trim(String path) {
        String trimmed = path == null ? "" : path;
        while (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        while (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);
        return trimmed;
    }

    /** One request: its path, the values it carries (query, form, JSON or multipart fields) and its session. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The segments that the "*" of the route matched, in order. */
        public final List<String> pathParams = new ArrayList<>();
        /** All values sent: query string, then form or multipart fields, then a JSON body's fields. */
        public final JsonObject params = new JsonObject();
        /** The JSON body as sent, or null. */
        public JsonElement json;
        /** The body as sent, as text. */
        public final String body;
        /** The session token from the "session" cookie, or null. */
        public final String session;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            byte[] raw = readAll(exchange.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8);
            this.body = text;
            if (type.contains("multipart/form-data")) {
                parseMultipart(text, type);
            } else if (type.contains("json") || text.trim().startsWith("{") || text.trim().startsWith("[")) {
                try {
                    json = JsonParser.parseString(text);
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                            params.add(entry.getKey(), entry.getValue());
                        }
                    }
                } catch (RuntimeException e) {
                    parseForm(text);
                }
            } else {
                parseForm(text);
            }
            this.session = cookie("session");
        }

        /** A value sent under one of the names, as text; "" when none was sent. */
        public String param(String... names) {
            for (String name : names) {
                JsonElement value = params.get(name);
                if (value != null && !value.isJsonNull()) {
                    return value.isJsonPrimitive() ? value.getAsString() : value.toString();
                }
            }
            return "";
        }

        /** Every value of a field that a form body repeats (params keeps the last), in order. */
        public List<String> formValues(String name) {
            List<String> values = new ArrayList<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && decode(kv[0]).equals(name)) values.add(decode(kv[1]));
            }
            return values;
        }

        /** The value of a request header, or "" when none was sent. */
        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** Sends a cookie with the answer. */
        public void setCookie(String name, String value) {
            exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
        }

        private String cookie(String name) {
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers == null) return null;
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(name)) return pair[1];
                }
            }
            return null;
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                params.addProperty(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        private void parseMultipart(String text, String type) {
            int at = type.indexOf("boundary=");
            if (at < 0) return;
            String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                String headers = part.substring(0, headerEnd);
                String value = part.substring(headerEnd + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                if (headers.contains("filename=")) params.addProperty(name.group(1), "file:" + value.length() + " bytes");
                else params.addProperty(name.group(1), value);
            }
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                return text;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
