/*
 * Stands in for the company's backend server, which cannot be had here: one small HTTP server on
 * loopback that answers the app's driver, order, passenger and zhuanxian APIs (plus the weather
 * and place-search services, see Outside). The app reaches it only through the system property
 * driver.server. State lives in memory, seeded from seed.json beside this file.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Entry point and dispatcher: {@link #start(int)} / {@link #stop()} for the app and the tests,
 * {@link #main(String[])} to run it alone. Paths are served as Retrofit forms them from each base
 * URL; the path prefixes of the Rx base URLs (zhuanche/, zhuanxian/, mc/) are dropped first.
 */
public final class Backend {

    /** A refused call, answered as {code, message, data:null}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply sent as it is, outside the {code, message, data} envelope. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    interface Handler {
        /** Returns the data of the envelope (any object Gson can write), or a Raw reply. */
        Object handle(Req r);
    }

    /** One request: path, host and every query, form and multipart field by name. */
    static final class Req {
        final String path;
        final String host;
        final Map<String, String> p = new HashMap<>();
        String body = "";

        Req(String path, String host) {
            this.path = path;
            this.host = host;
        }

        String str(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String k) {
            String v = str(k);
            if (v == null) throw new Fail(-1, "缺少参数 " + k);
            return v;
        }

        long id(String k) {
            try {
                return Long.parseLong(need(k));
            } catch (NumberFormatException e) {
                throw new Fail(-1, "参数无效 " + k);
            }
        }

        double num(String k, double def) {
            String v = str(k);
            try {
                return v == null ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(-1, "参数无效 " + k);
            }
        }

        boolean bool(String k) {
            return "true".equals(str(k));
        }

        /** The driver of the employToken; a missing, unknown or expired token is refused with -2. */
        JsonObject driver() {
            return Store.driverByToken(str("employToken"));
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new HashMap<>();

    static {
        Account.routes(ROUTES);
        Orders.routes(ROUTES);
        Outside.routes(ROUTES);
        SmsPay.routes(ROUTES);
    }

    private static HttpServer server;

    private Backend() {
    }

    /** Seeds the state afresh and listens on 127.0.0.1:port (0 = any free port); returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        Store.load(dataFile());
        SmsPay.paid = false;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last SMS code sent to a driver's account (there is no SMS gateway here), or null. */
    public static String sentCode(String account) {
        synchronized (Store.class) {
            return Store.sentCode(account);
        }
    }

    /** The stored records of a list (e.g. "orders", "payments", "locations") as JSON, for tests. */
    public static String records(String list) {
        synchronized (Store.class) {
            return GSON.toJson(Store.all(list));
        }
    }

    /** Adds a record to a list as the company's side does (a notice posted, an order dispatched), for tests. */
    public static void add(String list, String json) {
        synchronized (Store.class) {
            Store.add(list, JsonParser.parseString(json).getAsJsonObject());
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** -Dbackend.data, else stubs/server/seed.json under the working folder or the project folder. */
    private static File dataFile() {
        String named = System.getProperty("backend.data");
        if (named != null) return new File(named);
        File f = new File("stubs/server/seed.json");
        if (f.isFile()) return f;
        try {
            File classes = new File(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return new File(classes.getParentFile().getParentFile(), "stubs/server/seed.json");
        } catch (Exception e) {
            return f;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            for (String prefix : new String[]{"zhuanche/", "zhuanxian/", "mc/"}) {
                if (path.startsWith(prefix + "api/")) path = path.substring(prefix.length());
            }
            Handler h = ROUTES.get(path);
            if (h == null) h = ROUTES.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
            if (h == null) {
                reply(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(path, ex.getRequestHeaders().getFirst("Host"));
            parse(ex, r);
            JsonObject env = new JsonObject();
            Object data;
            try {
                synchronized (Store.class) {
                    data = h.handle(r);
                }
                env.addProperty("code", 0);
                env.addProperty("message", "成功");
            } catch (Fail f) {
                data = null;
                env.addProperty("code", f.code);
                env.addProperty("message", f.getMessage());
            }
            if (data instanceof Raw) {
                reply(ex, 200, ((Raw) data).type, ((Raw) data).body);
                return;
            }
            env.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            reply(ex, 200, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Each reply closes its connection: the app's OkHttp (no retry on failure) would else reuse one
     * that this server has closed while idle.
     */
    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string, then form or multipart body (file parts keep their file name as value). */
    private static void parse(HttpExchange ex, Req r) throws IOException {
        fields(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            fields(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String key = name.find() ? name.group(1) : "_part" + r.p.size();
                r.p.put(key, file.find() ? file.group(1) : text);
                if (!r.body.isEmpty()) r.body += "\n";
                r.body += text;
            }
        } else {
            r.body = new String(body, StandardCharsets.UTF_8);
        }
    }

    private static void fields(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
