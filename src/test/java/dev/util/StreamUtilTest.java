package dev.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class StreamUtilTest {

    @Test
    public void encryptedStreamDecryptsToTheSameBytes() throws Exception {
        SecretKeySpec key = new SecretKeySpec("0123456789abcdef".getBytes("US-ASCII"), "AES");
        Cipher enc = Cipher.getInstance("AES/ECB/PKCS5Padding");
        enc.init(Cipher.ENCRYPT_MODE, key);
        Cipher dec = Cipher.getInstance("AES/ECB/PKCS5Padding");
        dec.init(Cipher.DECRYPT_MODE, key);

        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;

        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        OutputStream out = StreamUtil.encryptStream(sink, enc);
        out.write(data);
        out.close();

        assertFalse(Arrays.equals(data, sink.toByteArray()));
        assertArrayEquals(data, StreamUtil.readBytes(
                StreamUtil.decryptStream(new java.io.ByteArrayInputStream(sink.toByteArray()), dec)));
    }

    @Test
    public void encryptStreamWithoutCipherReturnsTheStream() {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        assertSame(sink, StreamUtil.encryptStream(sink, null));
    }
}
