package com.jp.protection.pub;

import com.jp.protection.gui.dialogs.LicenseWizardRunner;
import com.jp.protection.gui.dialogs.LicensingWizard;

import java.awt.Component;

/**
 * A license factory that also creates the user interface of licensing: the
 * view that obtains a license for a reader, and the view a license host
 * consults when a license cannot be used as it is. This base factory
 * obtains a license with the basic licensing wizard and creates no host
 * view; a product registers the factory it uses with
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

	/**
	 * Creates the licensing wizard of the factory in use, configured for the
	 * reader and product; the basic wizard if no wizard factory is registered.
	 */
	public static LicensingWizard newWizard(LicenseReader reader, Component parent, ProductInfo info) {
		WizardFactory factory = getWizardFactory();
		return (factory != null ? factory : new WizardFactory()).createWizard(reader, parent, info);
	}

	protected LicenseReaderView createReaderView(LicenseReader reader, Component parent, ProductInfo info) {
		return new LicenseWizardRunner(reader, parent, info);
	}

	protected LicenseHostView createHostView(LicenseHost host, Component parent, ProductInfo info) {
		return null;
	}

	protected LicensingWizard createWizard(LicenseReader reader, Component parent, ProductInfo info) {
		LicensingWizard wizard = new LicensingWizard(parent);
		configureWizard(wizard, reader, info);
		return wizard;
	}

	/** Gives the wizard the reader, the product and the texts of its licensing pane. */
	protected void configureWizard(LicensingWizard wizard, LicenseReader reader, ProductInfo info) {
		wizard.configure(reader, info);
	}
}
