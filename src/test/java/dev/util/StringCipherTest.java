package dev.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringCipherTest {

    @Test
    public void encryptThenDecryptGivesTheTextBack() throws Exception {
        StringCipher cipher = new StringCipher("secret");
        String text = "a text long enough to need more than one line of Base64 when encrypted, "
                + "so that line breaks must be filtered out";
        String encrypted = cipher.encrypt(text);
        assertTrue(encrypted.startsWith(StringCipher.ENCRYPTED_PREFIX));
        assertFalse(encrypted.indexOf('\n') >= 0 || encrypted.indexOf(text) >= 0);
        assertEquals(text, new StringCipher("secret").decrypt(encrypted));
        // already encrypted text is left as it is; plain text is not decrypted
        assertEquals(encrypted, cipher.encrypt(encrypted));
        assertEquals(text, cipher.decrypt(text));
    }
}
