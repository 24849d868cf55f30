package com.jp.protection.pub.pro.licensestorage;

import java.io.Serializable;

/**
 * A store of licenses kept as entries rather than as files. An entry names
 * the product, edition and version its license is for and holds the
 * license bytes as issued.
 */
public interface LicenseStorage {

	/** Matches any product when looking up a launcher config. */
	String ANY_PRODUCT = "*";

	/** Matches any edition when looking up a launcher config. */
	String ANY_EDITION = "*";

	/**
	 * A license entry: the product, edition and version and the license bytes.
	 */
	public static class LicenseEntry implements Serializable {

		public static final long serialVersionUID = 1L;

		protected String fProduct;

		protected String fProductEdition;

		protected int fMajorVersion;

		protected int fMinorVersion;

		protected byte[] fLicenseBytes;

		public LicenseEntry(String product, String productEdition, int majorVersion, int minorVersion) {
			fProduct = product;
			fProductEdition = productEdition;
			fMajorVersion = majorVersion;
			fMinorVersion = minorVersion;
		}

		public String getProduct() {
			return fProduct;
		}

		public void setProduct(String product) {
			fProduct = product;
		}

		public String getProductEdition() {
			return fProductEdition;
		}

		public void setProductEdition(String productEdition) {
			fProductEdition = productEdition;
		}

		public int getMajorVersion() {
			return fMajorVersion;
		}

		public void setMajorVersion(int majorVersion) {
			fMajorVersion = majorVersion;
		}

		public int getMinorVersion() {
			return fMinorVersion;
		}

		public void setMinorVersion(int minorVersion) {
			fMinorVersion = minorVersion;
		}

		/** Returns the license bytes as issued, encrypted, or null if the entry has no license yet. */
		public byte[] getLicenseBytes() {
			return fLicenseBytes;
		}

		public void setLicenseBytes(byte[] licenseBytes) {
			fLicenseBytes = licenseBytes;
		}
	}
}
