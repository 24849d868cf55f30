package dev.util;

import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * Output stream that encrypts the data written to it with a cipher; the final
 * block is written when the stream is closed.
 */
public class EncryptingOutputStream extends CipherOutputStream
{
	public EncryptingOutputStream(OutputStream out, Cipher cipher)
	{
		super(out, cipher);
	}
}
