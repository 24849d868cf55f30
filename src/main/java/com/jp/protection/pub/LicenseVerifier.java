package com.jp.protection.pub;

/**
 * Verifies a valid license before the program runs, for instance by
 * asking the user to accept the license text.
 */
public interface LicenseVerifier {

	boolean verify(LicenseHost host);
}
