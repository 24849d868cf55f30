/*
 * Serves a license entry's stored bytes as license data, optionally tied to a
 * BasicLauncherConfigStorage. With a storage, the key comes from its resolveName and writes are
 * activated through it. Without one, the default key is used and written bytes are only stored.
 */
package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.LicenseReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageLicenseReader extends LicenseReader {
	protected BasicLauncherConfigStorage storage;
	protected LicenseStorage.LicenseEntry entry;

	public StorageLicenseReader(BasicLauncherConfigStorage storage,
			LicenseStorage.LicenseEntry entry) {
		this.storage = storage;
		this.entry = entry;
	}

	public StorageLicenseReader(LicenseStorage.LicenseEntry entry) {
		this.entry = entry;
	}

	@Override
	public InputStream getLicenseStream() {
		// Null when the entry holds no bytes; otherwise a new stream over the same array on each
		// call, which is also what the encrypted and decrypted streams return.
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
		return storage != null ? storage.resolveName(entry, this) : getDefaultLicenseKey();
	}
	
	@Override
	public OutputStream getLicenseOutputStream() {
		try {
			return new StorageLicenseOutputStream(this);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
