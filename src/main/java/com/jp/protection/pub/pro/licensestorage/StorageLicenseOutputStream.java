/*
 * Buffers written license bytes; close stores them in the reader's entry and, when the reader has
 * a storage, lets that storage activate the entry.
 */
package com.jp.protection.pub.pro.licensestorage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class StorageLicenseOutputStream extends ByteArrayOutputStream {
	final StorageLicenseReader reader;
	
	StorageLicenseOutputStream(StorageLicenseReader reader) throws IOException {
		super();
		this.reader = reader;
	}
	
	@Override
	public void close() throws IOException {
		super.close();
		reader.entry.setLicenseBytes(toByteArray());
		if(reader.storage != null) {
			reader.storage.activate(reader.entry);
		}
	}
}
