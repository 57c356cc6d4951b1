/*
 * Serializable base holding a result code, message and trade id, which BillingRequest,
 * OrderRequest and VerifyRequest all inherit.
 */
package pay.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    /**
     * Fields are package-private, so pay.model classes can reach them without getters; res_code is
     * 0 until set.
     */
    int res_code;
    String res_message;
    String trade_id;

    public int getRes_code() {
        return res_code;
    }

    public String getRes_message() {
        return res_message;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setRes_code(int res_code) {
        this.res_code = res_code;
    }

    public void setRes_message(String res_message) {
        this.res_message = res_message;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

}
