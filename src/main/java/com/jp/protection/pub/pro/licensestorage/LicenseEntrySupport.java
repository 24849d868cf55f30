package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.License;

/**
 * Helpers for license entries.
 */
public class LicenseEntrySupport {

	/** Makes the entry describe the product, edition and version the license was issued for. */
	public static void applyLicense(License license, LicenseStorage.LicenseEntry entry) {
		entry.setProduct(license.getProduct());
		entry.setProductEdition(license.getProductEdition());
		entry.setMajorVersion(license.getProductMajorVersion());
		entry.setMinorVersion(license.getProductMinorVersion());
	}
}
