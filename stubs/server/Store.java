/*
 * Stands in for the company's backend server: its in-memory state (seeded from seed.json), the
 * employTokens and SMS codes it issues, and the JSON helpers the handlers share.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/** All state; every handler runs while holding the lock of this class. */
final class Store {

    static JsonObject db;
    private static long nextId;
    /** employToken -> {driverId, expires}. */
    private static final Map<String, long[]> TOKENS = new HashMap<>();
    /** driver id -> {code, time sent}. */
    private static final Map<Long, String[]> CODES = new HashMap<>();

    private Store() {
    }

    static synchronized void load(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        TOKENS.clear();
        CODES.clear();
        nextId = 10000;
        resolveTimes(db, System.currentTimeMillis());
    }

    /** A key ending in "Ago" (minutes before now) becomes the key without it, in epoch ms. */
    private static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) resolveTimes(x, now);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                if (k.endsWith("Ago")) {
                    o.addProperty(k.substring(0, k.length() - 3), now - o.get(k).getAsLong() * 60000L);
                    o.remove(k);
                } else {
                    resolveTimes(o.get(k), now);
                }
            }
        }
    }

    static long newId() {
        return ++nextId;
    }

    static List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        if (!db.has(list)) db.add(list, new JsonArray());
        for (JsonElement e : db.getAsJsonArray(list)) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> where(String list, Predicate<JsonObject> test) {
        List<JsonObject> out = all(list);
        out.removeIf(test.negate());
        return out;
    }

    static JsonObject find(String list, String key, long id) {
        for (JsonObject o : all(list)) {
            if (l(o, key) == id) return o;
        }
        return null;
    }

    /** As find, but a missing record is refused with -7 and the given name. */
    static JsonObject get(String list, String key, long id, String what) {
        JsonObject o = find(list, key, id);
        if (o == null) throw new Backend.Fail(-7, what + "不存在");
        return o;
    }

    static void add(String list, JsonObject o) {
        all(list);
        db.getAsJsonArray(list).add(o);
    }

    static void remove(String list, JsonObject o) {
        db.getAsJsonArray(list).remove(o);
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A JsonObject from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Backend.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** One page (0-based) in the shape of the app's page beans (totalElements, content, ...). */
    static JsonObject page(List<JsonObject> items, int page, int size) {
        if (size <= 0) size = 10;
        int from = Math.min(Math.max(page, 0) * size, items.size());
        List<JsonObject> content = items.subList(from, Math.min(from + size, items.size()));
        return obj("totalElements", items.size(), "content", content, "totalPages", (items.size() + size - 1) / size,
                "number", page, "size", size, "numberOfElements", content.size(),
                "first", page <= 0, "last", from + size >= items.size());
    }

    /** Metres between two points (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonObject company(long id) {
        return get("companies", "id", id, "公司");
    }

    static JsonObject settings(JsonObject driver) {
        return company(l(driver, "companyId")).getAsJsonObject("settings");
    }

    /** The driver whose account name or phone is given, or null. */
    static JsonObject driverByAccount(String account) {
        for (JsonObject d : all("drivers")) {
            if (s(d, "userName").equals(account) || s(d, "phone").equals(account)) return d;
        }
        return null;
    }

    static String issueToken(JsonObject driver) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, new long[]{l(driver, "id"), System.currentTimeMillis() + tokenMinutes() * 60000L});
        return token;
    }

    static int tokenMinutes() {
        return (int) l(db, "tokenMinutes");
    }

    static JsonObject driverByToken(String token) {
        long[] t = token == null ? null : TOKENS.get(token);
        if (t == null || t[1] < System.currentTimeMillis()) {
            if (t != null) TOKENS.remove(token);
            throw new Backend.Fail(-2, "登录已过期，请重新登录");
        }
        return get("drivers", "id", t[0], "司机");
    }

    static void refreshToken(String token) {
        long[] t = TOKENS.get(token);
        t[1] = System.currentTimeMillis() + tokenMinutes() * 60000L;
    }

    static void dropTokens(long driverId) {
        TOKENS.values().removeIf(t -> t[0] == driverId);
    }

    static String[] code(long driverId) {
        return CODES.get(driverId);
    }

    static void putCode(long driverId, String[] code) {
        if (code == null) CODES.remove(driverId);
        else CODES.put(driverId, code);
    }

    static String sentCode(String account) {
        JsonObject d = db == null ? null : driverByAccount(account);
        String[] c = d == null ? null : CODES.get(l(d, "id"));
        return c == null ? null : c[0];
    }
}
