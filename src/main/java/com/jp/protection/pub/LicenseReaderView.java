package com.jp.protection.pub;

/**
 * The user interface that obtains a license for a reader, for instance a
 * licensing wizard.
 */
public interface LicenseReaderView {

	/** Lets the user obtain a license where there is none; returns true if one was saved. */
	boolean runNewLicense(LicenseReader reader);

	/** Lets the user replace a license that is not valid; returns true if one was saved. */
	boolean runUpdateLicense(LicenseReader reader);
}
