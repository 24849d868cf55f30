package dev.util;

import dev.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Implements a simple password-based cipher for strings that uses classes
 * from the javax.crypto package.
 */
public class StringCipher
{

	/**
	 * The prefix used to denote that the string has been encrypted.
	 */
	public static final String ENCRYPTED_PREFIX = "{enc}";


	/**
	 * The cipher algorithm.
	 */
	private static final String algorithm = "PBEWithMD5AndDES";


	/**
	 * The password to use for encrypting.
	 */
	protected String password;

	/**
	 * The cipher for encrypting.
	 */
	protected Cipher encryptCipher;

	/**
	 * The cipher for decrypting.
	 */
	protected Cipher decryptCipher;




	/**
	 * Constructor takes a password to use for the encryption and decryption
	 * ciphers.
	 */
	public StringCipher(String password)
	{
		this.password = password;
	}




	/**
	 * Helper method to create a cipher for the given password. The mode
	 * specifies either Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE. The
	 * algorithm is specified by the algorithm member.
	 */
	protected static Cipher createCipher(String password, int mode)
			throws GeneralSecurityException
	{
		// initialize the encoder
		PBEParameterSpec pps = new PBEParameterSpec(new byte[] {
				(byte) 0xA9, (byte) 0x9B, (byte) 0xC8, (byte) 0x32,
				(byte) 0x56, (byte) 0x35, (byte) 0xE3, (byte) 0x03 }, 20);
		SecretKeyFactory skf =
				SecretKeyFactory.getInstance(
						algorithm);
		SecretKey sk = skf.generateSecret(
				new PBEKeySpec(password.toCharArray()));
		Cipher cipher = Cipher.getInstance(
				algorithm);
		cipher.init(mode, sk, pps);
		return cipher;
	}




	/**
	 * This method will encrypt and transform a string. If the text is null or
	 * empty, it is returned untouched. If the text already starts with the
	 * ENCRYPTED_PREFIX, then the encryption is skipped since the text has
	 * already been encrypted.
	 */
	public String encrypt(String text) throws GeneralSecurityException
	{
		String result = text;
		if (text != null && text.length() > 0 && !text.startsWith(ENCRYPTED_PREFIX))
		{
			// crypt the text
			result = ENCRYPTED_PREFIX
					+ encodeBytes(
							getEncryptCipher().doFinal(text.getBytes()));
		}
		return result;
	}




	/**
	 * Transforms a byte array into an encoded string and filters out the
	 * line breaks.
	 */
	protected String encodeBytes(byte[] bytes)
	{
		return Base64.encode(bytes).replace("\n", "");
	}




	/**
	 * Transforms an encoded string into a byte array. This method is the
	 * inverse of encode bytes.
	 */
	protected byte[] decodeBytes(String encodedString)
	{
		return Base64.decode(encodedString);
	}




	/**
	 * This method returns a cipher, setting it up for encryption.
	 */
	protected Cipher getEncryptCipher() throws GeneralSecurityException
	{
		if (this.encryptCipher == null)
		{
			this.encryptCipher = createCipher(this.password, Cipher.ENCRYPT_MODE);
		}
		return this.encryptCipher;
	}




	/**
	 * This method returns the decryption cipher.
	 */
	protected Cipher getDecryptCipher() throws GeneralSecurityException
	{
		if (this.decryptCipher == null)
		{
			this.decryptCipher = createCipher(this.password, Cipher.DECRYPT_MODE);
		}
		return this.decryptCipher;
	}




	/**
	 * This method will decrypt and transform a string. If the text is null or
	 * empty, it is returned untouched. Only text that has been encrypted
	 * (i.e., text that starts with the ENCRYPTED_PREFIX) is decrypted.
	 */
	public String decrypt(String text) throws GeneralSecurityException
	{
		String result = text;
		if (text != null && text.length() > 0 && text.startsWith(ENCRYPTED_PREFIX))
		{
			result = new String(
					getDecryptCipher().doFinal(
							decodeBytes(
									text.substring(ENCRYPTED_PREFIX.length(), text.length()))));
		}
		return result;
	}




}
