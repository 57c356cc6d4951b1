/*
 * Defines result codes for the push API as integer and message pairs. OK is 0, and the thirteen
 * failures run from 10101 to 10113, covering parameters, signatures, tags, aliases, server,
 * network and channel binding. No method maps a number back to a constant.
 */
package push.config;

/**
 * 推送接口相关的错误码
 */
public enum PushErrorCode {
    /**
     * 请求成功
     */
    OK(0, "OK"),
    /**
     * 缺失参数
     */
    MISSING_PARAM(10101, "参数缺失"),
    /**
     * 参数无效
     */
    INVALID_PARAM(10102, "参数无效"),
    /**
     * 服务端签名与客户端不匹配
     */
    SIGN_NOT_MATCH(10103, "服务端签名与客户端不匹配"),
    /**
     * tag相关错误
     */
    TAG_ERROR(10104, "Tag相关错误"),
    /**
     * alias相关错误
     */
    ALIAS_ERROR(10105, "Alias相关错误"),
    /**
     * 服务端内部错误
     */
    INTERNAL_ERROR(10106, "服务端内部错误"),
    /**
     * 网络IO错误
     */
    IO_ERROR(10107, "网络IO错误"),
    /**
     * 返回结果解析错误
     */
    REPONSE_PARSE_ERROR(10108, "返回结果解析错误"),
    /**
     * 网络连接失败,请检查网络配置
     */
    CONNECTION_FAIL(10109, "网络连接失败,请检查网络配置"),
    /**
     * 系统错误
     */
    SYSTEM_ERROR(10110, "系统错误"),
    /**
     * 未知错误
     */
    UNKNOWN_ERROR(10111, "未知错误"),
    
    /**
     * 通道绑定异常
     */
    VIP_BIND_AGOO_EXCEPTION(10112, "通道绑定异常"),
    /**
     * 通道解绑异常
     */
    VIP_UNBIND_AGOO_EXCEPTION(10113, "通道解绑异常");
    /**
     * 错误码
     */
    int errorCode;
    /**
     * 错误说明
     */
    String errorMessage;

    /**
     * These codes fall in the 101xx range, apart from ChannelErrorCode's 201xx and AccsErrorCode's
     * 102xx strings. So a failure number alone shows its table, though both int enums use 0 for
     * success.
     */
    PushErrorCode(int code, String message) {
        this.errorCode = code;
        this.errorMessage = message;
    }

    /**
     * 获取错误码
     * 
     * @return 错误码
     */
    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误详细提示信息
     * 
     * @return 错误信息
     */
    public final String getErrorMessage() {
        return errorMessage;
    }
}
