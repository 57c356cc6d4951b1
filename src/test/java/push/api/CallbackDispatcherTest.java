/*
 * Covers both halves of push result handling. CallbackDispatcher turns a PendingResult into a call
 * on the SDK's CommonCallback, and ResponseParser turns a server reply into data or a
 * PushException carrying a local error code. The callback records each call as a string, so the
 * order and the text of the calls can be compared at once.
 */
package push.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.sdk.android.push.CommonCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import actions.ActionType;
import exceptions.PushException;
import push.config.PushErrorCode;

/** Push results: server replies to local codes, codes to the SDK callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackDispatcherTest {

    @Test
    public void resultCodesReachTheCallbackAsMapped() {
        final List<String> got = new ArrayList<>();
        CommonCallback callback = new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                got.add("ok " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                got.add("failed " + errorCode + " " + errorMessage);
            }
        };
        // BIND results get their text rewritten. Code 200 succeeds with "成功" in place of the raw
        // text, and -9 fails as 10205 with a timeout message. Types 1 and 4 pass the raw text
        // through, on success or as the failure message.
        CallbackDispatcher.dispatch(callback, new PendingResult(PendingResult.BIND, 200, "raw"));
        CallbackDispatcher.dispatch(callback, new PendingResult(PendingResult.BIND, -9, "raw"));
        CallbackDispatcher.dispatch(callback, new PendingResult(1, 0, "bound"));
        CallbackDispatcher.dispatch(callback, new PendingResult(4, 20104, "lost"));
        assertEquals(Arrays.asList("ok 成功", "failed 10205 请求超时,请查看tag为awcn的error级别日志",
                "ok bound", "failed 20104 lost"), got);
    }

    @Test
    public void serverRepliesParseToDataOrLocalErrorCodes() throws Exception {
        // With status 200 and code "OK", LIST_TAGS returns data.tags, and CHECK_PUSH_STATUS turns
        // data.status true into "on".
        assertEquals("a,b", ResponseParser.parseResponse(ActionType.LIST_TAGS.getCode(), 200,
                "{\"code\":\"OK\",\"data\":{\"tags\":\"a,b\"}}"));
        assertEquals("on", ResponseParser.parseResponse(ActionType.CHECK_PUSH_STATUS.getCode(), 200,
                "{\"code\":\"OK\",\"data\":{\"status\":true}}"));
        // SignNotMatch maps to its own error code, an unlisted code such as Throttled falls back
        // to UNKNOWN_ERROR, and HTTP 503 gives CONNECTION_FAIL.
        assertEquals(PushErrorCode.SIGN_NOT_MATCH.getErrorCode(), failure(200, "{\"code\":\"SignNotMatch\",\"message\":\"bad\"}"));
        assertEquals(PushErrorCode.UNKNOWN_ERROR.getErrorCode(), failure(200, "{\"code\":\"Throttled\",\"message\":\"later\"}"));
        assertEquals(PushErrorCode.CONNECTION_FAIL.getErrorCode(), failure(503, ""));
    }

    /**
     * Returns the error code of the PushException thrown for the reply. It returns -1 when no
     * exception is thrown, so an unexpected success fails the caller's assertion.
     */
    private static int failure(int status, String content) {
        try {
            ResponseParser.parseResponse(ActionType.LIST_ALIASES.getCode(), status, content);
            return -1;
        } catch (PushException e) {
            return e.errorCode;
        }
    }
}
