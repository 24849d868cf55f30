package com.jp.protection.pub;

/**
 * Thrown by a license check when the license has to be read again.
 */
public class LicenseOutdatedException extends RuntimeException {

	public static final long serialVersionUID = 1L;

	public LicenseOutdatedException() {
	}
}
