/*
 * Translates numeric result codes into AccsErrorCode entries through a HashMap filled in the
 * constructor. It exposes each entry's string code, success flag and message. All three lookups
 * fall back to ACCS_UNKNOWN_ERROR for any number not in the table, so an unknown code reads as a
 * failure with code 10208.
 */
package push.result;

import push.config.AccsErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码到accs异常码的映射
 */
public final class ResultCodeMapper {
    /**
     * 用来保存错误码（key）和异常码之间的映射关系（Value）
     */
    Map<Integer, AccsErrorCode> errorMappings;

    /**
     * 构造函数
     */
    public ResultCodeMapper() {
        errorMappings = new HashMap<Integer, AccsErrorCode>();

        // 200 is the only key bound to REG_SUCCESS. So getState(200) is true, while getState(201)
        // falls through to the unknown entry and is false.
        errorMappings.put(200, AccsErrorCode.REG_SUCCESS);
        errorMappings.put(-301, AccsErrorCode.ACCS_CONN_INVALID);
        errorMappings.put(300, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(-1, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(-2, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(-3, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(-4, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(-5, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(-6, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(-7, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(-8, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        // Between -1 and -17 most numbers collapse to ACCS_UNKNOWN_ERROR. Only -9, -11 and -13 to
        // -16 get specific entries: timeout, no connection, no network, and missing key, secret or
        // receiver.
        errorMappings.put(-9, AccsErrorCode.ACCS_REG_TIME_OUT);
        errorMappings.put(-10, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(-11, AccsErrorCode.ACCS_NO_CONNECTION);
        errorMappings.put(-12, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(-13, AccsErrorCode.ACCS_NO_NETWORK);
        errorMappings.put(-14, AccsErrorCode.ACCS_APPKEY_NULL);
        errorMappings.put(-15, AccsErrorCode.ACCS_APPSECRET_NULL);
        errorMappings.put(-16, AccsErrorCode.ACCS_APPRECEIVER_NULL);
        errorMappings.put(-17, AccsErrorCode.ACCS_UNKNOWN_ERROR);

        errorMappings.put(70008, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(70020, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(70021, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(70022, AccsErrorCode.ACCS_UNKNOWN_ERROR);
        errorMappings.put(70023, AccsErrorCode.ACCS_UNKNOWN_ERROR);

        errorMappings.put(102, AccsErrorCode.ACCS_TAIR_ERROR);
        errorMappings.put(302, AccsErrorCode.ACCS_INVALID_DEVICEID);
        errorMappings.put(303, AccsErrorCode.ACCS_APPKEY_NULL);
        errorMappings.put(304, AccsErrorCode.ACCS_INVALID_PACKAGE);
        // The key is parsed from the enum's own code string, so 10212 maps to itself. If that
        // string held non-digits, the constructor would throw NumberFormatException.
        errorMappings.put(Integer.parseInt(AccsErrorCode.ACCS_CHANNEL_INIT_FAIL.getErrorCode()),
                AccsErrorCode.ACCS_CHANNEL_INIT_FAIL);

    }

    /**
     * 获取异常码
     * 
     * @param errorCode ：错误码
     * @return ：返回异常码
     */
    public final String getErrorCode(int errorCode) {
        // Autoboxing turns the int into the map key. For example, getErrorCode(-9) returns "10205"
        // and getErrorCode(999) returns "10208".
        AccsErrorCode accsErrorCode = errorMappings.get(errorCode);
        if (accsErrorCode != null) {
            return accsErrorCode.getErrorCode();
        }
        return AccsErrorCode.ACCS_UNKNOWN_ERROR.getErrorCode();
    }

    /**
     * 获取状态
     * 
     * @param errorCode ：错误码
     * @return ：返回状态是成功还是失败
     */
    public final boolean getState(int errorCode) {
        AccsErrorCode accsErrorCode = errorMappings.get(errorCode);
        if (accsErrorCode != null) {
            return accsErrorCode.getState();
        }
        return AccsErrorCode.ACCS_UNKNOWN_ERROR.getState();
    }

    /**
     * 获取异常详细信息
     * 
     * @param errorCode ：错误码
     * @return ：返回异常的具体描述信息
     */
    public final String getErrorMessage(int errorCode) {
        AccsErrorCode accsErrorCode = errorMappings.get(errorCode);
        if (accsErrorCode != null) {
            return accsErrorCode.getErrorMessage();
        }
        return AccsErrorCode.ACCS_UNKNOWN_ERROR.getErrorMessage();
    }
}
