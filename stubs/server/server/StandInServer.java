/*
 * Stand-in for the app's backend (the /Api/... and /M/... server, its H5 pages and the Aliyun OSS
 * bucket the app uploads pictures to). The real server can't be had, so this one keeps its data in
 * memory, seeded from seed.json beside this file, and computes every reply from that state and the
 * request. No SMS can be sent: the phone code is printed on stdout and kept in lastCode(phone).
 *
 * Run:   java -cp <test class path> server.StandInServer [port]      (default 8090, on 127.0.0.1)
 * Tests: StandInServer.start(0) (any free port; again = fresh state); state in db / objects / codes / qrcodes.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    /** OSS bucket handed out by /getToken; objects are served at base()+"/"+BUCKET+"/"+key. */
    public static final String BUCKET = "standin";

    /** All state: the seed plus what requests changed (users, userplans, posts, orders, ...). */
    public static JSONObject db;
    /** Uploaded OSS objects by key (e.g. "portrait/2/user.png"). */
    public static final Map<String, byte[]> objects = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    /** Last SMS code sent to each phone. */
    public static final Map<String, String> codes = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Scan-to-log-in codes: qrcode -> {codeId, qrcode, userId, confirmed}. */
    public static final Map<String, JSONObject> qrcodes = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** Every API path asked for, in order ("/Api/Personal/hobbyList"). */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public static int port;
    private static HttpServer server;
    private static int ids;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[stand-in] backend on " + base() + "  (seed users: see seed.json)");
    }

    /** Starts on 127.0.0.1:port (0 = any free port). If already running, only the state is reset. */
    public static synchronized void start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    try {
                        serve(ex);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
                    }
                }
            });
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stand-in");
                    t.setDaemon(true);
                    return t;
                }
            }));
            server.start();
            StandInServer.port = server.getAddress().getPort();
        }
        reset();
    }

    /** Reloads the seed and forgets uploads, codes and QR codes. */
    private static synchronized void reset() {
        try {
            db = new JSONObject(readSeed().replace("{base}", base()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException("seed.json is not valid JSON", e);
        }
        objects.clear();
        codes.clear();
        qrcodes.clear();
        requests.clear();
        ids = 1000;
    }

    public static String base() {
        return "http://127.0.0.1:" + port;
    }

    /** The SMS code last sent to this phone, or null. */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The user with this token, phone or userId, or null. */
    public static synchronized JSONObject user(String tokenPhoneOrId) {
        for (JSONObject u : all("users", null, null)) {
            if (tokenPhoneOrId.equals(u.optString("token")) || tokenPhoneOrId.equals(u.optString("phone"))
                    || tokenPhoneOrId.equals(u.optString("userId"))) return u;
        }
        return null;
    }

    /** Makes a newer app version exist (null or "" = the app is up to date). */
    public static synchronized void setLatestVersion(String version, boolean must) {
        put(db, "version", version == null ? "" : version);
        put(db, "versionMust", must ? "1" : "0");
    }

    /** A new scan-to-log-in code, as the web site would show it; the QR payload is qrPayload(code). */
    public static synchronized String newQrCode() {
        String code = "qr" + nextId();
        qrcodes.put(code, o("codeId", nextId(), "qrcode", code, "userId", "", "confirmed", "0"));
        return code;
    }

    public static String qrPayload(String code) {
        return o("qrType", "sweepLogin", "qrCode", code).toString();
    }

    // ---------------------------------------------------------------- HTTP

    private static void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String lower = path.toLowerCase();
        byte[] body = readAll(ex.getRequestBody());
        if ("PUT".equals(ex.getRequestMethod())) {
            // OSS PutObject: any signature is accepted
            String key = objectKey(path);
            objects.put(key, body);
            synchronized (StandInServer.class) {
                Api.objectStored(key);
            }
            System.out.println("[stand-in] OSS put " + key + " (" + body.length + " bytes)");
            ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", "req" + nextId());
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        if (lower.startsWith("/" + BUCKET + "/")) {
            byte[] data = objects.get(objectKey(path));
            if (data != null) send(ex, 200, type(lower), data);
            else if (lower.contains("/portrait/")) send(ex, 200, "image/png", png(path));
            else send(ex, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (lower.startsWith("/img/")) {
            send(ex, 200, "image/png", png(path));
            return;
        }
        if (lower.startsWith("/files/")) {
            String text = "stand-in file " + path;
            if (lower.endsWith(".pdf")) { // a one-page PDF with the path as its title
                text = "%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n2 0 obj <</Type /Pages /Kids [3 0 R] /Count 1>> endobj\n"
                        + "3 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 200 200]>> endobj\n4 0 obj <</Title (" + path + ")>> endobj\n"
                        + "trailer <</Root 1 0 R /Info 4 0 R>>\n%%EOF\n";
            }
            send(ex, 200, type(lower), text.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(body, StandardCharsets.UTF_8).trim(), params);
        if (lower.startsWith("/m/page/") || lower.equals("/m/seeding/agreement")) {
            String html;
            synchronized (StandInServer.class) {
                html = Pages.page(lower.substring(lower.lastIndexOf('/') + 1), params);
            }
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject reply;
        synchronized (StandInServer.class) {
            requests.add(path);
            reply = Api.call(path, params);
        }
        System.out.println("[stand-in] " + path + " " + params + " -> " + reply.optString("status") + " " + reply.optString("info"));
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** "/standin/a/b.png" -> "a/b.png". */
    private static String objectKey(String path) {
        return path.substring(BUCKET.length() + 2);
    }

    private static String type(String lower) {
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            try {
                into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
                // a malformed pair is left out
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** ./seed.json, else stubs/server/server/seed.json under the working directory or one of its parents. */
    private static String readSeed() {
        File seed = new File("seed.json");
        for (File dir = new File("").getAbsoluteFile(); dir != null && !seed.exists(); dir = dir.getParentFile()) {
            seed = new File(dir, "stubs/server/server/seed.json");
        }
        try {
            return new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    /** A 48x48 PNG of one colour picked from the name, for placeholder pictures. */
    private static byte[] png(String name) throws IOException {
        int rgb = 0x4CC15E ^ (name.hashCode() & 0x7F7F7F), w = 48;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zl = d.deflate(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(z, zl));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---------------------------------------------------------------- state helpers

    static synchronized String nextId() {
        return String.valueOf(++ids);
    }

    static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /** A JSON object from key/value pairs; plain values become strings, as the app reads them. */
    static JSONObject o(Object... kv) {
        return with(new JSONObject(), kv);
    }

    /** Puts key/value pairs into j, as o() does. */
    static JSONObject with(JSONObject j, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            put(j, (String) kv[i], v instanceof JSONObject || v instanceof JSONArray ? v : v == null ? "" : String.valueOf(v));
        }
        return j;
    }

    /** A copy of the named string fields of src. */
    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject j = new JSONObject();
        for (String k : keys) put(j, k, src.optString(k));
        return j;
    }

    /** JSONObject.put without the checked exception of Android's org.json. */
    static JSONObject put(JSONObject j, String key, Object value) {
        try {
            j.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return j;
    }

    static JSONArray arr(List<?> items) {
        JSONArray a = new JSONArray();
        for (Object x : items) a.put(x);
        return a;
    }

    static JSONArray list(String name) {
        if (!db.has(name)) put(db, name, new JSONArray());
        return db.optJSONArray(name);
    }

    /** Records of a db list ("posts", "orders", ...) whose key equals val (key null = all of them). */
    public static List<JSONObject> all(String name, String key, String val) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = list(name);
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.optJSONObject(i);
            if (r != null && (key == null || r.optString(key).equals(val))) out.add(r);
        }
        return out;
    }

    public static JSONObject find(String name, String key, String val) {
        List<JSONObject> l = all(name, key, val);
        return l.isEmpty() || val == null || val.isEmpty() ? null : l.get(0);
    }

    static void delete(String name, JSONObject rec) {
        JSONArray a = list(name);
        for (int i = a.length() - 1; i >= 0; i--) if (a.opt(i) == rec) a.remove(i);
    }

    /** The string array under key of r (made when missing). */
    static JSONArray strs(JSONObject r, String key) {
        if (r.optJSONArray(key) == null) put(r, key, new JSONArray());
        return r.optJSONArray(key);
    }

    static boolean has(JSONArray a, String v) {
        for (int i = 0; i < a.length(); i++) if (v.equals(a.optString(i))) return true;
        return false;
    }

    /** Adds or removes v; returns true when v is in the array afterwards. */
    static boolean set(JSONArray a, String v, boolean in) {
        for (int i = a.length() - 1; i >= 0; i--) if (v.equals(a.optString(i))) a.remove(i);
        if (in) a.put(v);
        return in;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
