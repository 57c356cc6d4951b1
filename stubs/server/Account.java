/*
 * Stands in for the company's backend server: the driver's account side (login with the SMS
 * second factor, tokens, settings, profile, online state, locations, notices and announcements,
 * balance records and withdrawals, referrals, own pricing areas, voice orders, work-car pickups,
 * driver applications).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import server.Backend.Fail;
import server.Backend.Handler;
import server.Backend.Raw;
import server.Backend.Req;

import static server.Store.b;
import static server.Store.d;
import static server.Store.l;
import static server.Store.obj;
import static server.Store.s;

/**
 * Serves the driver side of the backend: routes puts one handler per request path into the shared
 * map, and each handler takes a Req and returns a JSON value, null or Raw bytes, or throws Fail
 * with a negative code and a message. Most handlers first call r.driver(), then read and change
 * the JsonObject records held by Store in place, so a change made here is visible to every later
 * request. Drivers' status, location, balance and readNotices, voice order states and pickup
 * states move only through these handlers. Orders supplies month ranges, finished orders and busy
 * flags.
 */
final class Account {

    private static final String V4 = "driver/api/rest/v4/";
    /**
     * Status labels of a pickup, indexed by its status 0 to 3; pickup() stores the label at from +
     * 1, so goPickup (from 0) writes the label at index 1.
     */
    private static final String[] PICKUP_STATES = {"待接", "已出发", "已上车", "已完成"};

    private Account() {
    }

