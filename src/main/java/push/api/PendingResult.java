package push.api;

/**
 * Server返回结果的状态和结果
 *
 */
final class PendingResult {

    /** bind的标记位 */
    public static final int BIND = 2;

    /** 异步返回result, 但result不知道是哪个命令返回的, 所有需要有一个标记位指定操作命令 */
    private int state;
    /** 状态码 */
    private int code;
    /** 状态描述 */
    private String message;
    /** 是否需要重试 */
    private boolean needsRetry = false;
    /** 是否已经被设置 */
    private boolean resultSet = false;

    /**
     * 构造函数
     *
     * @param what 命令
     * @param code 状态码
     * @param message 状态描述
     */
    public PendingResult(int what, int code, String message) {
        this.state = what;
        this.code = code;
        this.message = message;
    }

    public final int getState() {
        return state;
    }

    /**
     * 只更新错误码，其他的参数保持不变
     *
     * @param code 错误码
     */
    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * 更新结果，命令标记位设置为BIND
     *
     * @param code 错误码
     * @param message 错误描述
     * @param needRetry 是否需要重试
     */
    public final void update(int code, String message, boolean needRetry) {
        // Any update reports the result as a BIND result, whatever command created it, so the
        // dispatcher routes it through the BIND converter.
        this.state = BIND;
        this.code = code;
        this.message = message;
        this.needsRetry = needRetry;

        // Only update sets this flag; setCode, setMessage and markDone change fields without
        // marking the result as set, and clearResultSet is the only reset.
        this.resultSet = true;
    }

    /**
     * 设置result描述
     *
     * @param message 结果描述
     */
    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * 将命令标记位设置为BIND
     */
    public final void markDone() {
        // Changes only the command flag; code, message and retry flag keep their current values.
        this.state = BIND;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public final int getCode() {
        return code;
    }

    /**
     * 获取错误描述
     *
     * @return 错误描述
     */
    public final String getMessage() {
        return message;
    }

    /**
     * 获取是否需要重试的标记位
     *
     * @return 是否需要重试
     */
    public final boolean isNeedsRetry() {
        return needsRetry;
    }

    /**
     * 检查是否已经被设置
     *
     * @return 是否设置
     */
    public final boolean isResultSet() {
        return resultSet;
    }

    /**
     * 清除设置标识
     */
    public final void clearResultSet() {
        resultSet = false;
    }
}
