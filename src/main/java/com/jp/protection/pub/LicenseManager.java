package com.jp.protection.pub;

/**
 * Gives access to the current license and describes it.
 */
public interface LicenseManager {

	License getLicense();

	/** Returns a one-line description of the license. */
	String getLicenseLabel(License license);
}
