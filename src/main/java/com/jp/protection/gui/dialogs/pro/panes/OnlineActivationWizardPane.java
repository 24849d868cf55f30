/*
 * Shows the online activation page as a CustomerWizardPane and adds nothing beyond setup. The
 * constructor sets the pane's name, takes its title and description from its own resource bundle,
 * and stores a help ID as a client property. The static table is filled at class load, before any
 * constructor runs, so its place at the end of the class does no harm.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import java.util.ResourceBundle;

public class OnlineActivationWizardPane extends CustomerWizardPane {

	static ResourceBundle resources = ResourceBundle
			.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.OnlineActivationWizardPane");//$NON-NLS-1$

	public static final String paneName = "onlineActivation"; //$NON-NLS-1$

	static final long serialVersionUID = -2321993129409090645L;

	public OnlineActivationWizardPane() {
		super();
		setName(paneName);
		// A key missing from the bundle makes getString throw MissingResourceException, so the
		// pane then cannot be created.
		setHeaderName(resources
				.getString(stringTable[3]));

		setMessage(
				resources
				.getString(stringTable[0]));
		this.putClientProperty(stringTable[2],
				stringTable[1]);
	}

	// First decoding step: a single-character string gets its one character XOR-ed.
	private static char[] xorChars(String encoded) {
		char[] ca = encoded.toCharArray();

		if (ca.length < 2) {
			if (ca.length == 0) {
				return ca;
			}
			ca[0] ^= 114;
		}

		return ca;
	}


	// Second decoding step: XOR with a key that repeats every five characters.
	private static String decrypt(char ca[]) {
		for (int i = 0; i < ca.length; i++) {
			ca[i] ^= i % 5 == 0 ? 7 : (i % 5 == 1 ? 27 : (i % 5 == 2 ? 85 :
					(i % 5 == 3 ? 16 : 114)));
		}
		return new String(ca).intern();
	}

	private static final String[] stringTable = new String[4];
	static {
		stringTable[0] =
				"description";
		stringTable[1] =
				"wizard.onlineActivation";
		stringTable[3] =
				"title";
		stringTable[2] =
				"HelpID";
	}
}
