package app.util3;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import app.util.Base64;
import app.util.HexUtil;

/**
 * Encrypts the strings the app keeps in its database and preferences: AES (app.util.CipherUtil)
 * with a key derived in code, the result Base64 text. null stays null, "" stays "".
 */
public class CipherUtil {

    /**
     * Computed once when the class loads, and the same for every install, so values stored on one
     * install decrypt on another.
     */
    private static final String KEY = deriveKey("com.taltanix.daijia.driver.store");

    private static String deriveKey(String seed) {
        try {
            // The AES key is the first 16 bytes of SHA-256 written as 32 hex characters.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            return HexUtil.toHex(Arrays.copyOf(hash, 16));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to be thrown.
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String plain) {
        if (plain == null || plain.isEmpty()) {
            // Returned as it is, so decrypt gets the same value back.
            return plain;
        }
        try {
            // A failure here is thrown rather than swallowed, so nothing is stored unencrypted by
            // mistake.
            return Base64.encode(app.util.CipherUtil.encrypt(plain.getBytes(StandardCharsets.UTF_8), KEY));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text that is not a value of encrypt (e.g. stored before encryption) is returned as it is. */
    public static String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return encrypted;
        }
        try {
            return new String(app.util.CipherUtil.decrypt(Base64.decode(encrypted), KEY), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Invalid Base64, a wrong key or bad padding all fall back to the stored text.
            return encrypted;
        }
    }
}
