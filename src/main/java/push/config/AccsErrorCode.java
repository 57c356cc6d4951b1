/*
 * Lists the registration outcomes that ResultCodeMapper turns raw result numbers into. Each
 * constant carries a success flag, a five-digit code kept as a string, and a message to show. Only
 * REG_SUCCESS is built with a true flag, so getState alone separates success from every failure.
 */
package push.config;

/**
 * accs相关的错误码
 */
public enum AccsErrorCode {
    /**
     * 注册成功
     */
    REG_SUCCESS(true, "00000", "成功"),
    /**
     * 网络不可用
     */
    ACCS_NO_NETWORK(false, "10201", "网络不可用"),
    /**
     * 无效appkey
     */
    ACCS_APPKEY_NULL(false, "10202", "无效appkey"),
    /**
     * 无效的appSecret
     */
    ACCS_APPSECRET_NULL(false, "10203", "无效appSecret"),
    /**
     * 回调函数为空
     */
    ACCS_APPRECEIVER_NULL(false, "10204", "回调函数为空"),
    /**
     * 请求超时,请查看tag为awcn的error级别日志
     */
    ACCS_REG_TIME_OUT(false, "10205", "请求超时,请查看tag为awcn的error级别日志"),
    /**
     * 当前连接异常
     */
    ACCS_CONN_INVALID(false, "10206", "当前连接异常"),
    /**
     * 无网络连接,请查看tag为awcn的error级别日志
     */
    ACCS_NO_CONNECTION(false, "10207", "无网络连接,请查看tag为awcn的error级别日志"),
    /**
     * 注册/鉴权失败
     */
    ACCS_UNKNOWN_ERROR(false, "10208", "注册/鉴权失败(请检查AppSecret等配置)"),
    /**
     * 服务器错误
     */
    ACCS_TAIR_ERROR(false, "10209", "服务器错误"),
    /**
     * 无效的deviceid
     */
    ACCS_INVALID_DEVICEID(false, "10210", "无效deviceid"),
    /**
     * 包名与配置不符
     */
    ACCS_INVALID_PACKAGE(false, "10211", "包名与配置不符"),
    /**
     * 静默连接进程未初始化
     */
    ACCS_CHANNEL_INIT_FAIL(false, "10212", "静默连接进程未初始化");

    /**
     * 字符串形式的错误码
     */
    private final String value;

    /**
     * 详细的错误提示信息
     */
    private final String message;

    /**
     * 当前状态,注册成功还是失败
     */
    private boolean state;

    /**
     * ResultCodeMapper parses the code of ACCS_CHANNEL_INIT_FAIL with Integer.parseInt to use it
     * as a map key, so that string must stay a plain decimal number.
     */
    AccsErrorCode(boolean isSuccess, String value, String message) {
        this.value = value;
        this.message = message;
        this.state = isSuccess;
    }

    /**
     * @return the value
     */
    public final String getErrorCode() {
        return value;
    }

    /**
     * @return the message
     */
    public final String getErrorMessage() {
        return message;
    }

    /**
     * @return the state
     */
    public final boolean getState() {
        // The field is private and only the constructor writes it, so this is true only for
        // REG_SUCCESS.
        return state;
    }

}
