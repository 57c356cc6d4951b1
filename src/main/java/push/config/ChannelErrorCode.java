/*
 * Lists result codes for the background channel connection as integer and message pairs. SUCCESS
 * alone carries 0, and the failures run from 20101 to 20106; unlike AccsErrorCode there is no
 * success flag.
 */
package push.config;

/**
 * 静默连接相关的错误码
 */
public enum ChannelErrorCode {
    /**
     * 服务正常返回
     */
    SUCCESS(0, "OK"),

    /**
     * API接口输入非法
     */
    API_INVAILD_INPUT(20101, "参数输入非法"),

    /**
     * 静默连接进程名设置错误
     */
    CHANNEL_PROCESS_CONFIG_ERROR(
            20102,
            "静默连接进程名设置错误,进程名不能为空且必须与manifest文件配置相符。系统自动设置为manifest所配置进程名"),

    /**
     * 版本号appversion配置错误
     */
    APP_VERSION_INVALID(20103, "appversion参数错误,请检查您的版本号,版本号不能为null或长度不能超过32位"),

    /**
     * 网络不稳定或连接异常
     */
    CONNECTION_FAIL(20104, "网络不稳定或连接异常"),

    /**
     * ChannelService未设置辅助进程
     */
    CHANNEL_PROCESS_NULL(20105, "ChannelService未设置辅助进程"),

    /**
     * 核心组件未配置
     */
    REQUIRED_COMPONENT_NOT_EXISTS(20106, "核心组件未配置:");

    /**
     * 错误码
     */
    int errorCode;

    /**
     * 错误说明
     */
    String errorMessage;

    /**
     * The fields are package-visible and not final, so code in push.config could change a
     * constant's code or text for the whole process.
     */
    ChannelErrorCode(int code, String message) {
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
