/*
 * Encodes bytes to standard Base64 with '=' padding and decodes it back, mapping each 3-byte group
 * to four 6-bit characters; encode hands each group to encodeChunk, and decode sizes its output
 * from the trailing padding.
 */
package app.util;

public class Base64 {

    public static String encode(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i += 3) {
            sb.append(encodeChunk(bytes, i));
        }
        return sb.toString();
    }

    public static byte[] decode(String str) {
        int maskNum = 0;
        int idx = str.length() - 1;
        while (idx >= 0 && str.charAt(idx) == '=') {
            ++maskNum;
            --idx;
        }

        // Every 4 characters carry 3 bytes, minus one per padding mark, e.g. "QQ==" gives 6*4/8 -
        // 2 = 1 byte. Input length must be a multiple of 4, or charAt runs past the end.
        byte[] bytes = new byte[6 * str.length() / 8 - maskNum];
        int j = 0;
        for (int i = 0; i < str.length(); i += 4, j += 3) {
            int triple = (decodeChar(str.charAt(i)) << 18)
                    + (decodeChar(str.charAt(i + 1)) << 12)
                    + (decodeChar(str.charAt(i + 2)) << 6)
                    + decodeChar(str.charAt(i + 3));

            for (int k = 0; k < 3; ++k) {
                if (j + k < bytes.length) {
                    // Positions past the computed length come from padding and are dropped.
                    bytes[j + k] = (byte) ((triple >> (8 * (2 - k))) & 0xFF);
                }
            }
        }

        return bytes;
    }

    /**
     * Expects only the standard alphabet and '=', and padding decodes to zero bits.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        } else if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        } else if (c == '+') {
            return 62;
        } else if (c == '/') {
            return 63;
        } else if (c == '=') {
            return 0;
        } else {
            return -1;
        }
    }

    private static char[] encodeChunk(byte[] bytes, int start) {
        char[] chars = new char[4];
        // len is the index of the last byte in this group: 0, 1 or 2 for one, two or three bytes.
        int len = bytes.length - start - 1;
        if (len >= 2)
            len = 2; // on the border

        int triple = 0;
        for (int i = 0; i <= len; i++) {
            int singleByte = bytes[start + i];
            // Adding 256 reads the signed byte as 0..255.
            if (singleByte < 0)
                singleByte += 256;
            triple += singleByte << (16 - i * 8);
        }

        for (int i = 0; i < 4; i++) {
            int value = (triple >>> (3 - i) * 6) & 0x3F;

            char c;
            if (value >= 0 && value <= 25)
                c = (char) ('A' + value);
            else if (value >= 26 && value <= 51)
                c = (char) ((value - 26) + 'a');
            else if (value >= 52 && value <= 61)
                c = (char) ((value - 52) + '0');
            else {
                if (value == 62)
                    c = '+';
                else if (value == 63)
                    c = '/';
                else
                    c = '?';
            }
            chars[i] = c;
        }

        // One input byte (len 0) pads two characters and two bytes pad one, e.g. 0x41 gives triple
        // 0x410000, sextets 16,16,0,0, so "QQ==".
        if (len <= 0)
            chars[2] = '=';
        if (len < 2)
            chars[3] = '=';
        return chars;
    }

}
