/*
 * Stands in, within the stand-in for the company's backend, for the SMS-verified billing service
 * that app.pay.PaySmsClient calls (iapSms validate / refreshVerifyCode / billing). It answers
 * unpaid (res_code 402) unless a test's own call has set paid; then validate hands out the
 * trade's billing details (SMS code), refreshVerifyCode a fresh code and billing the paid order.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.JsonObject;

import server.Backend.Handler;
import server.Backend.Raw;
import server.Backend.Req;

import static server.Store.obj;

public final class SmsPay {

    /** Set by a test to have the billing service answer paid; reset at each backend start. */
    public static volatile boolean paid;

    private SmsPay() {
    }

    static void routes(Map<String, Handler> r) {
        String base = "iapSms/ws/v3.0.1/emp/";
        r.put(base + "validate", q -> answer(q.str("state"), "verify_method", "1", "app_name", "代驾司机",
                "pay_code_name", "服务费", "price", "1.00"));
        r.put(base + "refreshVerifyCode", q -> answer(q.str("trade_id"), "sms_num", "1"));
        r.put(base + "billing", q -> answer(q.str("trade_id"), "order_no", "P" + q.str("trade_id")));
    }

    private static Object answer(String trade, Object... fields) {
        JsonObject o = paid ? obj(fields) : new JsonObject();
        o.addProperty("res_code", paid ? 0 : 402);
        o.addProperty("res_message", paid ? "成功" : "未支付");
        o.addProperty("trade_id", trade);
        return new Raw("application/json;charset=UTF-8", Backend.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
