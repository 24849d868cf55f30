package com.jp.protection.pub.pro.licensestorage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An OutputStream which stores the license bytes in the entry and activates the license.
 * 
 */
class EntryLicenseOutputStream extends ByteArrayOutputStream {
	final EntryLicenseReader reader;

	/**
	 * Create stream on specified reader.
	 * 
	 * @param reader the reader
	 * @throws IOException cant happen
	 */
	EntryLicenseOutputStream(EntryLicenseReader reader) throws IOException {
		super();
		this.reader = reader;
	}

	@Override
	public void close() throws IOException {
		super.close();
		reader.entry.setLicenseBytes(toByteArray());
		reader.activate();
	}
}
