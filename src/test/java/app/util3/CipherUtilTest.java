/*
 * Tests CipherUtil as a reversible string transform: encrypt followed by decrypt returns the
 * input. Null, empty text and text that was never encrypted pass through.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CipherUtilTest {

    @Test
    public void encryptedTextDecryptsToThePlainText() {
        String plain = "成都市武侯区 No.7";
        String stored = CipherUtil.encrypt(plain);
        // The stored form must not contain the plain text.
        assertFalse(stored.contains("成都"));
        assertEquals(plain, CipherUtil.decrypt(stored));
    }

    @Test
    public void emptyValuesAndTextThatWasNeverEncryptedPassThrough() {
        assertNull(CipherUtil.encrypt(null));
        assertNull(CipherUtil.decrypt(null));
        assertEquals("", CipherUtil.decrypt(CipherUtil.encrypt("")));
        // Decrypting text that is not in encrypted form returns it unchanged.
        assertEquals("未知", CipherUtil.decrypt("未知"));
    }
}
