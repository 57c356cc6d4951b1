/*
 * Lenient JSON reads: the opt* methods return the given default instead of throwing when the key
 * is missing, the type does not match or json itself is null, since every Throwable is caught.
 * toMap flattens one level of an object into string values.
 */
package app.util2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static int optInt(JSONObject json, String key, int defaultVal) {
        try {
            return json.getInt(key);
        } catch (Throwable e) {
            return defaultVal;
        }
    }

    public static String optString(JSONObject json, String key, String defaultVal) {
        try {
            return json.getString(key);
        } catch (Throwable e) {
            return defaultVal;
        }
    }

    /**
     * Nested objects and arrays become their JSON text, and JSONObject.NULL becomes the string
     * "null"; any JSONException is passed on to the caller.
     */
    public static Map<String, String> toMap(JSONObject obj) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, obj.get(key) == null ? null : obj.get(key).toString());
        }
        return map;
    }

    public static JSONObject optJSONObject(JSONObject json, String key, JSONObject defaultVal) {
        try {
            return json.getJSONObject(key);
        } catch (Throwable e) {
            return defaultVal;
        }
    }

    public static boolean optBoolean(JSONObject json, String key, boolean defaultVal) {
        try {
            return json.getBoolean(key);
        } catch (Throwable e) {
            return defaultVal;
        }
    }

}
