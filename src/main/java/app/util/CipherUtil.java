/*
 * Wraps javax.crypto for AES encryption and decryption keyed by a hex string, and for RSA
 * encryption with a supplied public key. encrypt, decrypt, encryptAes and decryptAes all lead into
 * aesCipher and differ only in cipher mode, while rsaEncrypt forwards to doRsaEncrypt.
 */
package app.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    public static byte[] encrypt(byte[] bytes, String key) throws Exception {
        return encryptAes(bytes, key);
    }

    private static byte[] aesCipher(byte[] bytes, String key, int mode)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException {

        // The hex key must decode to 16, 24 or 32 bytes, e.g. 32 hex digits for AES-128. Other
        // lengths make init throw InvalidKeyException.
        byte[] keyArray = HexUtil.fromHex(key);

        SecretKeySpec skeySpec = new SecretKeySpec(keyArray, "AES");
        Cipher cipher;
        // PKCS5 padding always adds 1 to 16 bytes, so 20 bytes encrypt to 32 and 16 bytes also
        // encrypt to 32. Decryption needs a multiple of 16 and valid padding, or it throws
        // IllegalBlockSizeException or BadPaddingException.
        cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Each call gets its own Cipher, so no cipher state is shared between calls or threads.
        cipher.init(mode, skeySpec);
        byte[] encrypted = cipher.doFinal(bytes);
        return encrypted;
    }

    public static byte[] rsaEncrypt(byte[] bytes, Key publicKey)
            throws InvalidKeyException, InvalidKeySpecException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException {
        return doRsaEncrypt(bytes, publicKey);
    }

    public static byte[] decrypt(byte[] bytes, String key) throws Exception {
        return decryptAes(bytes, key);
    }

    private static byte[] doRsaEncrypt(byte[] bytes, Key publicKey)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException {

        // PKCS#1 v1.5 padding limits input to the key size in bytes minus 11, e.g. 245 bytes for a
        // 2048-bit key, and longer input is rejected.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(bytes);
    }

    public static byte[] encryptAes(byte[] bytes, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException {
        return aesCipher(bytes, key, Cipher.ENCRYPT_MODE);
    }

    public static byte[] decryptAes(byte[] bytes, String key)
            throws InvalidKeyException, InvalidKeySpecException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException {
        return aesCipher(bytes, key, Cipher.DECRYPT_MODE);
    }


}
