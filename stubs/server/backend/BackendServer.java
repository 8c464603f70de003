/*
 * Stand-in for the app's backend (www.venueapp.example and www.fitness-app.example), which can't
 * be had here. A small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 only.
 * It keeps in memory what the app sends and answers the app's queries from that data, plus a seed
 * file (seed.json) holding what only an administrator creates. Routes live in Routes, data in Store.
 *
 * The app rewrites both hosts to http://127.0.0.1:PORT/, so paths arrive as the app wrote them
 * (App/login.do, venue/..., //balance/...). Doubled slashes are collapsed and paths match without
 * regard to case. Parameters come from the query string, an x-www-form-urlencoded body or a
 * multipart/form-data body (headers parsed leniently). Stored uploads are served back on GET, and
 * so is the update download's placeholder (app.apk, at resources/soft/app.apk). Region names come
 * from the app's own region list (src/main/res/raw/region). Both are read from the working directory.
 *
 * The JDK server answers 400 to any request target that starts with "//" before a handler sees
 * it, and ten of the app's addresses have one (https://www.venueapp.example//balance/...). So the
 * public port is a small front that collapses the slashes in each connection's request line and
 * pipes the bytes through to the HttpServer on an internal port; every reply closes the connection.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Routes routes;
    private ServerSocket front;
    private volatile boolean running = true;

    private BackendServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.routes = new Routes(store);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) loaded from seedFile (may be null). */
    public static BackendServer start(int port, File seedFile) {
        try {
            Store store = new Store();
            if (seedFile != null) {
                store.loadSeed(seedFile);
            }
            File region = new File("src/main/res/raw/region");
            if (region.isFile()) {
                store.loadRegions(region);
            }
            File apk = new File("stubs/server/app.apk");
            if (apk.isFile()) {
                store.files.put("resources/soft/app.apk", Files.readAllBytes(apk.toPath()));
            }
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ExecutorService pool = Executors.newCachedThreadPool();
            final BackendServer server = new BackendServer(http, pool, store);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    server.serve(ex);
                }
            });
            http.setExecutor(pool);
            http.start();
            server.startFront(port);
            store.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    public int getPort() {
        return front.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- front: collapses "//" in request lines, then pipes bytes to the HttpServer ----

    private void startFront(int port) throws IOException {
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        final int inner = http.getAddress().getPort();
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        final Socket client = front.accept();
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                relay(client, inner);
                            }
                        });
                    } catch (IOException | RuntimeException e) {
                        if (!running) {
                            return;
                        }
                    }
                }
            }
        }, "backend-front");
        accept.setDaemon(true);
        accept.start();
    }

    private void relay(final Socket client, int inner) {
        Socket back = null;
        try {
            InputStream cin = client.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = cin.read()) >= 0 && b != '\n' && line.size() < 65536) {
                line.write(b);
            }
            if (b < 0) {
                return;
            }
            String requestLine = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
            String[] parts = requestLine.split(" ", 3);
            if (parts.length == 3) {
                String target = parts[1];
                int q = target.indexOf('?');
                String path = q < 0 ? target : target.substring(0, q);
                String query = q < 0 ? "" : target.substring(q);
                requestLine = parts[0] + " " + path.replaceAll("/{2,}", "/") + query + " " + parts[2];
            }
            back = new Socket(InetAddress.getByName("127.0.0.1"), inner);
            final Socket backend = back;
            OutputStream bout = back.getOutputStream();
            bout.write((requestLine + "\n").getBytes(StandardCharsets.ISO_8859_1));
            bout.flush();
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        pipe(client.getInputStream(), backend.getOutputStream());
                    } catch (IOException ignored) {
                        // the other direction closes both sockets
                    }
                }
            });
            pipe(back.getInputStream(), client.getOutputStream());
        } catch (IOException ignored) {
            // a client that goes away mid-request needs no answer
        } finally {
            closeQuietly(client);
            closeQuietly(back);
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** The SMS code last issued for a mobile number by sendSms.do, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.sms.get(mobile);
        }
    }

    // ---- test hooks: what an administrator, a venue or Alipay would do outside the app ----

    /** Adds amount (may be negative) to a user's wallet balance, as an admin top-up. */
    public void creditBalance(String uid, double amount) {
        synchronized (store) {
            store.creditBalance(uid, amount);
        }
    }

    /** Adds points to a user's score, as an admin grant. */
    public void creditScore(String uid, int points) {
        synchronized (store) {
            store.creditScore(uid, points);
        }
    }

    /** Marks an unpaid order paid as if Alipay had confirmed it (balances untouched, as Alipay paid). */
    public boolean markOrderPaidByAlipay(String oid) {
        synchronized (store) {
            return store.markOrderPaidByAlipay(oid);
        }
    }

    /** The venue side of a sign request: result "2" agrees, "1" refuses. */
    public boolean answerSign(String coachuid, String venueuid, String result) {
        synchronized (store) {
            return store.answerSign(coachuid, venueuid, result);
        }
    }

    /** The venue side of a substitute request: sets its mystatus (2 approve, 3 refuse, 4 confirm start, 6 paid). */
    public boolean setReplaceRequestStatus(String requestId, String status) {
        synchronized (store) {
            return store.setReplaceRequestStatus(requestId, status);
        }
    }

    /** Binds an Alipay account to a user, as a successful Alipay authorisation would. */
    public void bindAlipay(String uid, String uname, String account) {
        synchronized (store) {
            store.bindAlipay(uid, uname, account);
        }
    }

    /** A chat message one user sent another from their own device, still unread. */
    public void sendChat(String fromuid, String touid, String msg) {
        synchronized (store) {
            store.add("chats", "chatid", Store.rec("fromuid", fromuid, "touid", touid, "msg", msg, "file", "",
                    "isread", "false", "chattime", String.valueOf(System.currentTimeMillis())));
        }
    }

    /** Sets the ID-card verification state ("0", "1" verified, "2"). */
    public void setCertification(String uid, String state) {
        synchronized (store) {
            store.setUserField(uid, "certification", state);
        }
    }

    /** A stored user as a copy of its fields, or null. */
    public Map<String, Object> user(String uid) {
        synchronized (store) {
            Map<String, Object> u = store.user(uid);
            return u == null ? null : new LinkedHashMap<String, Object>(u);
        }
    }

    /** The uid of the user with this mobile number, or null. */
    public String uidByMobile(String mobile) {
        synchronized (store) {
            Map<String, Object> u = store.userByMobile(mobile);
            return u == null ? null : Store.s(u, "uid");
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            path = decode(path == null ? "" : path).replaceAll("/{2,}", "/");
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Req req = new Req();
            req.path = path;
            req.method = ex.getRequestMethod();
            parseForm(ex.getRequestURI().getRawQuery(), req.p);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            parseBody(body, ctype, req);
            Routes.Reply reply;
            synchronized (store) {
                reply = routes.handle(req);
            }
            if (reply == null) {
                byte[] file;
                synchronized (store) {
                    file = store.files.get(path);
                }
                if (file != null) {
                    reply = new Routes.Reply(200, contentTypeOf(path), file);
                } else {
                    reply = new Routes.Reply(404, "application/json; charset=utf-8",
                            "{\"ok\":\"false\",\"msg\":\"no such path\",\"map\":{}}".getBytes(StandardCharsets.UTF_8));
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream os = ex.getResponseBody();
            os.write(reply.body);
            os.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] b = ("{\"ok\":\"false\",\"msg\":\"服务器错误\",\"map\":{}}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
            ex.getResponseBody().close();
        } finally {
            ex.close();
        }
    }

    private static void parseBody(byte[] body, String ctype, Req req) {
        if (body.length == 0) {
            return;
        }
        String ct = ctype == null ? "" : ctype.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ctype, req);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            Map<String, Object> m = Store.parseJsonObject(text);
            if (m != null) {
                for (Map.Entry<String, Object> e : m.entrySet()) {
                    if (e.getValue() instanceof String) {
                        req.p.put(e.getKey(), (String) e.getValue());
                    }
                }
                return;
            }
        }
        parseForm(text, req.p);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Lenient multipart parser: header names in any case, any spacing after the colon. */
    private static void parseMultipart(byte[] body, String ctype, Req req) {
        String boundary = null;
        for (String part : ctype.split(";")) {
            String t = part.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = t.substring(9).trim();
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            } else if (start < body.length && body[start] == '\n') {
                start += 1;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                next = body.length;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int sepLen = 4;
            if (headEnd < 0 || headEnd > next) {
                headEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                sepLen = 2;
            }
            if (headEnd >= 0 && headEnd < next) {
                String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + sepLen;
                int dataEnd = next;
                if (dataEnd - 2 >= dataStart && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                    dataEnd -= 2;
                } else if (dataEnd - 1 >= dataStart && body[dataEnd - 1] == '\n') {
                    dataEnd -= 1;
                }
                String name = null;
                String filename = null;
                for (String line : headers.split("\r?\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    if (!line.substring(0, colon).trim().equalsIgnoreCase("content-disposition")) {
                        continue;
                    }
                    String rest = line.substring(colon + 1);
                    name = attr(rest, "name");
                    filename = attr(rest, "filename");
                }
                if (name != null) {
                    byte[] data = new byte[dataEnd - dataStart];
                    System.arraycopy(body, dataStart, data, 0, data.length);
                    if (filename != null) {
                        req.fileField = name;
                        req.fileName = filename;
                        req.fileBytes = data;
                    } else {
                        req.p.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next < body.length ? next : -1;
        }
    }

    private static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            int eq = t.indexOf('=');
            if (eq < 0 || !t.substring(0, eq).trim().equalsIgnoreCase(key)) {
                continue;
            }
            String v = t.substring(eq + 1).trim();
            if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                v = v.substring(1, v.length() - 1);
            }
            return v;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentTypeOf(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** One request: its path (slashes collapsed, no leading slash) and its parameters. */
    static final class Req {
        String path;
        String method;
        final Map<String, String> p = new LinkedHashMap<String, String>();
        String fileField;
        String fileName;
        byte[] fileBytes;

        /** The parameter trimmed, "" when absent or sent as the text "null". */
        String s(String key) {
            String v = p.get(key);
            if (v == null) {
                return "";
            }
            v = v.trim();
            return "null".equals(v) ? "" : v;
        }

        boolean has(String key) {
            return p.containsKey(key);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8899;
        File seed = new File(System.getProperty("britedex.seed", "stubs/server/seed.json"));
        BackendServer server = start(port, seed.isFile() ? seed : null);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + server.getPort() + "/"
                + (seed.isFile() ? " (seed " + seed.getPath() + ")" : " (no seed file at " + seed.getPath() + ")"));
        Thread.currentThread().join();
    }
}
