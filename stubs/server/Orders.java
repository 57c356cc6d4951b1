/*
 * Stands in for the company's backend server: orders of every business (daijia, zhuanche, errand,
 * freight, zhuanxian): their state moves, settlement, make-up orders, transfer, statement,
 * reimbursement, fare estimates from the pricing areas, and the passenger / type / line look-ups.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.Backend.Fail;
import server.Backend.Handler;
import server.Backend.Req;

import static server.Store.b;
import static server.Store.d;
import static server.Store.l;
import static server.Store.obj;
import static server.Store.s;

final class Orders {

    /** Businesses in PayRecord.orderType order (0..4), with their order-number prefix and HomeResult list. */
    static final List<String> BUSINESSES = Arrays.asList("daijia", "zhuanche", "errand", "freight", "zhuanxian");
    private static final String[] PREFIX = {"DJ", "ZC", "PT", "HY", "ZX"};
    private static final String[] TASKS = {"daijiaTasks", "zhuanTasks", "errandTasks", "freightTasks", "zhuanxianTasks"};

    /** Server order status: 0 new (or in the pool), 1 dispatched, 2 accepted; the later steps per business. */
    static final int NEW = 0, DISPATCHED = 1, ACCEPTED = 2;
    /**
     * Arrived, running, finished, cancelled per business (BUSINESSES order), in the numbers the first-commit
     * code reads: freight (OrderTripPresenter.handleOrder) and zhuanxian (CharterOrderPresenter.handleOrder)
     * 3 = arrived, 4 = running; errand, with no arrived step (-1), 3 = running (WaitingOrderPresenter.syncOrder).
     * Daijia and zhuanche, whose first-commit code reads only 0 and 1 (new), take the flow presenters' numbers.
     */
    static final int[] ARRIVED = {3, 3, -1, 3, 3}, RUNNING = {4, 4, 3, 4, 4}, FINISHED = {5, 5, 4, 5, 5},
            CANCELED = {6, 6, 5, 6, 6};

    private static final String V4 = "driver/api/rest/v4/";

    /** path, business, step, and "T" where every variant of the call carries employToken. */
    private static final String[][] MOVES = {
            {V4 + "acceptTask", "daijia", "accept", "T"}, {V4 + "refuseTask", "daijia", "refuse", "T"},
            {V4 + "arrivePlace", "daijia", "arrive", "T"}, {V4 + "startDrive", "daijia", "run", "T"},
            {V4 + "changeToPlace", "daijia", "toPlace", "T"}, {V4 + "cancelTask", "daijia", "cancel", "T"},
            {"api/zhuanche/v4/jiedan", "zhuanche", "accept", "T"}, {"api/zhuanche/v4/refuse", "zhuanche", "refuse", "T"},
            {"api/zhuanche/v4/wait", "zhuanche", "arrive", "T"}, {"api/zhuanche/v4/run", "zhuanche", "run", "T"},
            {"api/zhuanche/v4/updateToPlace", "zhuanche", "toPlace", ""}, {"api/zhuanche/v4/cancel", "zhuanche", "cancel", ""},
            {"api/errand/v4/jiedan", "errand", "accept", "T"}, {"api/errand/v4/refuse", "errand", "refuse", "T"},
            {"api/errand/v4/run", "errand", "run", "T"}, {"api/errand/v4/updateToPlace", "errand", "toPlace", ""},
            {"api/errand/v4/cancel", "errand", "cancel", ""},
            {"api/freight/v4/jiedan", "freight", "accept", "T"}, {"api/freight/v4/refuse", "freight", "refuse", "T"},
            {"api/freight/v4/wait", "freight", "arrive", ""}, {"api/freight/v4/run", "freight", "run", ""},
            {"api/freight/v4/reach", "freight", "reach", ""}, {"api/freight/v4/cancel", "freight", "cancel", ""},
            {"api/order/jiedan", "zhuanxian", "accept", ""}, {"api/order/refuse", "zhuanxian", "refuse", ""},
            {"api/order/wait", "zhuanxian", "arrive", ""}, {"api/order/run", "zhuanxian", "run", ""},
            {"api/order/updateToPlace", "zhuanxian", "toPlace", ""}, {"api/order/employeCancel", "zhuanxian", "cancel", ""},
    };

    /** Settlement path prefix per business. */
    private static final String[][] SETTLE = {{"api/daijia/v4/", "daijia"}, {"api/zhuanche/v4/", "zhuanche"},
            {"api/errand/v4/", "errand"}, {"api/freight/v4/", "freight"}, {"api/zhuanxian/", "zhuanxian"}};

    private Orders() {
    }

    static void routes(Map<String, Handler> r) {
        for (String[] m : MOVES) r.put(m[0], q -> move(q, m[1], m[2], m[3].equals("T")));
        for (String[] st : SETTLE) {
            r.put(st[0] + "checkTask", q -> {
                JsonObject o = order(q.id("orderId"), st[1]);
                need(at(o, RUNNING), "结算");
                return show(o);
            });
            r.put(st[0] + "completeTaskData", q -> completeData(q, st[1]));
            r.put(st[0] + "confirmTask", q -> confirm(q, st[1]));
            r.put(st[0] + "confirmTaskJsonFile", q -> confirm(q, st[1]));
            r.put(st[0] + "finishTask", q -> finish(q, st[1]));
        }
        r.put(V4 + "getOrderInfo", q -> show(order(q.id("orderId"), "daijia")));
        r.put("api/orders/v4up/findByOrderIdV4up", q -> show(order(q.id("orderId"), "zhuanche")));
        r.put("api/errand/v4/findOne", q -> show(order(q.id("orderId"), "errand")));
        r.put("api/freight/v4/findOne", q -> show(order(q.id("orderId"), "freight")));
        r.put(V4 + "getZhuanxianOrderInfo", q -> {
            q.driver();
            return show(order(q.id("orderId"), "zhuanxian"));
        });
        r.put(V4 + "indexOrders", Orders::index);
        r.put(V4 + "indexPayments", Orders::payments);
        r.put(V4 + "queryOrders", Orders::statement);
        r.put(V4 + "baoxiao", Orders::baoxiao);
        r.put(V4 + "queryZhuandanEmploys", Orders::transferTargets);
        r.put(V4 + "zhuandan", Orders::transfer);
        r.put(V4 + "fillOrderV4", Orders::makeUpDaijia);
        r.put(V4 + "fillOrderFreight", Orders::makeUpFreight);
        r.put("api/errand/v4/createmore", Orders::makeUpErrand);
        r.put("api/orders/v4up/createmore", Orders::makeUpZhuanche);
        r.put("api/order/addmore", Orders::makeUpZhuanxian);
        r.put(V4 + "getMyPrice", q -> {
            JsonObject me = q.driver();
            long area = q.str("areaId") != null ? q.id("areaId") : companyArea(l(me, "companyId"), "daijia");
            return estimate(area(area), q.num("time", 0), q.num("mileage", 0), 0, System.currentTimeMillis());
        });
        r.put("api/errand/v4/getPrice", q -> d(estimate(area(q.id("areaId")), q.num("time", 0), q.num("mileage", 0), 0,
                System.currentTimeMillis()), "money"));
        r.put("api/freight/v4/getPrice", q -> {
            JsonObject driver = Store.get("drivers", "id", q.id("driverId"), "司机");
            return estimate(area(companyArea(l(driver, "companyId"), "freight")), q.num("time", 0), q.num("mileage", 0), 0,
                    System.currentTimeMillis());
        });
        r.put("common/api/rest/v4up/getZhuanPrice", q -> estimate(area(q.id("areaId")), q.num("time", 0),
                q.num("mileage", 0), 0, System.currentTimeMillis()));
        r.put("api/zhuanxian/getPrice", q -> {
            JsonObject line = Store.get("lines", "id", q.id("lineId"), "专线");
            return obj("pincheMoney", startPrice(l(line, "pincheAreaId")), "baocheMoney", startPrice(l(line, "baocheAreaId")),
                    "jihuoMoney", startPrice(l(line, "jihuoAreaId")));
        });
        r.put("api/passengers/v4/findone", q -> {
            JsonObject p = findPassenger(q.need("phone"));
            if (p == null) throw new Fail(-7, "乘客不存在");
            return passengerBean(p);
        });
        r.put("api/passengers/v4/create", q -> {
            JsonObject p = passenger(q.need("phone"), q.str("name"), (long) q.num("companyId", 0));
            return passengerBean(p);
        });
        r.put("api/errand/v4/queryType", q -> {
            long company = q.str("companyId") != null ? q.id("companyId") : l(q.driver(), "companyId");
            return Store.where("errandTypes", t -> l(t, "companyId") == company);
        });
        r.put("api/zhuanche/v4/queryType", q -> Store.where("zhuancheTypes", t -> l(t, "companyId") == q.id("companyId")));
        r.put("api/orders/v4up/queryCarType", q -> {
            long company = l(Store.get("drivers", "id", q.id("employId"), "司机"), "companyId");
            return Store.where("carTypes", t -> l(t, "companyId") == company);
        });
        r.put("api/order/findLineByEmploy", q ->
                Store.get("lines", "id", l(Store.get("drivers", "id", q.id("employId"), "司机"), "lineId"), "专线"));
    }

    // ---- orders and their state -------------------------------------------------------------

    static JsonObject order(long id, String business) {
        JsonObject o = Store.find("orders", "orderId", id);
        if (o == null || !s(o, "orderType").equals(business)) throw new Fail(-7, "订单不存在");
        return o;
    }

    /** A wrong state is answered with -10, on which the app reloads the order. */
    private static void need(boolean ok, String step) {
        if (!ok) throw new Fail(-10, "订单状态已改变，不能" + step);
    }

    /** The number of a step (ARRIVED, RUNNING, FINISHED, CANCELED) in the business. */
    static int status(int[] step, String business) {
        return step[BUSINESSES.indexOf(business)];
    }

    /** True when the order is at the step, in its business's number. */
    static boolean at(JsonObject o, int[] step) {
        return l(o, "status") == status(step, s(o, "orderType"));
    }

    private static void set(JsonObject o, int status, String timeKey) {
        o.addProperty("status", status);
        o.addProperty(timeKey, System.currentTimeMillis());
    }

    /** The order as the app's beans read it, with the price rules of its area. */
    static JsonObject show(JsonObject o) {
        JsonObject out = o.deepCopy();
        JsonObject area = l(o, "areaId") == 0 ? null : Store.find("areas", "id", l(o, "areaId"));
        if (area != null) out.add("chargeStartTimes", area.get("chargeStartTimes").deepCopy());
        JsonObject company = Store.find("companies", "id", l(o, "companyId"));
        if (company != null) out.addProperty("companyAbbreviation", s(company, "abbreviation"));
        return out;
    }

    /** Moves an order one step; refused from the wrong state (-10) or by another driver (-8). */
    private static Object move(Req r, String business, String step, boolean token) {
        JsonObject me = token || r.str("employToken") != null ? r.driver() : null;
        JsonObject o = order(r.id("orderId"), business);
        int st = (int) l(o, "status"), arrived = status(ARRIVED, business), running = status(RUNNING, business);
        boolean pool = step.equals("accept") && st == NEW && r.bool("orderPool") && me != null;
        if (!pool && (me != null && l(o, "driverId") != l(me, "id")
                || r.str("employId") != null && r.id("employId") != l(o, "driverId"))) {
            throw new Fail(-8, "不是您的订单");
        }
        switch (step) {
            case "accept":
                need(st == DISPATCHED || pool, "接单");
                if (pool) {
                    o.addProperty("driverId", l(me, "id"));
                    o.addProperty("driverName", s(me, "realName"));
                }
                set(o, ACCEPTED, "acceptTime");
                break;
            case "refuse":
                need(st == DISPATCHED, "拒单");
                o.addProperty("refuseCause", r.str("cause"));
                o.addProperty("refusedBy", l(o, "driverId"));
                o.addProperty("driverId", 0);
                o.addProperty("driverName", "");
                set(o, NEW, "refuseTime");
                break;
            case "arrive":
                need(st == ACCEPTED, "到达");
                set(o, arrived, "arriveTime");
                break;
            case "run":
                need(st == arrived || st == ACCEPTED && business.equals("errand"), "开始服务");
                if (r.str("waiteTime") != null) o.addProperty("waitedTime", (int) r.num("waiteTime", 0));
                set(o, running, "runTime");
                break;
            case "toPlace":
                need((st == ACCEPTED || st == arrived || st == running) && !b(o, "treatment"), "修改目的地");
                o.addProperty("toPlace", r.need("toPlace"));
                o.addProperty("endLat", r.num("latitude", d(o, "endLat")));
                o.addProperty("endLng", r.num("longitude", d(o, "endLng")));
                break;
            case "reach":
                need(st == running, "到达途经点");
                JsonObject point = null;
                boolean all = true;
                for (JsonElement e : o.getAsJsonArray("waypoints")) {
                    JsonObject w = e.getAsJsonObject();
                    if (l(w, "id") == r.id("waypointId")) point = w;
                }
                if (point == null) throw new Fail(-7, "途经点不存在");
                need(!b(point, "reached"), "重复到达途经点");
                for (JsonElement e : o.getAsJsonArray("waypoints")) {
                    need(b(e.getAsJsonObject(), "reached") || l(e.getAsJsonObject(), "sequence") >= l(point, "sequence"), "跳过途经点");
                }
                point.addProperty("reached", true);
                point.addProperty("reachTime", System.currentTimeMillis());
                for (JsonElement e : o.getAsJsonArray("waypoints")) all &= b(e.getAsJsonObject(), "reached");
                o.addProperty("arriveJingPoint", all);
                break;
            default: // cancel
                need(st == DISPATCHED || st == ACCEPTED || st == arrived, "取消");
                if (!b(Store.company(l(o, "companyId")).getAsJsonObject("settings"), "allowDriverCancel")) {
                    throw new Fail(-8, "公司不允许司机取消订单");
                }
                o.addProperty("cancelCause", r.str("cause"));
                set(o, status(CANCELED, business), "cancelTime");
        }
        return null;
    }

    /** Stores the fees of a running order and flags it treated; the fare is worked out from its area. */
    private static Object confirm(Req r, String business) {
        JsonObject o = order(r.id("orderId"), business);
        need(at(o, RUNNING) && !b(o, "treatment"), "确认费用");
        double mileage = r.num("mileage", d(o, "mileage"));
        double travel = r.num("travelTime", d(o, "travelTime")), waited = r.num("waitedTime", d(o, "waitedTime"));
        double extra = r.num("guoluMoney", 0) + r.num("yuanchengMoney", 0) + r.num("otherMoney", 0);
        JsonObject fare = estimate(area(l(o, "areaId")), travel, mileage, waited,
                l(o, "runTime") == 0 ? System.currentTimeMillis() : l(o, "runTime"));
        double seats = business.equals("zhuanxian") && l(o, "zxOrderType") == 0 ? Math.max(1, l(o, "peopleNumber")) : 1;
        double should = Math.round(((b(o, "fixPrice") ? d(o, "shouldCash") : d(fare, "money") * seats) + extra) * 10) / 10.0;
        o.addProperty("mileage", mileage);
        o.addProperty("travelTime", (int) travel);
        o.addProperty("waitedTime", (int) waited);
        String[][] fees = {{"startPrice", "startPrice"}, {"mileagePrice", "mileagePrice"},
                {"runTimePrice", "travelTimePrice"}, {"waitPrice", "waitPrice"}};
        for (String[] f : fees) o.addProperty(f[0], r.num(f[0], d(fare, f[1])));
        for (String k : new String[]{"guoluMoney", "yuanchengMoney", "otherMoney"}) o.addProperty(k, r.num(k, 0));
        if (r.str("memo") != null) o.addProperty("memo", r.str("memo"));
        if (r.str("toPlace") != null) o.addProperty("toPlace", r.str("toPlace"));
        o.addProperty("endLat", r.num("toPlaceLat", d(o, "endLat")));
        o.addProperty("endLng", r.num("toPlaceLng", d(o, "endLng")));
        if (r.str("jsonLocs") != null) {
            try {
                o.add("track", JsonParser.parseString(r.str("jsonLocs")));
            } catch (RuntimeException e) {
                throw new Fail(-1, "参数无效 jsonLocs");
            }
        }
        for (String img : new String[]{"imgBeforeStart", "imgAfterStart", "imgBeforeEnd", "imgAfterEnd"}) {
            if (r.str(img) != null) o.addProperty(img, r.str(img));
        }
        o.addProperty("shouldCash", should);
        if (business.equals("errand")) o.addProperty("shouldPay", should);
        o.addProperty("realCash", r.num("realCash", should));
        o.addProperty("treatment", true);
        o.addProperty("confirmTime", System.currentTimeMillis());
        return null;
    }

    private static Object completeData(Req r, String business) {
        JsonObject o = order(r.id("orderId"), business);
        need(at(o, RUNNING) && b(o, "treatment"), "结算");
        JsonObject p = Store.find("passengers", "passengerId", l(o, "passengerId"));
        JsonObject driver = Store.find("drivers", "id", l(o, "driverId"));
        double due = d(o, "realCash") - d(o, "couponMoney");
        return obj("id", l(o, "orderId"), "orderNumber", s(o, "orderNumber"), "orderType", business,
                "passengerName", s(o, "passengerName"), "passengerType", "个人", "passengerPhone", s(o, "passengerPhone"),
                "passengerCompanyName", s(Store.company(l(o, "companyId")), "name"), "orderCompanyName",
                s(Store.company(l(o, "companyId")), "abbreviation"), "couponMoney", d(o, "couponMoney"), "discount", 1.0,
                "virtual", p == null ? 0 : d(p, "virtual"), "overdraw", p == null || d(p, "virtual") < due, "payed", false,
                "employId", l(o, "driverId"), "employName", driver == null ? "" : s(driver, "realName"),
                "employPhone", driver == null ? "" : s(driver, "phone"), "preyMoney", d(o, "prepaid"));
    }

    /** Closes a treated order. Paid other than in cash, the fare goes to the driver's balance. */
    private static Object finish(Req r, String business) {
        JsonObject o = order(r.id("orderId"), business);
        need(at(o, RUNNING) && b(o, "treatment"), "完成订单");
        String payType = r.str("payType") == null ? "cash" : r.str("payType");
        double due = d(o, "realCash") - d(o, "couponMoney");
        if (!payType.equals("cash")) {
            if (payType.equals("balance")) {
                JsonObject p = Store.find("passengers", "passengerId", l(o, "passengerId"));
                if (p == null || d(p, "virtual") < due) throw new Fail(-9, "乘客余额不足");
                p.addProperty("virtual", d(p, "virtual") - due);
            }
            JsonObject driver = Store.get("drivers", "id", l(o, "driverId"), "司机");
            driver.addProperty("balance", d(driver, "balance") + due);
            Store.add("payments", obj("driverId", l(driver, "id"), "recordType", "income", "recordTypeStr", "订单收入",
                    "money", due, "rcType", 0, "happend", System.currentTimeMillis(), "orderId", l(o, "orderId")));
        }
        o.addProperty("payType", payType);
        set(o, status(FINISHED, business), "finishTime");
        return null;
    }

    /** True while the driver has an order accepted, arrived or running. */
    static boolean busy(long driverId) {
        return !Store.where("orders", o -> l(o, "driverId") == driverId
                && (l(o, "status") == ACCEPTED || at(o, ARRIVED) || at(o, RUNNING))).isEmpty();
    }

    /** The driver's current orders (dispatched to running) in HomeResult's five lists. */
    private static Object index(Req r) {
        long me = l(r.driver(), "id");
        JsonObject home = new JsonObject();
        for (String t : TASKS) home.add(t, new JsonArray());
        for (JsonObject o : Store.where("orders", o -> l(o, "driverId") == me)) {
            long st = l(o, "status");
            int business = BUSINESSES.indexOf(s(o, "orderType"));
            if (business >= 0 && (st == DISPATCHED || st == ACCEPTED || at(o, ARRIVED) || at(o, RUNNING))) {
                home.getAsJsonArray(TASKS[business]).add(show(o));
            }
        }
        return home;
    }

    // ---- statement, payments, reimbursement --------------------------------------------------

    /** [from, to) in epoch ms for today, yesterday, thismonth, lastmonth. */
    static long[] range(String dateType) {
        LocalDate today = LocalDate.now();
        LocalDate month = today.withDayOfMonth(1);
        LocalDate[] r;
        switch (String.valueOf(dateType)) {
            case "today": r = new LocalDate[]{today, today.plusDays(1)}; break;
            case "yesterday": r = new LocalDate[]{today.minusDays(1), today}; break;
            case "thismonth": r = new LocalDate[]{month, month.plusMonths(1)}; break;
            case "lastmonth": r = new LocalDate[]{month.minusMonths(1), month}; break;
            default: throw new Fail(-1, "参数无效 dateType");
        }
        return new long[]{epoch(r[0]), epoch(r[1])};
    }

    private static long epoch(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The driver's orders finished within the range, of one business or (null) all, newest first. */
    static List<JsonObject> finished(long driverId, String business, long[] range) {
        List<JsonObject> list = Store.where("orders", o -> l(o, "driverId") == driverId && at(o, FINISHED)
                && (business == null || s(o, "orderType").equals(business))
                && l(o, "finishTime") >= range[0] && l(o, "finishTime") < range[1]);
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "finishTime")).reversed());
        return list;
    }

    private static Object payments(Req r) {
        long me = l(r.driver(), "id");
        JsonObject out = new JsonObject();
        for (String day : new String[]{"today", "yesterday"}) {
            JsonArray records = new JsonArray();
            double total = 0;
            for (JsonObject o : finished(me, null, range(day))) {
                total += d(o, "realCash");
                records.add(obj("orderType", BUSINESSES.indexOf(s(o, "orderType")), "money", d(o, "realCash"),
                        "happend", l(o, "finishTime")));
            }
            out.addProperty(day + "Total", total);
            out.add(day + "Records", records);
        }
        return out;
    }

    private static Object statement(Req r) {
        long me = l(r.driver(), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : finished(me, r.need("orderType"), range(r.need("dateType")))) {
            list.add(obj("orderId", l(o, "orderId"), "orderNumber", s(o, "orderNumber"), "fromPlace", s(o, "fromPlace"),
                    "toPlace", s(o, "toPlace"), "realCash", d(o, "realCash"), "time", l(o, "finishTime"), "baoxiao", b(o, "baoxiao")));
        }
        return Store.page(list, (int) r.num("page", 0), (int) r.num("limit", 10));
    }

    private static Object baoxiao(Req r) {
        JsonObject me = r.driver();
        if (!b(Store.settings(me), "allowBaoxiao")) throw new Fail(-8, "公司未开放报销");
        JsonObject o = order(r.id("orderId"), r.need("orderType"));
        if (l(o, "driverId") != l(me, "id")) throw new Fail(-8, "不是您的订单");
        need(at(o, FINISHED) && !b(o, "baoxiao"), "申请报销");
        double money = r.num("money", 0);
        if (money <= 0) throw new Fail(-1, "报销金额无效");
        Store.add("reimbursements", obj("id", Store.newId(), "driverId", l(me, "id"), "orderId", l(o, "orderId"),
                "orderType", s(o, "orderType"), "money", money, "memo", r.str("memo"), "status", 0,
                "created", System.currentTimeMillis()));
        o.addProperty("baoxiao", true);
        return null;
    }

    // ---- transfer -----------------------------------------------------------------------------

    private static boolean canTake(JsonObject driver, JsonObject o) {
        return l(driver, "companyId") == l(o, "companyId") && l(driver, "status") == 1 && !b(driver, "frozen")
                && Arrays.asList(s(driver, "driverJobType").split(",")).contains("daijia");
    }

    private static JsonObject transferable(JsonObject o) {
        if (!b(Store.company(l(o, "companyId")).getAsJsonObject("settings"), "allowDriverZhuandan")) {
            throw new Fail(-8, "公司不允许转单");
        }
        need(l(o, "status") == DISPATCHED || l(o, "status") == ACCEPTED, "转单");
        return o;
    }

    /** Online daijia drivers of the order's company, nearest to its start first. */
    private static Object transferTargets(Req r) {
        JsonObject me = r.driver();
        JsonObject o = transferable(order(r.id("orderId"), "daijia"));
        if (l(o, "driverId") != l(me, "id")) throw new Fail(-8, "不是您的订单");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : Store.all("drivers")) {
            JsonObject loc = d.getAsJsonObject("location");
            if (d == me || loc == null || !canTake(d, o)) continue;
            double m = Store.metres(d(o, "startLat"), d(o, "startLng"), d(loc, "lat"), d(loc, "lng"));
            boolean busy = busy(l(d, "id"));
            out.add(obj("driverId", l(d, "id"), "driverName", s(d, "realName"), "driverHead", s(d, "photo"),
                    "driverStatus", busy ? "忙碌" : "空闲", "driverLat", d(loc, "lat"), "driverLng", d(loc, "lng"),
                    "driverMeter", m, "driverDistance", String.format("%.1fkm", m / 1000), "driverAge", l(d, "age"),
                    "driverJialing", l(d, "jialing"), "workCar", b(d, "workCar")));
        }
        out.sort(Comparator.comparingDouble(x -> d(x, "driverMeter")));
        return out;
    }

    /** Hands a not yet started daijia order to another driver, who then has to accept it. */
    private static Object transfer(Req r) {
        JsonObject o = transferable(order(r.id("orderId"), "daijia"));
        JsonObject to = Store.get("drivers", "id", r.id("employId"), "司机");
        if (l(to, "id") == l(o, "driverId")) throw new Fail(-8, "不能转给自己");
        if (!canTake(to, o)) throw new Fail(-8, "该司机不能接单");
        o.addProperty("transferredFrom", l(o, "driverId"));
        o.addProperty("driverId", l(to, "id"));
        o.addProperty("driverName", s(to, "realName"));
        set(o, DISPATCHED, "transferTime");
        return null;
    }

    // ---- make-up orders -----------------------------------------------------------------------

    private static JsonObject create(String business, JsonObject driver, int status) {
        long id = Store.newId();
        JsonObject o = obj("orderId", id, "orderNumber", PREFIX[BUSINESSES.indexOf(business)] + id, "orderType", business,
                "status", status, "driverId", l(driver, "id"), "driverName", s(driver, "realName"),
                "companyId", l(driver, "companyId"), "fromSource", "司机补单", "time", System.currentTimeMillis());
        Store.add("orders", o);
        return o;
    }

    private static JsonObject findPassenger(String phone) {
        for (JsonObject p : Store.all("passengers")) if (s(p, "passengerPhone").equals(phone)) return p;
        return null;
    }

    /** The passenger with the phone, created when unknown. */
    private static JsonObject passenger(String phone, String name, long companyId) {
        JsonObject p = findPassenger(phone);
        if (p == null) {
            p = obj("passengerId", Store.newId(), "passengerName", name == null ? "" : name, "passengerPhone", phone,
                    "inBlackList", false, "companyId", companyId, "virtual", 0.0);
            Store.add("passengers", p);
        }
        return p;
    }

    private static JsonObject passengerBean(JsonObject p) {
        return obj("passengerId", l(p, "passengerId"), "passengerName", s(p, "passengerName"),
                "passengerPhone", s(p, "passengerPhone"), "inBlackList", b(p, "inBlackList"));
    }

    private static void customer(JsonObject o, JsonObject p) {
        o.addProperty("passengerId", l(p, "passengerId"));
        o.addProperty("passengerName", s(p, "passengerName"));
        o.addProperty("passengerPhone", s(p, "passengerPhone"));
    }

    private static final List<String> NUMBERS = Arrays.asList("startLat", "startLng", "endLat", "endLng", "time",
            "budgetPay", "payMount", "esMileage", "travelTime", "voiceId");

    /** Copies request fields into the order: pairs of order key, request key. */
    private static void copy(Req r, JsonObject o, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            String v = r.str(pairs[i + 1]);
            if (v == null) continue;
            if (v.equals("true") || v.equals("false")) o.addProperty(pairs[i], Boolean.parseBoolean(v));
            else if (NUMBERS.contains(pairs[i])) o.addProperty(pairs[i], r.num(pairs[i + 1], 0));
            else o.addProperty(pairs[i], v);
        }
    }

    private static Object makeUpDaijia(Req r) {
        JsonObject me = r.driver();
        r.need("fromPlace");
        JsonObject p = passenger(r.need("clientPhone"), r.str("clientName"), l(me, "companyId"));
        long area = r.str("areaId") != null ? l(area(r.id("areaId")), "id") : companyArea(l(me, "companyId"), "daijia");
        JsonObject o = create("daijia", me, status(RUNNING, "daijia"));
        customer(o, p);
        copy(r, o, "fromPlace", "fromPlace", "startLat", "clientLatitude", "startLng", "clientLongitude", "time", "serverTimeStamp",
                "toPlace", "toPlace", "endLat", "toPlaceLatitude", "endLng", "toPlaceLongitude", "djxNeed", "djxNeed",
                "ywxNeed", "ywxNeed", "budgetPay", "budgetPay");
        o.addProperty("time", l(o, "time"));
        o.addProperty("areaId", area);
        o.addProperty("runTime", System.currentTimeMillis());
        return l(o, "orderId");
    }

    /** The waypoint field is the route as JSON: start, stops, end; all become waypoints, the start reached. */
    private static Object makeUpFreight(Req r) {
        JsonObject me = r.driver();
        r.need("fromPlace");
        JsonArray route;
        try {
            route = JsonParser.parseString(r.need("waypoint")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(-1, "参数无效 waypoint");
        }
        if (route.size() < 2) throw new Fail(-1, "缺少终点");
        JsonObject p = passenger(r.need("passengerPhone"), r.str("passengerName"), l(me, "companyId"));
        long area = companyArea(l(me, "companyId"), "freight");
        JsonObject o = create("freight", me, ACCEPTED);
        customer(o, p);
        copy(r, o, "fromPlace", "fromPlace", "startLat", "clientLatitude", "startLng", "clientLongitude", "time", "startTime",
                "memo", "memo", "flitting", "flitting", "receipt", "receipt", "receivedPay", "receivedPay",
                "payMount", "payMount", "budgetPay", "budgetPay");
        o.addProperty("time", l(o, "time"));
        JsonArray points = new JsonArray();
        for (int i = 0; i < route.size(); i++) {
            JsonObject w = route.get(i).getAsJsonObject().deepCopy();
            w.addProperty("id", Store.newId());
            w.addProperty("sequence", i);
            w.addProperty("reached", i == 0);
            w.addProperty("orderId", l(o, "orderId"));
            points.add(w);
        }
        JsonObject end = points.get(points.size() - 1).getAsJsonObject();
        o.addProperty("toPlace", s(end, "address"));
        o.addProperty("endLat", d(end, "lat"));
        o.addProperty("endLng", d(end, "lng"));
        o.add("waypoints", points);
        o.addProperty("areaId", area);
        return l(o, "orderId");
    }

    private static Object makeUpErrand(Req r) {
        JsonObject me = r.driver();
        r.need("startAddress");
        JsonObject p = passenger(r.need("passengerPhone"), r.str("passengerName"), l(me, "companyId"));
        JsonObject type = r.str("orderTypeId") == null ? null : Store.get("errandTypes", "id", r.id("orderTypeId"), "跑腿类型");
        long area = type != null ? l(type, "areaId") : companyArea(l(me, "companyId"), "errand");
        JsonObject o = create("errand", me, ACCEPTED);
        customer(o, p);
        copy(r, o, "fromPlace", "startAddress", "startLat", "startLat", "startLng", "startLng", "toPlace", "deliverAddress",
                "endLat", "deliverLat", "endLng", "deliverLng", "content", "content", "time", "serverTime");
        o.addProperty("time", l(o, "time"));
        o.addProperty("errandType", type == null ? "" : s(type, "typeName"));
        o.addProperty("errandValuationMethod", !b(Store.settings(me), "errandFixPrice"));
        o.addProperty("ifNow", r.str("serverTime") == null);
        o.addProperty("areaId", area);
        return l(o, "orderId");
    }

    /** The passenger named by passengerId, else by passengerPhone (created when unknown). */
    private static JsonObject customerOf(Req r, JsonObject driver) {
        return r.str("passengerId") != null ? Store.get("passengers", "passengerId", r.id("passengerId"), "乘客")
                : passenger(r.need("passengerPhone"), r.str("passengerName"), l(driver, "companyId"));
    }

    private static Object makeUpZhuanche(Req r) {
        JsonObject driver = Store.get("drivers", "id", r.id("employId"), "司机");
        r.need("startAddress");
        JsonObject p = customerOf(r, driver);
        JsonObject voice = r.str("voiceId") == null ? null : Store.get("voiceOrders", "id", r.id("voiceId"), "语音订单");
        if (voice != null && l(voice, "state") != 1) throw new Fail(-10, "该语音订单不在您的名下");
        if (voice != null && l(voice, "driverId") != l(driver, "id")) throw new Fail(-8, "该语音订单不在您的名下");
        JsonObject type = r.str("serviceTypeId") == null ? null : Store.find("zhuancheTypes", "id", r.id("serviceTypeId"));
        long area = r.str("areaId") != null ? l(area(r.id("areaId")), "id")
                : type != null ? l(type, "areaId") : companyArea(l(driver, "companyId"), "zhuanche");
        JsonObject o = create("zhuanche", driver, ACCEPTED);
        customer(o, p);
        copy(r, o, "fromPlace", "startAddress", "startLat", "startLat", "startLng", "startLng", "toPlace", "endAddress",
                "endLat", "endLat", "endLng", "endLng", "time", "serverTime", "flightNo", "flightNo", "trainNo", "trainNo",
                "budgetPay", "budgetPay", "esMileage", "mileage", "travelTime", "travelTime", "voiceId", "voiceId",
                "voiceHttpPath", "voiceHttpPath");
        o.addProperty("time", l(o, "time"));
        // The form names no service type (OrderAdapter lists each zhuanche order by one): a flight number
        // makes an airport pickup, a train number a station pickup, else a single trip.
        o.addProperty("serviceType", r.str("flightNo") != null ? "jieji" : r.str("trainNo") != null ? "jiezhan" : "tangzu");
        if (type != null) {
            o.addProperty("carTypeId", l(type, "carTypeId"));
            o.addProperty("carTypeName", s(type, "typeName"));
        }
        o.addProperty("areaId", area);
        if (voice != null) {
            voice.addProperty("state", 3);
            voice.addProperty("orderId", l(o, "orderId"));
        }
        return l(o, "orderId");
    }

    /** orderType 0 = pinche (priced per seat), 1 = baoche, 2 = jihuo, on the driver's line. */
    private static Object makeUpZhuanxian(Req r) {
        JsonObject driver = Store.get("drivers", "id", r.id("employId"), "司机");
        JsonObject line = Store.get("lines", "id", l(driver, "lineId"), "专线");
        int kind = (int) r.num("orderType", -1);
        if (kind < 0 || kind > 2) throw new Fail(-1, "参数无效 orderType");
        r.need("startAddress");
        JsonObject p = customerOf(r, driver);
        JsonObject o = create("zhuanxian", driver, ACCEPTED);
        customer(o, p);
        copy(r, o, "fromPlace", "startAddress", "startLat", "startLat", "startLng", "startLng", "toPlace", "endAddress",
                "endLat", "endLat", "endLng", "endLng", "time", "serverTime", "budgetPay", "budgetPay", "memo", "memo",
                "takeDeliveryName", "takeDeliveryName", "takeDeliveryPhone", "takeDeliveryPhone");
        o.addProperty("time", l(o, "time"));
        o.addProperty("zxOrderType", kind);
        o.addProperty("peopleNumber", (int) r.num("peopleNumber", 1));
        o.addProperty("lineId", l(line, "id"));
        o.addProperty("areaId", l(line, new String[]{"pincheAreaId", "baocheAreaId", "jihuoAreaId"}[kind]));
        return l(o, "orderId");
    }

    // ---- pricing --------------------------------------------------------------------------------

    static JsonObject area(long id) {
        return Store.get("areas", "id", id, "计价区域");
    }

    private static long companyArea(long companyId, String business) {
        JsonObject areas = Store.company(companyId).getAsJsonObject("areas");
        if (areas == null || !areas.has(business)) throw new Fail(-7, "公司未设置计价区域");
        return areas.get(business).getAsLong();
    }

    /** The area's first rule whose time window holds the moment; equal start and end = all day. */
    private static JsonObject rule(JsonObject area, long at) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(at), ZoneId.systemDefault());
        int m = t.getHour() * 60 + t.getMinute();
        for (JsonElement e : area.getAsJsonArray("chargeStartTimes")) {
            JsonObject rule = e.getAsJsonObject();
            int from = (int) (l(rule, "startHour") * 60 + l(rule, "startMinute"));
            int to = (int) (l(rule, "endHour") * 60 + l(rule, "endMinute"));
            if (from == to || (from < to ? m >= from && m <= to : m >= from || m <= to)) return rule;
        }
        return null;
    }

    /** Whole units of x; a remainder of at least the threshold counts as one more. */
    private static double units(double x, double unit, double threshold) {
        if (x <= 0 || unit <= 0) return 0;
        double n = Math.floor(x / unit), rest = x - n * unit;
        return rest > 1e-9 && rest >= threshold ? n + 1 : n;
    }

    /** Distance bands give a flat fee; past them, each unit past the base mileage, plus the last band. */
    private static double distanceFee(JsonObject rule, double km) {
        double last = 0;
        JsonArray bands = rule.has("chargeStartDistances") ? rule.getAsJsonArray("chargeStartDistances") : new JsonArray();
        for (JsonElement e : bands) {
            JsonObject band = e.getAsJsonObject();
            double from = d(band, "startdistance");
            if ((from > 0 ? km > from : km >= from) && km <= d(band, "distance")) return d(band, "money");
            last = d(band, "money");
        }
        return units(km - d(rule, "qblc"), d(rule, "djglUnit"), d(rule, "djglThresholdt")) * d(rule, "djglCost") + last;
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** EsMoneyResult for a trip of the given minutes, km and waiting minutes, by the rule in force at the moment. */
    static JsonObject estimate(JsonObject area, double minutes, double km, double wait, long at) {
        JsonObject rule = rule(area, at);
        double start = 0, distance = 0, time = 0, waiting = 0;
        if (rule != null) {
            start = d(rule, "cost");
            distance = round(distanceFee(rule, km));
            time = round(units(minutes - d(rule, "qbsj"), d(rule, "djsjUnit"), d(rule, "djsjThresholdt")) * d(rule, "djsjCost"));
            waiting = wait > d(rule, "mfdhsj") ? round(units(wait - d(rule, "mfdhsj"), d(rule, "dhsjUnit"),
                    d(rule, "dhsjThresholdt")) * d(rule, "dhsjCost") + d(rule, "dhsjAtonceCost")) : 0;
        }
        double money = round(start + distance + time + waiting);
        return obj("startPrice", start, "mileagePrice", distance, "travelTimePrice", time, "waitPrice", waiting,
                "money", money, "mileage", km, "time", (int) minutes, "newAreaId", l(area, "id"),
                "pay_detail", String.format("起步价%.1f元，里程费%.1f元，时长费%.1f元，等候费%.1f元", start, distance, time, waiting));
    }

    private static double startPrice(long areaId) {
        return d(estimate(area(areaId), 0, 0, 0, System.currentTimeMillis()), "startPrice");
    }
}
