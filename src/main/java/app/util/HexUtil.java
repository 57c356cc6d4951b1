/*
 * Converts bytes to uppercase hex and back, and makes 16-byte random keys.
 */
package app.util;

import java.security.SecureRandom;
import java.util.Random;

public class HexUtil {

    public static String toHex(byte[] buf) {
        StringBuffer strbuf = new StringBuffer(buf.length);
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF turns negative bytes into 0x80..0xFF, and single digits get a
            // leading zero, so {0x0A, 0xFF} becomes "0AFF".
            String str = Integer.toHexString(0xFF & buf[i]);
            if (str.length() < 2) {
                strbuf.append(0);
            }
            strbuf.append(str.toUpperCase());
        }
        return strbuf.toString();
    }

    public static byte[] randomKey() {

        Random random = new SecureRandom();
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        for (int i = 0; i < bytes.length; i++) {
            // Clears the top bit, so every byte lies in 0..127.
            bytes[i] &= 0x7F;
        }
        return bytes;
    }

    public static byte[] fromHex(String str) {
        char[] hexChars = str.toCharArray();
        // An odd trailing character is dropped, and only uppercase digits are recognized, as toHex
        // produces.
        byte[] bytes = new byte[str.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (("0123456789ABCDEF".indexOf(hexChars[i * 2]) << 4) | ("0123456789ABCDEF")
                    .indexOf(hexChars[i * 2 + 1]));
        }
        return bytes;
    }

}
