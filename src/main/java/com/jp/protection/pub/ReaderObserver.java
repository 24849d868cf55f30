package com.jp.protection.pub;

/**
 * Observes a license reader.
 */
public interface ReaderObserver {

	/** The reader has read a license. */
	void licenseRead(LicenseReader reader, License license);

	/** The reader refused the license; the message says why. */
	void readFailed(LicenseReader reader, String message);
}
