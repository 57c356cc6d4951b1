package actions;

/**
 * The push requests whose server replies push.api.ResponseParser reads, by action code.
 */
public enum ActionType {
    /**
     * Replies are matched by these codes, so each code must stay unique.
     */
    ON_APP_START(1), LIST_TAGS(2), LIST_ALIASES(3), CONFIG(4), CHECK_PUSH_STATUS(5);

    private final int code;

    ActionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
