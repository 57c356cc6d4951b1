/*
 * Turns a PendingResult from the server into exactly one onSuccess or onFailed call on the SDK
 * CommonCallback, and the result's state decides how success is judged. States 1 and 4 compare the
 * raw code against a fixed success code and pass the message through unchanged. Every other state
 * goes through a ResultCodeMapper from the shared static map, which supplies the error code
 * string, the success flag and the message.
 */
package push.api;

import push.result.ResultCodeMapper;
import java.util.HashMap;
import java.util.Map;
import logging.Logger;
import push.config.ChannelErrorCode;
import push.config.PushErrorCode;

/**
 * Server返回结果，根据state，errorCode等转为SDK Callback中的回调方法
 */
public final class CallbackDispatcher {

    static Logger log = Logger.getLogger("MPS:CallbackConvert");
    /**
     * Keyed by result state; the static initializer fills it with one ResultCodeMapper under
     * PendingResult.BIND (2).
     */
    static Map<Integer, ResultCodeMapper> handlers;
    static {
        (handlers = new HashMap<Integer, ResultCodeMapper>()).put(PendingResult.BIND, new ResultCodeMapper());
    }

    public static void dispatch(final com.alibaba.sdk.android.push.CommonCallback callback, PendingResult result) {
        int state = result.getState();
        switch (state) {
            case 1:
                // State 1 compares against PushErrorCode.OK while state 4 compares against
                // ChannelErrorCode.SUCCESS, so the two branches can treat the same numeric code
                // differently.
                if (result.getCode() == PushErrorCode.OK.getErrorCode()) {
                    callback.onSuccess(result.getMessage());
                } else {
                    // On failure the numeric code is passed as its decimal string, so code 7
                    // becomes "7".
                    callback.onFailed(String.valueOf(result.getCode()), result.getMessage());
                }
                break;
            case 4:
                if (result.getCode() == ChannelErrorCode.SUCCESS.getErrorCode()) {
                    callback.onSuccess(result.getMessage());
                } else {
                    callback.onFailed(String.valueOf(result.getCode()), result.getMessage());
                }
                break;
            default:
                ResultCodeMapper converter = handlers.get(state);
                String errorCode = converter.getErrorCode(result.getCode());
                // The mapper's boolean, not the raw code, picks between onSuccess and onFailed
                // below, and the logged values are the mapped ones.
                boolean process = converter.getState(result.getCode());
                String message =converter.getErrorMessage(result.getCode());

                log.info("[AMS]errorCode:" + errorCode + " -- process:" + process + " -- message:" + message);

                if (process) {
                    callback.onSuccess(message);
                } else {
                    callback.onFailed(errorCode, message);
                }
                break;
        }
    }
}
