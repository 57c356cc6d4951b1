package push.api;

import convert.ResultConverter;
import java.util.HashMap;
import java.util.Map;
import logging.Logger;
import status.ResultCode;
import status.StatusCode;

/**
 * Server返回结果，根据state，errorCode等转为SDK Callback中的回调方法
 */
public final class CallbackDispatcher {

    static Logger log = Logger.getLogger("MPS:CallbackConvert");
    static Map<Integer, ResultConverter> handlers;
    static {
        (handlers = new HashMap<Integer, ResultConverter>()).put(PendingResult.BIND, new ResultConverter());
    }

    /**
     * States 1 and 4 are mapped directly from the code; every other state goes through a converter
     * registered in handlers, and only BIND is registered, so any other state makes handlers.get
     * return null and the converter calls throw.
     */
    public static void dispatch(final com.alibaba.sdk.android.push.b_2 callback, PendingResult result) {
        int state = result.getState();
        switch (state) {
            case 1:
                // State 1 compares against StatusCode.OK while state 4 compares against
                // ResultCode.SUCCESS, so the two branches can treat the same numeric code
                // differently.
                if (result.getCode() == StatusCode.OK.getErrorCode()) {
                    callback.a(result.getMessage());
                } else {
                    callback.a(String.valueOf(result.getCode()), result.getMessage());
                }
                break;
            case 4:
                if (result.getCode() == ResultCode.SUCCESS.getErrorCode()) {
                    callback.a(result.getMessage());
                } else {
                    callback.a(String.valueOf(result.getCode()), result.getMessage());
                }
                break;
            default:
                ResultConverter converter = handlers.get(state);
                String errorCode = converter.toErrorCode(result.getCode());
                boolean process = converter.isProcessed(result.getCode());
                String message =converter.toMessage(result.getCode());

                log.info("[AMS]errorCode:" + errorCode + " -- process:" + process + " -- message:" + message);

                // The converter decides success: a processed code reaches the one-argument
                // callback with the converted message, not the raw server message.
                if (process) {
                    callback.a(message);
                } else {
                    callback.a(errorCode, message);
                }
                break;
        }
    }
}
