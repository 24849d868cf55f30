package com.jp.protection.pub;

/**
 * The user interface a license host consults when a license cannot be used
 * as it is.
 */
public interface LicenseHostView {

	/** Called when the license has no activation key yet; returns true if it must be read again. */
	boolean isKeyOutdated(LicenseHost host, String key);

	/** Called when the activation key does not match; returns true if the license must be read again. */
	boolean isOutdated(LicenseHost host);

	/** Called when the license lock cannot be obtained; returns true if the program may run unlocked. */
	boolean canRunUnlocked(LicenseHost host);
}
