package com.jp.protection.security;

import java.security.GeneralSecurityException;
import java.security.Key;

/**
 * Encrypts and decrypts data with one algorithm of javax.crypto.
 */
public interface CipherEngine {

	/** Returns the name of the algorithm. */
	String getAlgorithm();

	/** Creates a key from its encoded bytes. */
	Key createKey(byte[] keyBytes) throws GeneralSecurityException;

	byte[] encrypt(byte[] data, Key key) throws GeneralSecurityException;

	byte[] decrypt(byte[] data, Key key) throws GeneralSecurityException;
}
