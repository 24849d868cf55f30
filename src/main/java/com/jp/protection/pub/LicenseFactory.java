package com.jp.protection.pub;

/**
 * Creates the license host that checks a reader's license. The factory in
 * use is replaceable, so that a product can plug in its own host.
 */
public class LicenseFactory {

	private static LicenseFactory factory = new LicenseFactory();

	public static LicenseFactory getFactory() {
		return factory;
	}

	public static void setFactory(LicenseFactory licenseFactory) {
		factory = licenseFactory;
	}

	/** Creates a license host with the factory in use. */
	public static LicenseHost newLicenseHost(LicenseReader reader, ProtectionSettings settings) {
		return getFactory().createLicenseHost(reader, settings);
	}

	protected LicenseHost createLicenseHost(LicenseReader reader, ProtectionSettings settings) {
		return settings != null ? new LicenseHost(reader, settings) : new LicenseHost(reader);
	}
}
