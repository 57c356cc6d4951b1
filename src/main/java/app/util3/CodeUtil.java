package app.util3;

public class CodeUtil {

    /** Writes a hex digest in certificate-fingerprint form: upper case, bytes joined by ':'. */
    public static String format(String hex) {
        StringBuilder builder = new StringBuilder();
        // Reads pairs of characters, e.g. "ab12cd" becomes "AB:12:CD"; a trailing odd character is
        // dropped.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            if (builder.length() > 0) {
                builder.append(':');
            }
            builder.append(hex.substring(i, i + 2).toUpperCase());
        }
        return builder.toString();
    }
}
