package app.util3;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: the non-empty parameters sorted by name as k1=v1&k2=v2 (without "sign"),
 * signed as the upper-case MD5 of that string plus "&key=" and the key.
 */
public class SignUtil {

    public static String buildSignString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // A TreeMap sorts keys in case-sensitive string order, so "B" comes before "a". A null key
        // throws.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // Example: {b=2, a=1, c=""} gives "a=1&b=2".
            if (entry.getValue() == null || entry.getValue().isEmpty() || "sign".equals(entry.getKey())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public static String sign(String content, String key) {
        // The MD5 is taken over UTF-8 bytes, so non-ASCII values must be encoded the same way on
        // the server.
        return AppUtil.toMd5Hex((content + "&key=" + key).getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