    /**
     * Keys are request paths; getEmploy and getEmploy2 share one handler, and jiedan and cancel
     * share voiceMove with different states.
     */
    static void routes(Map<String, Handler> r) {
        r.put(V4 + "login3", Account::login);
        r.put(V4 + "getCode", Account::getCode);
        // Calls q.driver() before refreshing, as the other token routes do, and answers with the
        // same token plus Store.tokenMinutes().
        r.put(V4 + "tokenRefresh", q -> {
            q.driver();
            Store.refreshToken(q.str("employToken"));
            return obj("employToken", q.str("employToken"), "refreshTokenTime", Store.tokenMinutes());
        });
        r.put(V4 + "online", Account::online);
        // Status 0 takes the driver off line; nearDrivers lists only drivers whose status is 1.
        r.put(V4 + "offline", q -> {
            q.driver().addProperty("status", 0);
            return null;
        });
        r.put(V4 + "getEmploy", q -> info(q.driver(), q.str("employToken")));
        r.put(V4 + "getEmploy2", q -> info(q.driver(), q.str("employToken")));
        r.put(V4 + "getSettings", Account::settings);
        r.put(V4 + "modifyPass", Account::modifyPass);
        r.put(V4 + "loginRecord", Account::loginRecord);
        r.put(V4 + "updateEmployLocation", Account::updateEmployLocation);
        r.put(V4 + "updateOrderLocation", Account::updateOrderLocation);
        r.put(V4 + "queryNearDrivers", Account::nearDrivers);
        r.put(V4 + "queryNotice", Account::notices);
        r.put(V4 + "readNotice", Account::readNotice);
        r.put(V4 + "readAllNotice", Account::readAllNotice);
        r.put(V4 + "getNotice", q -> Store.get("notices", "id", q.id("noticeId"), "消息"));
        r.put("driver/api/Announcement/v4/queryAnnouncement", Account::announcements);
        r.put("driver/api/Announcement/v4/findOneAnnouncement", q -> Store.get("announcements", "id", q.id("announcementId"), "公告"));
        r.put(V4 + "queryPayments", q -> mine(q, "payments", "happend"));
        r.put("driver/api/rest/v4up/applyEnchashment", Account::withdraw);
        r.put("driver/api/rest/v4up/queryEnchashment", q -> mine(q, "withdrawals", "created"));
        r.put(V4 + "queryIntroducer", Account::referrals);
        r.put(V4 + "listMyArea", Account::listAreas);
        r.put(V4 + "saveMyArea", q -> saveArea(q, false));
        r.put(V4 + "updateMyArea", q -> saveArea(q, true));
        r.put(V4 + "deleteMyArea", Account::deleteArea);
        r.put(V4 + "queryVoices", Account::voices);
        // Lists the voice orders in state 1 (taken) by the driverId parameter; no token is read
        // here.
        r.put(V4 + "queryByDriverId", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : Store.where("voiceOrders", v -> l(v, "state") == 1 && l(v, "driverId") == q.id("driverId"))) {
                out.add(voice(v, q));
            }
            return out;
        });
        r.put(V4 + "queryVoice", q -> voice(Store.get("voiceOrders", "id", q.id("voiceId"), "语音订单"), q));
        // jiedan moves a voice order from 0 to 1 and cancel from 1 to 2; each passes the message
        // used when the state does not match.
        r.put(V4 + "jiedan", q -> voiceMove(q, 0, 1, "该语音订单已被接走"));
        r.put(V4 + "cancel", q -> voiceMove(q, 1, 2, "该语音订单不在您的名下"));
        r.put("voice/*", Account::voiceFile);
        r.put(V4 + "queryWorkCar", Account::workCar);
        r.put(V4 + "goPickup", q -> pickup(q, 0));
        r.put(V4 + "driverGetOn", q -> pickup(q, 1));
        r.put(V4 + "completePickup", q -> pickup(q, 2));
        r.put(V4 + "employApply", Account::apply);
        // Answers only the id of the company nearest to the given point.
        r.put("member/api/rest/v3/getCompany", q -> l(nearestCompany(q), "id"));
        r.put(V4 + "agreement", Account::agreement);
        r.put(V4 + "checkUpdate", Account::checkUpdate);
    }

    /**
     * The checks run in order: account and password (-4), then frozen (-5), then, only when the
     * company settings turn on doubleFactor, the SMS code (-6). A token is issued only after all
     * of them pass.
     */
    private static Object login(Req r) {
        JsonObject d = Store.driverByAccount(r.need("username"));
        if (d == null || !s(d, "password").equals(r.str("password"))) throw new Fail(-4, "账号或密码错误");
        if (b(d, "frozen")) throw new Fail(-5, "账号已被冻结，请联系公司");
        if (b(Store.settings(d), "doubleFactor")) {
            // A stored code is a pair: the digits and their creation time in milliseconds. It
            // stays valid for 300000 ms, so a code made at t fails at t + 301000.
            String[] code = Store.code(l(d, "id"));
            if (r.str("vcode") == null) throw new Fail(-6, "请输入短信验证码");
            if (code == null || !code[0].equals(r.str("vcode"))
                    || System.currentTimeMillis() - Long.parseLong(code[1]) > 5 * 60000L) {
                throw new Fail(-6, "验证码错误或已过期");
            }
            // Clearing the code after a successful login means the same code cannot log in twice.
            Store.putCode(l(d, "id"), null);
        }
        // Each login replaces the device block with the values sent this time.
        d.add("device", obj("udId", r.str("udId"), "deviceType", r.str("deviceType"), "deviceInfo", r.str("deviceInfo"),
                "userId", r.str("userId"), "registrationId", r.str("registrationId"), "appversion", r.str("appversion")));
        return obj("employToken", Store.issueToken(d), "refreshTokenTime", Store.tokenMinutes());
    }

    /** Sends (here: prints) a 6-digit code for the account; a code younger than a minute is kept. */
    private static Object getCode(Req r) {
        // A new code is made only when none exists or the current one is at least 60000 ms old. A
        // second request 30 s after the first returns the same create time and prints nothing.
        // %06d pads 4821 to "004821".
        JsonObject d = Store.driverByAccount(r.need("phone"));
        if (d == null) throw new Fail(-7, "账号不存在");
        String[] code = Store.code(l(d, "id"));
        if (code == null || System.currentTimeMillis() - Long.parseLong(code[1]) >= 60000L) {
            code = new String[]{String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)),
                    String.valueOf(System.currentTimeMillis())};
            Store.putCode(l(d, "id"), code);
            System.out.println("backend stand-in: SMS code for " + s(d, "phone") + " is " + code[0]);
        }
        return obj("phone", s(d, "phone"), "create", Long.parseLong(code[1]));
    }

    /**
     * The balance must be at least the company's lowestWorkVirtual: a balance of 50 against a
     * floor of 50 goes on line, and 49.99 is refused with -9.
     */
    private static Object online(Req r) {
        JsonObject d = r.driver();
        if (d(d, "balance") < d(Store.settings(d), "lowestWorkVirtual")) throw new Fail(-9, "余额不足，无法上线");
        d.addProperty("status", 1);
        return null;
    }

    /** The profile as DriverInfo: the record without its secrets, plus company and income. */
    static JsonObject info(JsonObject d, String token) {
        JsonObject c = Store.company(l(d, "companyId"));
        JsonObject o = d.deepCopy();
        for (String k : new String[]{"password", "balance", "frozen", "device", "readNotices"}) o.remove(k);
        // The balance is handed out as text with two decimals, so 12.5 becomes "12.50".
        o.addProperty("virtual", String.format("%.2f", d(d, "balance")));
        o.addProperty("employToken", token);
        o.addProperty("refreshTokenTime", Store.tokenMinutes());
        o.addProperty("companyAbbreviation", s(c, "abbreviation"));
        o.addProperty("companyTelephone", s(c, "telephone"));
        // Income is the sum of realCash over the orders that Orders.finished returns for this
        // driver within this month's range.
        long[] month = Orders.range("thismonth");
        double income = 0;
        for (JsonObject f : Orders.finished(l(d, "id"), null, month)) income += d(f, "realCash");
        o.addProperty("thisMonthInCome", income);
        return o;
    }

    /**
     * The company's settings; with a token the driver's company, plus workCar and driverJobType; without,
     * the company this build belongs to: -Dbackend.company (its id), else the seed's first.
     */
    private static Object settings(Req r) {
        // Without a token the stored settings object of the build's company is returned as it is;
        // a backend.company value that is not a number makes Long.parseLong throw.
        if (r.str("employToken") == null) {
            String build = System.getProperty("backend.company");
            return (build == null ? Store.all("companies").get(0) : Store.company(Long.parseLong(build)))
                    .getAsJsonObject("settings");
        }
        JsonObject d = r.driver();
        // A copy, because workCar and driverJobType belong to the driver and must not be written
        // into the company settings that every driver of the company shares.
        JsonObject o = Store.settings(d).deepCopy();
        o.addProperty("workCar", b(d, "workCar"));
        o.addProperty("driverJobType", s(d, "driverJobType"));
        return o;
    }

    private static Object modifyPass(Req r) {
        JsonObject d = r.driver();
        // The old password must match the stored one; after the change Store.dropTokens runs for
        // this driver.
        if (!s(d, "password").equals(r.str("oldPass"))) throw new Fail(-4, "原密码错误");
        d.addProperty("password", r.need("newPass"));
        Store.dropTokens(l(d, "id"));
        return null;
    }

    private static Object loginRecord(Req r) {
        JsonObject d = r.driver();
        // A login record is always stored, with lat and lng at 0 when they are missing.
        Store.add("loginRecords", obj("driverId", l(d, "id"), "mac", r.str("mac"), "lat", r.num("lat", 0),
                "lng", r.num("lng", 0), "time", System.currentTimeMillis()));
        // The driver's current location is replaced only when both coordinates were sent, so a
        // record without them keeps the last known position.
        if (r.str("lat") != null && r.str("lng") != null) {
            d.add("location", obj("lat", r.num("lat", 0), "lng", r.num("lng", 0), "time", System.currentTimeMillis()));
        }
        return null;
    }

    private static Object updateEmployLocation(Req r) {
        JsonObject d = r.driver();
        // Both coordinates are passed through r.need before anything is stored.
        r.need("latitude");
        r.need("longitude");
        JsonObject loc = obj("lat", r.num("latitude", 0), "lng", r.num("longitude", 0), "speed", r.num("speed", 0),
                "azimuth", r.num("azimuth", 0), "altitude", r.num("altitude", 0), "time", System.currentTimeMillis());
        // The location read by nearDrivers is replaced. The history entry is a copy, so adding
        // driverId to it does not add that field to the driver's own location.
        d.add("location", loc);
        JsonObject kept = loc.deepCopy();
        kept.addProperty("driverId", l(d, "id"));
        Store.add("locations", kept);
        return null;
    }

    /** Track points (UploadBean JSON, one or a list) from the body or any multipart part. */
    private static Object updateOrderLocation(Req r) {
        // The token is optional here; without it the points are stored with no driverId.
        JsonObject d = r.str("employToken") == null ? null : r.driver();
        int brace = r.body.indexOf('{'), bracket = r.body.indexOf('[');
        // Parsing starts at whichever of '{' or '[' comes first. For "points=[{...}]" the bracket
        // comes first, so a list is read; for "x={"a":[1]}" the brace comes first, so one object
        // is read.
        int start = bracket >= 0 && (brace < 0 || bracket < brace) ? bracket : brace;
        if (start < 0) throw new Fail(-1, "没有定位数据");
        JsonElement e;
        try {
            e = JsonParser.parseString(r.body.substring(start).trim());
        } catch (JsonParseException x) {
            throw new Fail(-1, "定位数据无效");
        }
        // A single object is wrapped into a list. A bare number or string gives an empty list, so
        // nothing is stored and no error is raised.
        JsonArray points = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (e.isJsonObject()) points.add(e);
        for (JsonElement p : points) {
            JsonObject o = p.getAsJsonObject().deepCopy();
            if (d != null) o.addProperty("driverId", l(d, "id"));
            Store.add("orderLocations", o);
        }
        return null;
    }

    private static Object nearDrivers(Req r) {
        JsonObject me = r.driver();
        double lat = r.num("latitude", 0), lng = r.num("longitude", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : Store.all("drivers")) {
            JsonObject loc = d.getAsJsonObject("location");
            // The caller, drivers with no location, drivers not on line and frozen drivers are
            // skipped.
            if (d == me || loc == null || l(d, "status") != 1 || b(d, "frozen")) continue;
            double m = Store.metres(lat, lng, d(loc, "lat"), d(loc, "lng"));
            // Only drivers within 5000 m are kept. A distance of 2345 m is shown as "2.3km", and
            // the list is sorted nearest first by the raw metres.
            if (m > 5000) continue;
            out.add(obj("driverLat", d(loc, "lat"), "driverLng", d(loc, "lng"), "driverMeter", m,
                    "driverName", s(d, "realName"), "driverDistance", String.format("%.1fkm", m / 1000),
                    "driverHead", s(d, "photo"), "worCar", b(d, "workCar"), "driverStatus", Orders.busy(l(d, "id")) ? 1 : 0));
        }
        out.sort(Comparator.comparingDouble(o -> d(o, "driverMeter")));
        return out;
    }

    private static List<JsonObject> companyNotices(JsonObject d) {
        List<JsonObject> list = Store.where("notices", n -> l(n, "companyId") == l(d, "companyId"));
        // Newest first by created time; notices, readAllNotice and markRead all go through this
        // list.
        list.sort(Comparator.comparingLong((JsonObject n) -> l(n, "created")).reversed());
        return list;
    }

    private static boolean hasRead(JsonObject d, long noticeId) {
        JsonArray read = d.getAsJsonArray("readNotices");
        // A driver with no readNotices array has read nothing.
        if (read != null) for (JsonElement e : read) if (e.getAsLong() == noticeId) return true;
        return false;
    }

    private static Object notices(Req r) {
        JsonObject d = r.driver();
        List<JsonObject> list = new ArrayList<>();
        int notRead = 0;
        for (JsonObject n : companyNotices(d)) {
            boolean read = hasRead(d, l(n, "id"));
            // notRead counts over every notice of the company, not only over the page that is
            // returned.
            if (!read) notRead++;
            list.add(obj("id", l(n, "id"), "url", s(n, "url"), "content", s(n, "content"), "created", l(n, "created"), "hasRead", read));
        }
        return obj("notice", Store.page(list, (int) r.num("page", 0), (int) r.num("limit", 10)), "notRead", notRead);
    }

    private static void markRead(JsonObject d, long noticeId) {
        // The array is created on the first read, and an id already in it is not added again.
        if (!d.has("readNotices")) d.add("readNotices", new JsonArray());
        if (!hasRead(d, noticeId)) d.getAsJsonArray("readNotices").add(noticeId);
    }

    private static Object readNotice(Req r) {
        JsonObject d = r.driver();
        JsonObject n = Store.get("notices", "id", r.id("noticeId"), "消息");
        // A notice of another company is refused with the same -7 code used when a record is not
        // found.
        if (l(n, "companyId") != l(d, "companyId")) throw new Fail(-7, "消息不存在");
        markRead(d, l(n, "id"));
        return null;
    }

    private static Object readAllNotice(Req r) {
        JsonObject d = r.driver();
        for (JsonObject n : companyNotices(d)) markRead(d, l(n, "id"));
        return null;
    }

    private static Object announcements(Req r) {
        JsonObject d = r.driver();
        List<JsonObject> list = Store.where("announcements", a -> l(a, "companyId") == l(d, "companyId"));
        list.sort(Comparator.comparingLong((JsonObject a) -> l(a, "created")).reversed());
        return Store.page(list, (int) r.num("page", 0), (int) r.num("limit", 10));
    }

    /** A page of the driver's own records of a list, newest first. */
    private static Object mine(Req r, String list, String timeKey) {
        long id = l(r.driver(), "id");
        List<JsonObject> items = Store.where(list, o -> l(o, "driverId") == id);
        items.sort(Comparator.comparingLong((JsonObject o) -> l(o, timeKey)).reversed());
        return Store.page(items, (int) r.num("page", 0), (int) r.num("limit", 10));
    }

    private static Object withdraw(Req r) {
        JsonObject d = r.driver();
        double money = r.num("money", 0);
        // The checks run in order: positive amount, bank fields, then balance. Withdrawing exactly
        // the whole balance is allowed and leaves 0.
        if (money <= 0) throw new Fail(-1, "提现金额无效");
        String bank = r.need("bank"), card = r.need("cardNumber"), master = r.need("masterName");
        if (money > d(d, "balance")) throw new Fail(-9, "余额不足");
        long now = System.currentTimeMillis();
        // The balance drops at once, while the withdrawal record starts at status 0. A matching
        // payment record with rcType 1 is added so it appears in queryPayments.
        d.addProperty("balance", d(d, "balance") - money);
        Store.add("withdrawals", obj("driverId", l(d, "id"), "money", money, "created", now, "status", 0,
                "memo", bank + " 尾号" + card.substring(Math.max(0, card.length() - 4)), "bank", bank,
                "cardNumber", card, "masterName", master));
        Store.add("payments", obj("driverId", l(d, "id"), "recordType", "withdraw", "recordTypeStr", "提现",
                "money", money, "rcType", 1, "happend", now));
        return null;
    }

    /** Drivers, passengers and applicants that name this driver as their introducer. */
    private static Object referrals(Req r) {
        long me = l(r.driver(), "id");
        List<JsonObject> list = new ArrayList<>();
        // Each row names the list, then its name, phone and time fields: passengers use
        // passengerName and passengerPhone, and applications use created as their time.
        for (String[] src : new String[][]{{"drivers", "realName", "phone", "introduced"},
                {"passengers", "passengerName", "passengerPhone", "introduced"}, {"applications", "name", "phone", "created"}}) {
            for (JsonObject o : Store.where(src[0], o -> l(o, "introducerId") == me)) {
                // The date is formatted as yyyy-MM-dd, and at keeps the raw time so the merged
                // list can be sorted newest first.
                list.add(obj("name", s(o, src[1]), "phone", s(o, src[2]), "date",
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date(l(o, src[3]))), "at", l(o, src[3])));
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "at")).reversed());
        return Store.page(list, (int) r.num("page", 0), (int) r.num("limit", 10));
    }

    private static Object listAreas(Req r) {
        long me = l(r.driver(), "id");
        List<JsonObject> out = new ArrayList<>();
        // Only areas owned by this driver are listed; company areas are left out.
        for (JsonObject a : Store.where("areas", a -> l(a, "ownerId") == me)) {
            out.add(obj("id", l(a, "id"), "name", s(a, "name"), "chargeStartTimes", a.get("chargeStartTimes")));
        }
        return out;
    }

    /** saveMyArea / updateMyArea: the area is a CalcRuleBean JSON {id, name, chargeStartTimes}. */
    private static Object saveArea(Req r, boolean update) {
        JsonObject d = r.driver();
        // Needs the company's allowPayRule setting (-8). Then any failure to parse the area
        // parameter as a JSON object gives -1, and so does an empty name.
        if (!b(Store.settings(d), "allowPayRule")) throw new Fail(-8, "公司未开放自定义计价");
        JsonObject in;
        try {
            in = JsonParser.parseString(r.need("area")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(-1, "计价规则无效");
        }
        if (s(in, "name").isEmpty()) throw new Fail(-1, "缺少参数 name");
        // A chargeStartTimes that is missing or is not a list is stored as an empty list.
        JsonArray rules = in.has("chargeStartTimes") && in.get("chargeStartTimes").isJsonArray()
                ? in.getAsJsonArray("chargeStartTimes") : new JsonArray();
        for (JsonElement e : rules) {
            // Rules whose id reads as 0 get a fresh Store.newId(), so rules added on the client
            // get ids while existing ones keep theirs.
            if (l(e.getAsJsonObject(), "id") == 0) e.getAsJsonObject().addProperty("id", Store.newId());
        }
        // An update changes the stored record in place through ownArea, so only a new area is
        // added to the list, with the caller's company as companyId and the caller as ownerId.
        JsonObject area = update ? ownArea(d, l(in, "id")) : obj("id", Store.newId(), "companyId", l(d, "companyId"), "ownerId", l(d, "id"));
        area.addProperty("name", s(in, "name"));
        area.add("chargeStartTimes", rules);
        if (!update) Store.add("areas", area);
        return l(area, "id");
    }

    private static JsonObject ownArea(JsonObject d, long id) {
        JsonObject a = Store.get("areas", "id", id, "计价规则");
        // Any area not owned by this driver, company areas included, is refused with -8, both for
        // update and for delete.
        if (l(a, "ownerId") != l(d, "id")) throw new Fail(-8, "不能修改公司的计价规则");
        return a;
    }

    private static Object deleteArea(Req r) {
        JsonObject d = r.driver();
        Store.remove("areas", ownArea(d, r.id("areaId")));
        return null;
    }

    /** A voice order with its recording's address on this server, as the client reached it. */
    private static JsonObject voice(JsonObject v, Req r) {
        JsonObject o = v.deepCopy();
        o.addProperty("httppath", "http://" + r.host + "/voice/" + l(v, "id") + ".wav");
        return o;
    }

    /** Voice orders waiting for a driver, newest first; page counts from 1. */
    private static Object voices(Req r) {
        // companyId is compared as text with the order's company. Without it, waiting orders of
        // every company are listed.
        String company = r.str("companyId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : Store.where("voiceOrders", v -> l(v, "state") == 0
                && (company == null || String.valueOf(l(v, "companyId")).equals(company)))) {
            list.add(voice(v, r));
        }
        list.sort(Comparator.comparingLong((JsonObject v) -> l(v, "time")).reversed());
        // The page parameter counts from 1 and is shifted down by one, and the page size comes
        // from rows rather than limit.
        return Store.page(list, (int) r.num("page", 1) - 1, (int) r.num("rows", 10));
    }

    /** jiedan (0 -> 1, taken by the driver) and cancel (1 -> 2, only by the driver who took it). */
    private static Object voiceMove(Req r, int from, int to, String refused) {
        // The driver comes from the driverId parameter, not from a token. The order must belong to
        // the driver's company (-8) and be in the from state (-10).
        JsonObject d = Store.get("drivers", "id", r.id("driverId"), "司机");
        JsonObject v = Store.get("voiceOrders", "id", r.id("voiceId"), "语音订单");
        if (l(v, "companyId") != l(d, "companyId")) throw new Fail(-8, "不是本公司的语音订单");
        if (l(v, "state") != from) throw new Fail(-10, refused);
        // Only the driver who took the order may cancel it. Cancelling keeps driverId and sets
        // both state fields to 2.
        if (from == 1 && l(v, "driverId") != l(d, "id")) throw new Fail(-8, refused);
        v.addProperty("state", to);
        v.addProperty("voicestate", to);
        v.addProperty("driverId", l(d, "id"));
        return null;
    }

    /** The recording: a tone of the order's length, as 8 kHz 8-bit mono WAV. */
    private static Object voiceFile(Req r) {
        // The id is every digit in the path joined together: "voice/7.wav" gives 7.
        long id = Long.parseLong(r.path.replaceAll("\\D", ""));
        // 8000 samples for each second of timeLength, with at least one second: a timeLength of 3
        // gives 24000 samples and a buffer of 24044 bytes.
        int n = 8000 * (int) Math.max(1, l(Store.get("voiceOrders", "id", id, "语音订单"), "timeLength"));
        ByteBuffer w = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte RIFF header: total size 36 + n, a 16-byte fmt chunk, PCM format 1, one
        // channel, 8000 Hz, 8000 bytes per second, block align 1, 8 bits per sample, then the data
        // chunk of n bytes.
        w.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        // An unsigned 8-bit sine tone at 440 Hz, centred on 128 with an amplitude of 40, so its
        // values stay between 88 and 168.
        for (int i = 0; i < n; i++) w.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return new Raw("audio/wav", w.array());
    }

    private static Object workCar(Req r) {
        JsonObject d = r.driver();
        if (!b(d, "workCar")) throw new Fail(-8, "您不是工作车司机");
        // Lists the pickups assigned to this driver that are not yet complete, newest first.
        List<JsonObject> list = Store.where("pickups", p -> l(p, "pikerId") == l(d, "id") && !b(p, "orderComplete"));
        list.sort(Comparator.comparingLong((JsonObject p) -> l(p, "created")).reversed());
        return list;
    }

    /** goPickup 0 -> 1, driverGetOn 1 -> 2, completePickup 2 -> 3. */
    private static Object pickup(Req r, int from) {
        JsonObject d = r.driver();
        JsonObject p = Store.get("pickups", "id", r.id("pickupId"), "接人单");
        // The caller must be the pickup's driver (-8), and its status must still be from (-10), so
        // repeating the same step fails.
        if (l(p, "pikerId") != l(d, "id")) throw new Fail(-8, "不是您的接人单");
        if (l(p, "status") != from) throw new Fail(-10, "接人状态已改变");
        p.addProperty("status", from + 1);
        p.addProperty("statusstr", PICKUP_STATES[from + 1]);
        // Reaching status 3 marks the pickup complete, which drops it from queryWorkCar.
        p.addProperty("orderComplete", from + 1 == 3);
        return null;
    }

    /** A driver application (either field set of the two employApply variants), kept as sent. */
    private static Object apply(Req r) {
        r.need("name");
        // The phone is taken from phone, else from mobile. It is refused when a driver account or
        // an earlier application already uses it.
        String phone = r.str("phone") != null ? r.str("phone") : r.need("mobile");
        if (Store.driverByAccount(phone) != null
                || !Store.where("applications", a -> s(a, "phone").equals(phone)).isEmpty()) {
            throw new Fail(-1, "该手机号已注册");
        }
        JsonObject a = obj("id", Store.newId(), "phone", phone, "status", 0, "created", System.currentTimeMillis());
        // Every parameter is copied in unless the key is already set, so a sent status=5 cannot
        // replace the status 0 set above.
        for (Map.Entry<String, String> e : r.p.entrySet()) if (!a.has(e.getKey())) a.addProperty(e.getKey(), e.getValue());
        // The introducer is looked up by recommendPhone, which lets the application show up in
        // that driver's referrals.
        JsonObject introducer = r.str("recommendPhone") == null ? null : Store.driverByAccount(r.str("recommendPhone"));
        if (introducer != null) a.addProperty("introducerId", l(introducer, "id"));
        Store.add("applications", a);
        return null;
    }

    private static JsonObject nearestCompany(Req r) {
        double lat = r.num("latitude", 0), lng = r.num("longitude", 0);
        JsonObject best = null;
        for (JsonObject c : Store.all("companies")) {
            // Picks the smallest distance in one pass; on a tie the earlier company in the list is
            // kept. Missing coordinates count as 0.
            if (best == null || Store.metres(lat, lng, d(c, "lat"), d(c, "lng"))
                    < Store.metres(lat, lng, d(best, "lat"), d(best, "lng"))) best = c;
        }
        if (best == null) throw new Fail(-7, "公司不存在");
        return best;
    }

    /** The seed's latest app as a bare CheckUpdateResult (no envelope): hasNew if its versionCode is higher. */
    private static Object checkUpdate(Req r) {
        // A deep copy, so code and hasNew are not written into the seed. With a latest versionCode
        // of 12, a client sending 11 gets hasNew true and one sending 12 gets false.
        JsonObject app = Store.db.getAsJsonObject("latestApp").deepCopy();
        app.addProperty("code", 0);
        app.addProperty("hasNew", l(app, "versionCode") > r.id("versionCode"));
        return new Raw("application/json;charset=UTF-8", Backend.GSON.toJson(app).getBytes(StandardCharsets.UTF_8));
    }

    /** The service agreement page of the driver's company, or of the company nearest the point. */
    private static Object agreement(Req r) {
        // With a token the driver's company is used; without one, the company nearest the point
        // sent. The company's agreement text is placed into the HTML as it is.
        JsonObject c = r.str("employToken") != null ? Store.company(l(r.driver(), "companyId")) : nearestCompany(r);
        String html = "<html><head><meta charset=\"utf-8\"><title>服务协议</title></head><body><h3>" + s(c, "name")
                + " 司机服务协议</h3><p>" + s(c, "agreement") + "</p></body></html>";
        return new Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
