/*
 * Declares the device contract: a key-value store (getValue, saveValue, remove, clear), accessors
 * for the device id, utdid, token, app key and secret, a signed-key lookup, runtime configuration,
 * and resolve over a parameter map and mac.
 */
package app.device;

import java.util.Map;

import push.config.RuntimeConfig;

public interface DeviceService {

    String UTDID_KEY = "mps_utdid";

    String DEVICE_ID_KEY = "mps_deviceId";

    String getTag();

    String getValue(String key);

    void saveValue(String key, String keyValue);

    void clear();

    void remove(String key);

    String getDeviceId();

    String getUtdid();

    void setUtdid(String utdid);

    String getToken();

    void setToken(String token);

    String getAppKey();

    String getSignedKey(String appKey);

    RuntimeConfig getConfig();

    String resolve(Map<String, String> paramMap, String mac);

    void setDeviceSecret(String secret);

}
