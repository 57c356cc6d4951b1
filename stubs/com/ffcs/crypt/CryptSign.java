// Stand-in for the ffcs SMS-billing library's com.ffcs.crypt.CryptSign (a private vendor library). It
// signs request content with the app key: the hex HMAC-SHA256 of the content.
package com.ffcs.crypt;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptSign {

    /** Signs the content of the first request of a trade (sending the SMS code). */
    public String authSign(Context context, String content, String key) {
        return hmacSha256Hex(content, key);
    }

    /** Signs the content of the later requests of a trade (code refresh, billing). */
    public String signAuth(Context context, String content, String key) {
        return hmacSha256Hex(content, key);
    }

    private static String hmacSha256Hex(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
