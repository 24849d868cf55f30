package com.jp.protection.pub;

/**
 * Hears the events of a license host.
 */
public interface LicenseListener {

	/** A license event: 1 no license, 2 valid, 3 expired, 4 invalid, 5 activation needed, 6 activation key outdated, 7 lock failed. */
	void onEvent(LicenseHost host, License license, int event);

	/** A product feature was found supported or not for the license state. */
	void onFeature(LicenseHost host, License license, String feature, boolean supported);

	/** A report code from the copies on the network. */
	void onCode(LicenseHost host, License license, int code);

	/** The license is in its grace period after expiry; the value counts the days. */
	void onValue(LicenseHost host, License license, int value);

	/** The license runs unlocked in its lock grace period; the value counts the days left. */
	void onExpiry(LicenseHost host, License license, int value);

	/** Only the extra uses are left; the value counts them. */
	void onGrace(LicenseHost host, License license, int value);

	/** The license runs unactivated in its activation grace period; the value counts the days left. */
	void onRemaining(LicenseHost host, License license, int value);

	void onMessage(LicenseHost host, License license, String message);

	void onNotice(LicenseHost host, License license, String message);

	void onAlert(LicenseHost host, License license, String message);

	/** The activation key no longer matches. */
	void onOutdated(LicenseHost host, License license);

	/** The license needs to be activated again. */
	void onRefresh(LicenseHost host, License license);
}
