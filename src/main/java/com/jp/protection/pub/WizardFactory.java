package com.jp.protection.pub;

import java.awt.Component;

/**
 * A license factory that also creates the user interface of licensing: the
 * view that obtains a license for a reader, and the view a license host
 * consults when a license cannot be used as it is. This base factory
 * creates no views; a product registers one that does with
 * {@link LicenseFactory#setFactory(LicenseFactory)}.
 */
public class WizardFactory extends LicenseFactory {

	/** Returns the factory in use if it is a wizard factory, else null. */
	public static WizardFactory getWizardFactory() {
		LicenseFactory factory = getFactory();
		return factory instanceof WizardFactory ? (WizardFactory) factory : null;
	}

	/** Creates the view that obtains a license for the reader; null if no view is registered. */
	public static LicenseReaderView newReaderView(LicenseReader reader, Component parent, ProductInfo info) {
		WizardFactory factory = getWizardFactory();
		return factory != null ? factory.createReaderView(reader, parent, info) : null;
	}

	/** Creates the view the host consults; null if no view is registered. */
	public static LicenseHostView newHostView(LicenseHost host, Component parent, ProductInfo info) {
		WizardFactory factory = getWizardFactory();
		return factory != null ? factory.createHostView(host, parent, info) : null;
	}

	protected LicenseReaderView createReaderView(LicenseReader reader, Component parent, ProductInfo info) {
		return null;
	}

	protected LicenseHostView createHostView(LicenseHost host, Component parent, ProductInfo info) {
		return null;
	}
}
