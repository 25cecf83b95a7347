// Stand-in for the driver platform server, written for local runs and tests (not the real backend).
// PlatformServer: entry points, HTTP plumbing, routing, the STS call and a small in-memory OSS object store.
package com.gallarix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.BufferedInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in HTTP server for the driver app. Every API answer is HTTP 200 with JSON {"code":0,"msg":..., payload};
 * code 505 means the login lapsed. The token travels in the "token" header (STS: "?token=").
 */
public final class PlatformServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final boolean QUIET = Boolean.getBoolean("stub.quiet");

    interface Handler {
        JsonObject handle(Req r);
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One API request: method, normalised path, query, headers, body, and the caller when logged in. */
    static final class Req {
        String method, path, token;
        Map<String, String> query = new HashMap<>();
        Headers headers;
        byte[] body = new byte[0];
        JsonElement json;
        JsonObject driver;

        JsonObject obj() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** First non-empty value among the keys, looked up in the JSON body and then the query. */
        String str(String... keys) {
            for (String k : keys) {
                String v = Store.s(obj(), k);
                if (v == null) v = query.get(k);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        int integer(String key, int def) {
            String v = str(key);
            return v == null ? def : (int) Store.parse(v);
        }
    }

    private static final class Route {
        final String method;
        final boolean auth;
        final Handler handler;

        Route(String method, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ServerSocket front;
    private final ExecutorService relays = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-front");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final Api api;
    private final Recognition recognition;
    private SSLContext tls;
    private final Map<String, Route> routes = new HashMap<>();
    private volatile int failCode;
    private volatile String failMsg;
    private final Map<String, Long> lateMillis = new ConcurrentHashMap<>();

    private PlatformServer(int port, Store store) throws IOException {
        this.store = store;
        this.front = new ServerSocket();
        front.bind(new InetSocketAddress("127.0.0.1", port));
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.api = new Api(store, this);
        this.recognition = new Recognition(store);
        api.register(this);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        PlatformServer s = start(port);
        System.out.println("Driver platform stand-in listening on " + s.url());
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. Seed: -Dstub.seed, else stubs/server/seed.json found upwards from the CWD. */
    public static PlatformServer start(int port) {
        return start(port, null);
    }

    public static PlatformServer start(int port, String seedPath) {
        try {
            PlatformServer s = new PlatformServer(port, Store.load(seedPath));
            s.http.start();
            s.relays.execute(s::acceptLoop);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server: " + e, e);
        }
    }

    public int port() { return front.getLocalPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        for (String k : PROXY_SETTINGS) System.clearProperty(k);
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
        relays.shutdownNow();
    }

    public Store store() { return store; }

    private static final String[] PROXY_SETTINGS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    /**
     * Points this JVM's HTTP clients at the stand-in for the third-party hosts (Recognition.HOSTS, kept as they are in
     * the app): OkHttp follows the JVM's proxy settings, so their calls come here (HTTPS through CONNECT, answered
     * with stubs/server/tls.p12, which becomes the trust store). Calls to 127.0.0.1 stay direct. stop() clears them.
     */
    public PlatformServer proxyThirdParties() {
        String[] values = {"127.0.0.1", String.valueOf(port()), "127.0.0.1", String.valueOf(port()),
                Recognition.find(TLS_STORE).toString(), TLS_PASSWORD, "PKCS12"};
        for (int i = 0; i < values.length; i++) System.setProperty(PROXY_SETTINGS[i], values[i]);
        return this;
    }

    /** The last SMS code issued by getCode for this phone (kept after it is used). */
    public String lastSmsCode(String phone) { synchronized (store) { return store.lastSms.get(phone); } }

    /** The last receiveGoodsCode code, by addressWaybillId or by waybillId. */
    public String lastReceiveCode(String id) {
        synchronized (store) {
            String c = store.receiveCodes.get(id);
            return c != null ? c : store.lastReceiveByWaybill.get(id);
        }
    }

    /** Drops every login token: later calls that need login answer 505. */
    public void expireTokens() { synchronized (store) { store.tokens.clear(); } }

    /** Logs a phone in directly and returns its token (test shortcut). */
    public String issueToken(String phone) {
        synchronized (store) {
            JsonObject d = store.driver(phone);
            return d == null ? null : store.newToken(Store.s(d, "memberNo"));
        }
    }

    /** Makes the next API call (any route) answer {"code":code,"msg":msg} without doing anything. */
    public void failNext(int code, String msg) {
        failMsg = msg;
        failCode = code;
    }

    /** Answers the API calls to this path this many milliseconds late (0: on time again). */
    public void answerLate(String path, long millis) {
        lateMillis.put(path, millis);
    }

    /** Sets the driver's identity audit result (what a reviewer would do). */
    public void reviewDriver(String phone, boolean pass, String reason) {
        synchronized (store) { api.review(store.driver(phone), pass, reason); }
    }

    void route(String method, String path, boolean auth, Handler h) {
        routes.put(path, new Route(method, auth, h));
    }

    // ---------------------------------------------------------------- front door

    /*
     * The JDK HttpServer rejects any request target starting with "//" (400 before a handler runs), but the app's
     * OssService builds APP_DOMAIN + "/driver-api/..." which gives "//driver-api/..." when APP_DOMAIN ends in "/".
     * So the public port is a byte relay: it collapses the leading slashes of the first request line (and then asks
     * for Connection: close so the client does not reuse that connection); everything else passes through unchanged.
     */
    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket c = front.accept();
                relays.execute(() -> relay(c));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client; Socket b = new Socket("127.0.0.1", http.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int ch, n = 0; n < 65536 && (ch = in.read()) >= 0; n++) {
                head.write(ch);
                if (ch == '\n' && head.size() >= 4 && head.toString("ISO-8859-1").endsWith("\r\n\r\n")) break;
            }
            String h = head.toString("ISO-8859-1");
            if (h.startsWith("CONNECT ")) {
                if (!Recognition.HOSTS.contains(h.substring(8, h.indexOf(':', 8)))) {
                    c.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket s = (SSLSocket) tls().getSocketFactory().createSocket(c, null, c.getPort(), false);
                s.setUseClientMode(false);
                relay(s);
                return;
            }
            int sp = h.indexOf(' ');
            if (sp > 0 && h.startsWith("//", sp + 1)) {
                String[] lines = h.split("\r\n", -1);
                StringBuilder sb = new StringBuilder(lines[0].substring(0, sp + 1) + lines[0].substring(sp + 1).replaceFirst("^/+", "/"));
                for (int i = 1; i < lines.length; i++) {
                    if (lines[i].isEmpty()) break;
                    if (!lines[i].toLowerCase().startsWith("connection:")) sb.append("\r\n").append(lines[i]);
                }
                h = sb.append("\r\nConnection: close\r\n\r\n").toString();
            }
            OutputStream up = b.getOutputStream();
            up.write(h.getBytes(StandardCharsets.ISO_8859_1));
            up.flush();
            relays.execute(() -> {
                try {
                    pipe(in, up);
                    b.shutdownOutput();
                } catch (IOException ignored) {
                    // either side closed
                }
            });
            pipe(b.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
            // either side closed
        }
    }

    private static final String TLS_STORE = "stubs/server/tls.p12", TLS_PASSWORD = "stubserver";

    /** TLS for the tunnelled third-party hosts: tls.p12 holds one certificate naming them all. */
    private synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try (InputStream in = Files.newInputStream(Recognition.find(TLS_STORE))) {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(in, TLS_PASSWORD.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, TLS_PASSWORD.toCharArray());
                tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) >= 0; ) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI u = ex.getRequestURI();
            // "//driver-api/..." parses as an authority, so take the raw request target and split it ourselves.
            String target = u.getScheme() == null ? u.toString() : u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
            int q = target.indexOf('?');
            String rawPath = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
            String method = ex.getRequestMethod().toUpperCase();
            String path = decode(rawPath);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            if (u.getScheme() != null && !Recognition.HOSTS.contains(host)) {
                sendJson(ex, 502, err(502, "不是替身服务器代答的地址: " + host), path);
                return;
            }
            if (Recognition.HOSTS.contains(host)) {
                Req r = new Req();
                r.method = method;
                r.path = path;
                r.query = query;
                r.headers = ex.getRequestHeaders();
                r.body = readAll(ex.getRequestBody());
                if (String.valueOf(r.headers.getFirst("Content-Type")).startsWith("application/json")) r.json = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
                JsonObject out;
                synchronized (store) {
                    out = recognition.handle(host, r);
                }
                JsonElement status = out.remove("_status");
                sendJson(ex, status == null ? 200 : status.getAsInt(), out, host + path);
                return;
            }
            String bucket = virtualHostBucket(ex.getRequestHeaders().getFirst("Host"));
            if (bucket != null) {
                oss(ex, method, bucket, path.substring(1));
                return;
            }
            if (path.startsWith("/oss/")) {
                String rest = path.substring(5);
                int slash = rest.indexOf('/');
                if (slash > 0) {
                    oss(ex, method, rest.substring(0, slash), rest.substring(slash + 1));
                    return;
                }
            }
            if (path.equals("/driver-api/v1/config/securityToken")) {
                sendJson(ex, 200, sts(query.get("token")), path);
                return;
            }
            if (path.startsWith("/files/") && ("GET".equals(method) || "HEAD".equals(method))) {
                serveFile(ex, method, path);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                // Path-style (IP endpoint: /bucket/key) or custom-domain (/key) object uploads and reads.
                if ("PUT".equals(method) || (("GET".equals(method) || "HEAD".equals(method)) && ossKeyFor(path) != null)) {
                    String[] bk = ossKeyFor(path) != null ? ossKeyFor(path) : splitOssPath(path);
                    oss(ex, method, bk[0], bk[1]);
                    return;
                }
                sendJson(ex, 404, err(404, "接口不存在: " + method + " " + path), path);
                return;
            }
            if (!route.method.equals(method)) {
                sendJson(ex, 405, err(405, "请求方式不支持: " + method), path);
                return;
            }
            Req r = new Req();
            r.method = method;
            r.path = path;
            r.query = query;
            r.headers = ex.getRequestHeaders();
            r.body = readAll(ex.getRequestBody());
            String ct = String.valueOf(r.headers.getFirst("Content-Type")).toLowerCase();
            if (r.body.length > 0 && !ct.startsWith("multipart/")) {
                try {
                    r.json = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    sendJson(ex, 200, err(400, "请求体不是合法的JSON"), path);
                    return;
                }
            }
            JsonObject out;
            synchronized (store) {
                out = dispatch(route, r);
            }
            try {
                Thread.sleep(lateMillis.getOrDefault(path, 0L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            sendJson(ex, 200, out, path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, err(500, "服务器内部错误: " + e), ex.getRequestURI().toString());
        }
    }

    private JsonObject dispatch(Route route, Req r) {
        if (failMsg != null) {
            JsonObject o = err(failCode, failMsg);
            failMsg = null;
            return o;
        }
        r.token = r.headers.getFirst("token");
        String member = r.token == null ? null : store.tokens.get(r.token);
        r.driver = member == null ? null : store.driver(member);
        if (route.auth && r.driver == null) return err(505, "登录已过期");
        try {
            JsonObject out = route.handler.handle(r);
            if (out == null) out = new JsonObject();
            JsonObject res = Store.obj("code", out.has("code") ? out.get("code").getAsInt() : 0, "msg", out.has("msg") ? Store.s(out, "msg") : "成功");
            for (Map.Entry<String, JsonElement> e : out.entrySet())
                if (!e.getKey().equals("code") && !e.getKey().equals("msg")) res.add(e.getKey(), e.getValue());
            return res;
        } catch (ApiError e) {
            return err(e.code, e.getMessage());
        }
    }

    static JsonObject err(int code, String msg) {
        return Store.obj("code", code, "msg", msg);
    }

    // ---------------------------------------------------------------- STS and object store

    private JsonObject sts(String token) {
        JsonObject o = new JsonObject();
        synchronized (store) {
            if (token == null || !store.tokens.containsKey(token)) {
                o.addProperty("StatusCode", 401);
                o.addProperty("ErrorCode", "InvalidToken");
                o.addProperty("ErrorMessage", "登录已过期,token无效");
                return o;
            }
            long exp = System.currentTimeMillis() + 3600_000L;
            String sec = "CAIS" + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            store.stsTokens.put(sec, exp);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            o.addProperty("StatusCode", 200);
            o.addProperty("AccessKeyId", "STS.stub" + Long.toHexString(store.random.nextLong()));
            o.addProperty("AccessKeySecret", Long.toHexString(store.random.nextLong()) + Long.toHexString(store.random.nextLong()));
            o.addProperty("SecurityToken", sec);
            o.addProperty("Expiration", f.format(new Date(exp)));
        }
        return o;
    }

    /** Bucket from a virtual-host style Host header ("bucket.127.0.0.1:port"), else null. */
    private String virtualHostBucket(String host) {
        if (host == null) return null;
        String h = host.replaceAll(":\\d+$", "");
        int dot = h.indexOf('.');
        if (dot <= 0 || h.matches("[0-9.]+")) return null;
        String first = h.substring(0, dot), rest = h.substring(dot + 1);
        synchronized (store) {
            if (store.buckets.contains(first) || rest.matches("[0-9.]+") || rest.startsWith("localhost")) return first;
        }
        return null;
    }

    /** "/bucket/key" when the first segment is a known bucket, else "/key" in the first seeded bucket. */
    private String[] splitOssPath(String path) {
        String p = path.substring(1);
        int slash = p.indexOf('/');
        synchronized (store) {
            if (slash > 0 && store.buckets.contains(p.substring(0, slash))) return new String[]{p.substring(0, slash), p.substring(slash + 1)};
            return new String[]{store.buckets.isEmpty() ? "default" : store.buckets.get(0), p};
        }
    }

    private String[] ossKeyFor(String path) {
        String[] bk = splitOssPath(path);
        synchronized (store) { return store.ossObjects.containsKey(bk[0] + "/" + bk[1]) ? bk : null; }
    }

    private void oss(HttpExchange ex, String method, String bucket, String key) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Headers h = ex.getResponseHeaders();
        h.set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase());
        h.set("Server", "AliyunOSS-stub");
        String full = bucket + "/" + key;
        // Writes are stored without checking the request signature, and a write with no
        // x-oss-security-token header is accepted outright; any bucket name is also accepted. Real
        // OSS verifies the Authorization signature, rejects an unsigned write to a bucket that is
        // not public-read-write with 403, and answers NoSuchBucket for a bucket that does not
        // exist.
        if ("PUT".equals(method) || "POST".equals(method)) {
            String sec = ex.getRequestHeaders().getFirst("x-oss-security-token");
            synchronized (store) {
                Long exp = sec == null ? null : store.stsTokens.get(sec);
                if (sec != null && (exp == null || exp < System.currentTimeMillis())) {
                    sendBytes(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>InvalidSecurityToken</Code>"
                            + "<Message>The security token you provided is invalid.</Message></Error>").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                // A POST stores its whole raw request body as the object, whereas OSS PostObject
                // takes a multipart form and stores only its file field.
                store.ossObjects.put(full, body);
            }
            h.set("ETag", "\"" + md5Hex(body) + "\"");
            h.set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
            log(method + " oss " + full + " (" + body.length + " bytes)");
            sendBytes(ex, 200, null, new byte[0]);
            return;
        }
        byte[] data;
        synchronized (store) { data = store.ossObjects.get(full); }
        // Any method other than PUT, POST, GET or HEAD (DELETE, for instance) gets 404 NoSuchKey
        // here, even when the object exists, whereas OSS DeleteObject removes the object and
        // answers 204.
        if (data == null || !("GET".equals(method) || "HEAD".equals(method))) {
            sendBytes(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        h.set("ETag", "\"" + md5Hex(data) + "\"");
        // The content type comes only from the key's extension: jpg or jpeg, png, and everything
        // else octet-stream. The type sent with the upload is ignored, unlike OSS, which returns
        // the Content-Type stored with the object.
        sendBytes(ex, 200, guessType(key), "HEAD".equals(method) ? null : data);
    }

    private void serveFile(HttpExchange ex, String method, String path) throws IOException {
        String[] parts = path.split("/");
        byte[] data = parts.length > 2 ? store.fileBytes(parts[2]) : null;
        if (data == null) {
            sendJson(ex, 404, err(404, "文件不存在"), path);
            return;
        }
        sendBytes(ex, 200, guessType(path), "HEAD".equals(method) ? null : data);
    }

    /** CRC-64/ECMA-182 as OSS computes it (reflected, init and xorout all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= (b & 0xff);
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- multipart

    /** One multipart part: form name, file name (may be null), content type and bytes. */
    static final class Part {
        String name, filename, contentType;
        byte[] data;
    }

    static List<Part> multipart(Req r) {
        List<Part> parts = new ArrayList<>();
        String ct = r.headers.getFirst("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF after the boundary line
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            Part p = new Part();
            for (String line : new String(b, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = param(line, "name");
                    p.filename = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2 >= headEnd + 4 ? next - 2 : next; // strip the CRLF before the next boundary
            p.data = java.util.Arrays.copyOfRange(b, headEnd + 4, dataEnd);
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- io helpers

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            try {
                m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
                // malformed escape: skip the pair
            }
        }
        return m;
    }

    private static String decode(String rawPath) {
        try {
            return URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return rawPath;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private void sendJson(HttpExchange ex, int status, JsonObject body, String path) throws IOException {
        log(ex.getRequestMethod() + " " + path + " -> " + (body.has("code") ? body.get("code") : body.get("StatusCode")));
        sendBytes(ex, status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data == null || data.length == 0 ? -1 : data.length);
        if (data != null && data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
        ex.close();
    }

    static void log(String line) {
        if (!QUIET) System.out.println("[stub] " + line);
    }
}
