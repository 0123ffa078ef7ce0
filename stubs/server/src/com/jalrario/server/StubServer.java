// Stand-in of the app's backend server (www.app-server.example): the HTTP front, on loopback over plain HTTP. Not the real server.
package com.jalrario.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's endpoints ({@link Backend}), the uploaded files (GET /files/NAME) and each post's
 * page (GET /wv/ID, the post's wv and shareUrl), and records ad tracker hits (GET /track/...).
 *
 * <pre>
 * StubServer server = StubServer.start(0);   // 0 = any free port
 * server.baseUrl();                          // http://127.0.0.1:PORT
 * server.lastCode("13800000000");            // the SMS code last "texted" to that phone
 * server.stop();
 * </pre>
 *
 * The category list is read at start from stubs/server/categories.json (found from the working
 * directory or its parents), or from the path in system property {@code stubserver.categories};
 * the subject list from subjects.json beside it.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String CATEGORIES = "stubs/server/categories.json";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;

    private StubServer(int port, Path categories) throws IOException {
        String json = new String(Files.readAllBytes(categories), StandardCharsets.UTF_8);
        JsonElement root = new JsonParser().parse(json);
        if (root.isJsonObject()) root = root.getAsJsonObject().get("categories"); // {"about": ..., "categories": [...]}
        List<Map<String, Object>> list = GSON.fromJson(root, new TypeToken<List<Map<String, Object>>>() {}.getType());
        for (Map<String, Object> c : list) c.put("iCategoryId", Backend.num(c.get("iCategoryId"), 0));
        backend = new Backend(list);
        Path subjects = categories.resolveSibling("subjects.json"); // {"about": ..., "subjects": [...]}
        if (Files.isRegularFile(subjects)) {
            JsonElement s = new JsonParser().parse(new String(Files.readAllBytes(subjects), StandardCharsets.UTF_8));
            backend.setSubjects(GSON.fromJson(s.getAsJsonObject().get("subjects"), new TypeToken<List<Map<String, Object>>>() {}.getType()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the given port (0 = any free one) and prints "listening on PORT". */
    public static StubServer start(int port) throws IOException {
        return start(port, null);
    }

    public static StubServer start(int port, Path categoriesFile) throws IOException {
        StubServer s = new StubServer(port, categoriesFile != null ? categoriesFile : findCategories());
        System.out.println("listening on " + s.port());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The verification code last sent to this phone (also printed to the log), or null. */
    public String lastCode(String phone) {
        return backend.lastCode(phone);
    }

    /** Feedback received, oldest first (iUserId, tContent, sTel, sQQ, sEmail, sWeiXin, dtCreateTime). */
    public List<Map<String, Object>> feedback() {
        synchronized (backend) {
            return new ArrayList<>(backend.feedback);
        }
    }

    /** buildPoint reports received, oldest first, as sent (plus receivedAt). */
    public List<Map<String, Object>> buildPoints() {
        synchronized (backend) {
            return new ArrayList<>(backend.buildPoints);
        }
    }

    /** Gives the server an ad item for one user's home feed: it leads page 1 of their recommendations. */
    public void addAd(int userId, Map<String, Object> item) {
        backend.addAd(userId, item);
    }

    /** Gives a video post (iPostsType 2) its media URL, which the app has no way to upload. */
    public void attachMedia(int postId, String url) {
        backend.attachMedia(postId, url);
    }

    /** Ad tracker GETs received (/track/..., with their query), oldest first. */
    public List<String> trackerHits() {
        synchronized (backend) {
            return new ArrayList<>(backend.trackerHits);
        }
    }

    /** Usage: StubServer PORT [categories.json]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        start(port, args.length > 1 ? Paths.get(args[1]) : null);
    }

    private static Path findCategories() throws FileNotFoundException {
        String prop = System.getProperty("stubserver.categories");
        if (prop != null) return Paths.get(prop);
        Path cwd = Paths.get("").toAbsolutePath();
        for (Path d = cwd; d != null; d = d.getParent()) {
            if (Files.isRegularFile(d.resolve(CATEGORIES))) return d.resolve(CATEGORIES);
        }
        if (Files.isRegularFile(cwd.resolve("categories.json"))) return cwd.resolve("categories.json");
        throw new FileNotFoundException(CATEGORIES + " not found from " + cwd + " (set -Dstubserver.categories=PATH)");
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            boolean get = ex.getRequestMethod().equalsIgnoreCase("GET");
            if (get && path.startsWith("/files/")) {
                Backend.Upload up = backend.file(path.substring("/files/".length()));
                if (up == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, up.contentType, up.data);
                return;
            }
            if (get && path.startsWith("/track/")) { // ad impression / click trackers (imp, clk)
                String query = ex.getRequestURI().getRawQuery();
                backend.trackerHit(path + (query == null ? "" : "?" + query));
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (get && path.startsWith("/wv/")) {
                String page = backend.articlePage(Backend.num(path.substring(4), -1), base);
                if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Backend.Req r = new Backend.Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = path;
            r.base = base;
            r.token = ex.getRequestHeaders().getFirst("sAuthToken");
            r.uid = ex.getRequestHeaders().getFirst("uid");
            parseForm(ex.getRequestURI().getRawQuery(), r.query);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (type.startsWith("multipart/")) {
                parseMultipart(body, boundary(ex.getRequestHeaders().getFirst("Content-Type")), r);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new java.util.HashMap<>();
                parseForm(new String(body, StandardCharsets.UTF_8), form);
                r.body.putAll(form);
            } else if (body.length > 0) {
                try {
                    Map<String, Object> m = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
                    if (m != null) r.body = m;
                } catch (JsonParseException | IllegalStateException e) {
                    sendJson(ex, 400, envelope(400, "请求体不是 JSON 对象", null, null));
                    return;
                }
            }
            Backend.Reply rep = backend.handle(r);
            if (rep == null) sendJson(ex, 404, envelope(404, "no such endpoint: " + r.method + " " + path, null, null));
            else sendJson(ex, 200, envelope(rep.state, rep.msg, rep.data, rep.meta));
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, "server error: " + e, null, null));
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> envelope(int state, String msg, Object data, Map<String, Object> meta) {
        Map<String, Object> m = Backend.map("state", state, "msg", msg, "data", data);
        if (meta != null) m.put("meta", meta);
        return m;
    }

    private static void sendJson(HttpExchange ex, int code, Map<String, Object> json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) return p.substring(9).replace("\"", "");
        }
        return "";
    }

    /** Splits a multipart/form-data body into its parts (name, filename, bytes). */
    private static void parseMultipart(byte[] body, String boundary, Backend.Req r) {
        if (boundary.isEmpty()) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary line
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) break;
            Backend.Part part = new Backend.Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                    part.filename = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            part.data = Arrays.copyOfRange(body, headerEnd + 4, end);
            if (part.name != null) r.parts.put(part.name, part);
            pos = end + 2;
        }
    }

    private static String param(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
