package com.jp.protection.pub;

import java.util.Collection;

/**
 * A license as read from a license file: the license fields, the license
 * text, custom properties, product features and the state the last check
 * left it in.
 * <p>
 * States: 1 not checked, 2 valid, 3 expired, 4 invalid, 5 deactivated.
 * Feature columns (see {@link #isProductFeatureSupported(String, int)}):
 * 0 valid commercial, 1 valid evaluation, 2 expired commercial,
 * 3 expired evaluation, 4 invalid license.
 */
public interface License extends LicenseBase {

	String getLicenseText();

	/** Returns the names of the custom properties. */
	Collection getPropertyNames();

	/** Returns the value of a custom property, or defaultValue if it is not set. */
	String getProperty(String name, String defaultValue);

	/** Returns the names of the product features the license lists. */
	Collection getProductFeatureNames();

	/** Tells whether a feature is supported in the given feature column. */
	boolean isProductFeatureSupported(String name, int column);

	int getLicenseState();

	/** Returns the activation grace period in days, or -1 if there is none. */
	int getActivationGracePeriod();

	/** Returns the lock grace period in days, or -1 if there is none. */
	int getLockGracePeriod();

	/** Returns the number of uses the license allows, or -1 if they are not limited. */
	int getUsageLimit();
}
