package com.jp.protection.security;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gives the cipher engine for an algorithm name. "RSA" encrypts with the
 * private key (PKCS#8 bytes) and decrypts with the public key (X.509
 * bytes), block by block; any other name is a secret-key algorithm of
 * javax.crypto (DES, DESede, AES, Blowfish ...) whose key bytes encrypt and
 * decrypt alike.
 */
public class CipherRegistry {

	public static final String RSA = "RSA";

	public static CipherEngine getEngine(String algorithm) {
		if (RSA.equalsIgnoreCase(algorithm)) {
			return new RsaEngine();
		}
		return new SecretKeyEngine(algorithm);
	}

	/** A secret-key algorithm: the same key encrypts and decrypts. */
	static class SecretKeyEngine implements CipherEngine {
		protected String algorithm;

		SecretKeyEngine(String algorithm) {
			this.algorithm = algorithm;
		}

		public String getAlgorithm() {
			return algorithm;
		}

		public Key createKey(byte[] keyBytes) {
			return new SecretKeySpec(keyBytes, algorithm);
		}

		public byte[] encrypt(byte[] data, Key key) throws GeneralSecurityException {
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(data);
		}

		public byte[] decrypt(byte[] data, Key key) throws GeneralSecurityException {
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(data);
		}
	}

	/** RSA in blocks: the private key encrypts, the public key decrypts. */
	static class RsaEngine implements CipherEngine {
		private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

		public String getAlgorithm() {
			return RSA;
		}

		public Key createKey(byte[] keyBytes) throws GeneralSecurityException {
			KeyFactory factory = KeyFactory.getInstance(RSA);
			try {
				return factory.generatePublic(new X509EncodedKeySpec(keyBytes));
			} catch (InvalidKeySpecException e) {
				return factory.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
			}
		}

		public byte[] encrypt(byte[] data, Key key) throws GeneralSecurityException {
			return transform(data, key, Cipher.ENCRYPT_MODE, blockSize(key) - 11);
		}

		public byte[] decrypt(byte[] data, Key key) throws GeneralSecurityException {
			return transform(data, key, Cipher.DECRYPT_MODE, blockSize(key));
		}

		protected int blockSize(Key key) {
			return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
		}

		protected byte[] transform(byte[] data, Key key, int mode, int block) throws GeneralSecurityException {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, key);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int offset = 0; offset < data.length; offset += block) {
				byte[] part = cipher.doFinal(data, offset, Math.min(block, data.length - offset));
				out.write(part, 0, part.length);
			}
			return out.toByteArray();
		}
	}
}
