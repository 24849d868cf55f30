/*
 * Reads and writes license data held directly in a license entry, using a key fixed at
 * construction. The entry's raw bytes serve as the license, encrypted and decrypted stream alike.
 * Writing goes through EntryLicenseOutputStream, which on close stores the bytes in the entry and
 * then calls activate to apply the license.
 */
package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A license reader which uses an entry.
 * 
 */
public class EntryLicenseReader extends LicenseReader {
	protected LicenseStorage.LicenseEntry entry;
	protected String key;

	/**
	 * Create reader
	 * 
	 * @param entry the license entry
	 * @param key the license key
	 */
	public EntryLicenseReader(LicenseStorage.LicenseEntry entry, String key) {
		this.entry = entry;
		this.key = key;
	}

	@Override
	public InputStream getLicenseStream() {
		// Returns null while the entry has no bytes; otherwise returns a fresh stream over the
		// same array on each call.
		if (entry.getLicenseBytes() != null) {
			return new ByteArrayInputStream(entry.getLicenseBytes());
		}
		return null;
	}

	@Override
	public InputStream getEncryptedStream() {
		return getLicenseStream();
	}

	@Override
	public InputStream getDecryptedStream() {
		return getLicenseStream();
	}

	@Override
	public String getLicenseKey() {
		return key;
	}

	/**
	 * Activates the entry
	 */
	protected void activate() {
		// A separate reader carrying this reader's algorithm and key bytes parses the newly stored
		// bytes.
		EntryLicenseReader reader = new EntryLicenseReader(entry, key);
		reader.setSecurityAlgorithm(getSecurityAlgorithm());
		reader.setDecryptKeyBytes(getDecryptKeyBytes());
		License l = reader.readLicense();
		if (l != null) {
			LicenseEntrySupport.applyLicense(l, entry);
		}
	}
	
	@Override
	public OutputStream getLicenseOutputStream() {
		try {
			return new EntryLicenseOutputStream(this);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so the original exception propagates unchanged. The
		// RuntimeException return type only lets callers write throw; no value is ever returned.
		throw (T) thrown;
	}
}
