/*
 * Static final int and String fields holding the pay package's codes, keys and a directory prefix;
 * as compile-time constants they are inlined into callers, who must be recompiled when a value
 * changes.
 */
package pay.constants;

public class PayConstants {
    public static final int PAY_REQUEST_CODE = 0x124;
    public static final int PAY_QUERY_CODE = 0x125;
    public static final int PAY_ORDER_CODE = 0x126;
    public static final int PAY_CANCEL_CODE = 0x57;
    public static final int PAY_CONFIRM_CODE = 0x128;
    /**
     * The status pair and the flag pair both use 0 and 1, so a bare int cannot tell which group it
     * came from.
     */
    public static final int STATUS_FAILED = 0x00;
    public static final int STATUS_SUCCESS = 0x01;
    public static final int PAY_TIMEOUT_CODE = 0xD1;
    public static final int PAY_REFUND_CODE = 0xD2;
    public static final int PAY_MODE_SMS = 0x3;
    public static final int PAY_FLAG_NONE = 0x0;
    public static final int PAY_FLAG_SET = 0x1;
    public static final String IMAGE_RES_DIR = "iapImageRes/";
    public static final String PAY_RESPONSE_KEY = "PayResponse";

}
