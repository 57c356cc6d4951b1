package app.pay.util;

import android.util.Base64;

/**
 * Base64解码器：把输入解码进buffer，length为解码出的字节数
 */
class Base64Decoder extends Coder {

    /**
     * Flags of android.util.Base64, passed through unchanged to decode.
     */
    private final int flags;

    Base64Decoder(int flags, byte[] output) {
        this.flags = flags;
        buffer = output;
    }

    /**
     * 解码input中从offset起的len个字节；输入不是合法的Base64时返回false
     */
    boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] decoded;
        try {
            // Decodes in one call, so the whole encoded text must be in this slice.
            decoded = Base64.decode(input, offset, len, flags);
        } catch (IllegalArgumentException e) {
            // On invalid input length and buffer are left as they were.
            return false;
        }
        // buffer must hold at least the decoded byte count.
        System.arraycopy(decoded, 0, buffer, 0, decoded.length);
        length = decoded.length;
        return true;
    }
}
