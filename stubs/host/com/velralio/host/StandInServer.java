// A stand-in for the app's server, written for this project (it is not part of the app): a small
// HTTP server on 127.0.0.1 that keeps its data in memory, loaded from stubs/data/seed.json, and
// answers every path the app calls with {"Code","Message","Template","Count"} (always HTTP 200), and
// keeps uploaded pictures, serving them back under the names it gave them.
package com.velralio.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Server plumbing: start/reset, the in-memory state and the JSON helpers the routes use.
 * The endpoints themselves are in {@link StandInRoutes} and {@link StandInTrade}.
 *
 * One HttpServer per JVM: it is kept in the system properties, so a test class loaded again by
 * another Robolectric sandbox takes the running server over (its own handler and state) instead
 * of binding the port a second time.
 */
public class StandInServer {

    private static final String SERVER_KEY = "com.velralio.host.StandInServer.httpServer";
    private static final Object LOCK = new Object();

    private static JsonObject sState;
    private static int sNextId;
    private static byte[] sPng;
    private static final Map<String, byte[]> sUploads = new HashMap<String, byte[]>();

    /** Starts the server (once per JVM) on the port of velralio.server; the data is the seed. */
    public static void start() {
        synchronized (System.getProperties()) {
            synchronized (LOCK) {
                if (sState == null) {
                    loadSeed();
                }
            }
            Properties props = System.getProperties();
            Object running = props.get(SERVER_KEY);
            HttpServer server;
            if (running instanceof HttpServer) {
                // Started before, maybe from another class loader: answer with this loader's state.
                server = (HttpServer) running;
                server.removeContext("/");
                server.createContext("/", new Handler());
            } else {
                try {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()), 0);
                } catch (IOException e) {
                    throw new IllegalStateException("stand-in server: cannot bind 127.0.0.1:" + port(), e);
                }
                server.createContext("/", new Handler());
                server.start();
                props.put(SERVER_KEY, server);
            }
        }
    }

    /** Puts the data back to the seed (stubs/data/seed.json). */
    public static void reset() {
        synchronized (LOCK) {
            loadSeed();
        }
    }

    /** The live state (same keys as seed.json). Change it only inside synchronized (lock()). */
    public static JsonObject state() {
        return sState;
    }

    public static Object lock() {
        return LOCK;
    }

    public static int port() {
        String url = System.getProperty("velralio.server", "http://127.0.0.1:18080");
        int p = URI.create(url).getPort();
        return p > 0 ? p : 80;
    }

    private static void loadSeed() {
        InputStream in = StandInServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("stand-in server: /seed.json is not on the class path");
        }
        try {
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            sState = JsonParser.parseReader(reader).getAsJsonObject();
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sNextId = 100;
        sUploads.clear();
    }

    // ---- request handling ----

    static class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                String lower = path.toLowerCase();
                if ("GET".equals(exchange.getRequestMethod()) && (lower.endsWith(".png") || lower.endsWith(".jpg"))) {
                    byte[] uploaded;
                    synchronized (LOCK) {
                        uploaded = uploaded(path.substring(1));
                    }
                    send(exchange, 200, lower.endsWith(".png") ? "image/png" : "image/jpeg", uploaded != null ? uploaded : png());
                    return;
                }
                if ("POST".equals(exchange.getRequestMethod()) && "/service/uploadimage".equals(lower)) {
                    byte[] bytes = readAll(exchange.getRequestBody());
                    JsonObject answer;
                    synchronized (LOCK) {
                        answer = upload(bytes);
                    }
                    send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                JsonElement body = null;
                boolean badBody = false;
                if ("POST".equals(exchange.getRequestMethod())) {
                    String raw = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                    if (raw.startsWith("=")) {
                        raw = raw.substring(1);
                    } else if (raw.contains("=")) {
                        body = new Gson().toJsonTree(parseQuery(raw));
                        raw = "";
                    }
                    raw = URLDecoder.decode(raw, "UTF-8");
                    if (raw.trim().length() > 0) {
                        try {
                            body = JsonParser.parseString(raw);
                        } catch (RuntimeException e) {
                            badBody = true;
                        }
                    }
                }
                JsonObject answer;
                if (badBody) {
                    answer = fail(1, "请求数据格式错误");
                } else {
                    synchronized (LOCK) {
                        answer = StandInRoutes.handle(lower, query, body);
                    }
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                send(exchange, 200, "application/json; charset=utf-8",
                        fail(500, "服务器错误: " + e).toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Query parameters, names looked up without regard to case (the app sends both userid and userId). */
    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null || raw.length() == 0) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    /** Keeps the body of /Service/UploadImage (a PNG or JPEG picture); Template = its name, e.g. "Upload/p101.png". */
    private static JsonObject upload(byte[] bytes) {
        boolean png = bytes.length > 8 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        boolean jpg = bytes.length > 3 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
        if (!png && !jpg) {
            return fail(1, "请上传图片");
        }
        String name = "Upload/" + newId("p") + (png ? ".png" : ".jpg");
        sUploads.put(name, bytes);
        return ok(p(name), 1);
    }

    /** The uploaded picture of this name, also asked for in a size ("Upload/p101_1024x768.png"); null if none. */
    private static byte[] uploaded(String name) {
        byte[] bytes = sUploads.get(name);
        return bytes != null ? bytes : sUploads.get(name.replaceFirst("_\\d+x\\d+(\\.\\w+)$", "$1"));
    }

    /** A tiny valid PNG (4x4, light grey), made once. */
    private static synchronized byte[] png() throws IOException {
        if (sPng == null) {
            int w = 4, h = 4;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w * 3; x++) {
                    raw.write(0xCC);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            sPng = out.toByteArray();
        }
        return sPng;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    // ---- helpers for the routes (called with LOCK held) ----

    static JsonObject ok(JsonElement template, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", 0);
        o.addProperty("Message", "成功");
        o.add("Template", template == null ? JsonNull.INSTANCE : template);
        o.addProperty("Count", count);
        return o;
    }

    static JsonObject ok(JsonElement template) {
        int count = template != null && template.isJsonArray() ? template.getAsJsonArray().size()
                : (template == null || template.isJsonNull() ? 0 : 1);
        return ok(template, count);
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.add("Template", JsonNull.INSTANCE);
        o.addProperty("Count", 0);
        return o;
    }

    static JsonArray table(String name) {
        JsonArray a = sState.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            sState.add(name, a);
        }
        return a;
    }

    static JsonObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user with this UserId or AccountId (the app uses both). */
    static JsonObject user(String idOrAccount) {
        JsonObject u = find("Users", "UserId", idOrAccount);
        return u != null ? u : find("Users", "AccountId", idOrAccount);
    }

    /** {UserId, NickName, Portrait} of a user. */
    static JsonObject head(JsonObject user) {
        JsonObject h = new JsonObject();
        h.addProperty("UserId", str(user, "UserId"));
        h.addProperty("NickName", str(user, "NickName"));
        h.addProperty("Portrait", str(user, "Portrait"));
        return h;
    }

    /** The member of o named key, looked up exactly first, then without regard to case. */
    static JsonElement get(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null) {
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    return entry.getValue();
                }
            }
        }
        return e;
    }

    static boolean has(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && !e.isJsonNull();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static int num(JsonObject o, String key) {
        JsonElement e = get(o, key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = get(o, key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** One page (PageIndex from 1, so 0 or less is an empty page; PageSize 0 or less = everything). */
    static JsonArray page(JsonArray all, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        JsonArray out = new JsonArray();
        int from = (pageIndex - 1) * pageSize;
        for (int i = Math.max(from, 0); i < all.size() && i < from + pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static String newId(String prefix) {
        return prefix + (++sNextId);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    static List<String> friendIds(String userId) {
        List<String> ids = new ArrayList<String>();
        for (JsonElement e : table("Friends")) {
            JsonObject f = e.getAsJsonObject();
            if (userId != null && userId.equals(str(f, "UserId")) && num(f, "State") == 1) {
                ids.add(str(f, "TargetUserId"));
            }
        }
        return ids;
    }

    static void payRecord(String userId, String typeName, int inType, double amount) {
        JsonObject r = new JsonObject();
        r.addProperty("Id", newId("pr"));
        r.addProperty("UserId", userId);
        r.addProperty("TypeName", typeName);
        r.addProperty("InType", inType);
        r.addProperty("Amount", amount);
        r.addProperty("RecordTime", now());
        table("PayRecords").add(r);
    }

    static void addBalance(JsonObject u, double amount) {
        u.addProperty("Balance", Math.round((dbl(u, "Balance") + amount) * 100) / 100.0);
    }

    /** The UserId of an id or account id (unknown ids stay as they are). */
    static String idOf(String idOrAccount) {
        JsonObject u = user(idOrAccount);
        return u != null ? str(u, "UserId") : String.valueOf(idOrAccount);
    }

    static void message(String receiverId, int type, JsonObject content) {
        JsonObject m = new JsonObject();
        m.addProperty("Id", newId("m"));
        m.addProperty("Type", type);
        m.addProperty("ReceiverId", receiverId);
        m.addProperty("IsRead", 0);
        m.addProperty("RecordTime", now());
        m.addProperty("Content", content.toString());
        table("Messages").add(m);
    }

    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Copies sorted by a number (or digits text) field, largest first. */
    static JsonArray sorted(List<JsonObject> rows, final String key) {
        Collections.reverse(rows); // equal keys: the later added first
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(dbl(b, key), dbl(a, key));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            out.add(o);
        }
        return out;
    }

    static JsonPrimitive p(String s) {
        return new JsonPrimitive(s);
    }

    static JsonPrimitive p(int n) {
        return new JsonPrimitive(n);
    }
}
