/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key derived from a passphrase. The
 * string methods hash the passphrase into a key, turn the text into UTF-8 bytes, run the
 * byte-level cipher methods and Base64-encode the result. Decryption walks the same steps in
 * reverse. Both directions pass the same shared IV array, so text from encrypt can be read back by
 * decrypt only with the same passphrase.
 */
package app.util3;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypt {

    public static boolean enabled = false;

    private static final String ALGORITHM_NAME = "AESCrypt";
    /** 算法/模式/补码方式 */
    private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    /** 编码 */
    private static final String CHARSET_NAME = "UTF-8";
    /** 算法名 */
    private static final String HASH_ALGORITHM = "SHA-256";

    /** CBC 模式下用到的 IV */
    private static final byte[] EMPTY_IV = new byte[16];

    /**
     * 对密钥进行处理
     * @return  返回Key
     * @throws NoSuchAlgorithmException 不支持这种算法时的异常
     * @throws UnsupportedEncodingException 不支持这种编码时的异常
     */
    private static SecretKeySpec deriveKey(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The key is the SHA-256 digest of the passphrase's UTF-8 bytes. Any passphrase, of any
        // length, therefore yields exactly 32 bytes, which is an AES-256 key, and the same
        // passphrase always gives the same key. A null passphrase fails with NullPointerException
        // at getBytes.
        MessageDigest digester = MessageDigest.getInstance(HASH_ALGORITHM);
        byte[] bytes = password.getBytes(CHARSET_NAME);
        digester.update(bytes, 0, bytes.length);
        byte[] key = digester.digest();
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        return spec;
    }


    /**
     * 对传进来的内容进行加密
     * @param clear     需要加密的内容
     * @throws GeneralSecurityException
     */
    public static String encrypt(String passphrase, String clear) throws GeneralSecurityException {
        try {
            SecretKeySpec key = deriveKey(passphrase);
            byte[] cleartext = clear.getBytes(CHARSET_NAME);
            // The IV must be 16 bytes, the AES block size. With PKCS7 padding the ciphertext grows
            // to the next multiple of 16: 5 bytes of text give 16 bytes, and exactly 16 bytes give
            // 32.
            byte[] ciphertext = encryptBytes(key, EMPTY_IV, cleartext);
            return app.util.Base64.encode(ciphertext);
        } catch (UnsupportedEncodingException uee) {
            // Wrapped so that callers handle a single checked exception type.
            throw new GeneralSecurityException(uee);
        }
    }

    /**
     * 对传进来的字节数组进行加密
     * @param key       密钥
     * @param content   需要加密的字节数组
     * @throws GeneralSecurityException
     */
    public static byte[] encryptBytes(SecretKeySpec key, byte[] arr, byte[] content) throws GeneralSecurityException {
        // A fresh Cipher is made on each call, so concurrent callers never share cipher state.
        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);

        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(arr));
        return cipher.doFinal(content);
    }

    /**
     * 传进来的内容进行解密
     * @param encrypted   需要解密的内容
     */
    public static String decrypt(String passphrase, String encrypted) throws GeneralSecurityException {
        try {
            SecretKeySpec key = deriveKey(passphrase);
            // The Base64 text is decoded first. Decryption then needs the same key and IV that
            // were used to encrypt. With the wrong passphrase the padding check usually fails, and
            // doFinal throws BadPaddingException, which is a GeneralSecurityException.
            byte[] ciphertext = app.util.Base64.decode(encrypted);
            byte[] cleartext = decryptBytes(key, EMPTY_IV, ciphertext);
            return new String(cleartext, CHARSET_NAME);
        } catch (UnsupportedEncodingException uee) {
            throw new GeneralSecurityException(uee);
        }
    }

    /**
     * 对传进来的字节数组进行解密
     * @param key       密钥
     * @param content   需要解密的字节数组
     * @throws GeneralSecurityException
     */
    public static byte[] decryptBytes(SecretKeySpec key, byte[] arr, byte[] content) throws GeneralSecurityException {
        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);

        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(arr));
        return cipher.doFinal(content);
    }

    /**
     * 字节数组转16进制
     * @param bytes 需要转换的byte数组
     * @return  转换后的Hex串
     */
    private static String toHex(byte[] bytes) {
        // Each byte becomes two uppercase hex characters, high nibble first. Masking after the
        // shift removes the sign extension of negative bytes. Byte -1 widens to 0xFFFFFFFF, >>> 4
        // gives 0x0FFFFFFF, and & 0xf gives 15, so 0xFF becomes "FF". Likewise 0x3A becomes "3A".
        final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            chars[2 * i] = HEX_DIGITS[(bytes[i] >>> 4) & 0xf];
            chars[2 * i + 1] = HEX_DIGITS[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    // 防止被实例化
    private AesCrypt() {
    }
}
