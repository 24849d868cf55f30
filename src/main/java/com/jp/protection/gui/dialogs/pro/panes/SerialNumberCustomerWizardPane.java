/*
 * Shows the customer details page used for serial number licensing as a CustomerWizardPane, with a
 * title and description from its own resource bundle. The constructor also records
 * internetConnection as the name of the pane that comes after this one.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import java.util.ResourceBundle;

public class SerialNumberCustomerWizardPane extends CustomerWizardPane {


	/**
	 * The bundle is loaded when the class is first used. If it cannot be found, class
	 * initialization fails, and a key missing from it makes the constructor throw
	 * MissingResourceException.
	 */
	static ResourceBundle resources = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.SerialNumberCustomerWizardPane");//$NON-NLS-1$

	public static final String paneName = "serialNumberCustomer"; //$NON-NLS-1$

	static final long serialVersionUID = -4361468769063454454L;

	public SerialNumberCustomerWizardPane() {
		super();
		this.setName(paneName);
		setHeaderName(resources.getString(stringTable[1]));
		setMessage(resources.getString(stringTable[0]));
		// The next pane is given by name only, so this string must match the name that the
		// following pane sets for itself.
		setNextPaneName(stringTable[2]);
	}

	// First decoding step: a single-character string gets its one character XOR-ed.
	private static char[] xorChars(String encoded) {
		char[] ca = encoded.toCharArray();

		if (ca.length < 2) {
			if (ca.length == 0) {
				return ca;
			}
			ca[0] ^= 66;
		}

		return ca;
	}


	// Second decoding step: XOR with a key that repeats every five characters.
	private static String decrypt(char ca[]) {
		for (int i = 0; i < ca.length; i++) {
			ca[i] ^= i % 5 == 0 ? 2 : (i % 5 == 1 ? 83 : (i % 5 == 2 ? 120 :
					(i % 5 == 3 ? 15 : 66)));
		}
		return new String(ca).intern();
	}

	private static final String[] stringTable = new String[3];
	static {
		stringTable[1] =
				"title";
		stringTable[0] =
				"description";
		stringTable[2] =
				"internetConnection";
	}
}
