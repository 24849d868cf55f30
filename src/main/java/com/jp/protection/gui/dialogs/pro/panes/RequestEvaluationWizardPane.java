package com.jp.protection.gui.dialogs.pro.panes;

import java.util.ResourceBundle;

public class RequestEvaluationWizardPane extends CustomerWizardPane {


	static ResourceBundle resources = ResourceBundle
			.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.RequestEvaluationWizardPane");//$NON-NLS-1$

	public static final String paneName = "requestEvaluation"; //$NON-NLS-1$


	static final long serialVersionUID = -8957689306060564203L;

	public RequestEvaluationWizardPane() {
		super();
		setName(paneName);
		setHeaderName(resources
				.getString(stringTable[0]));

		setMessage(
				resources
				.getString(stringTable[1]));
	}

	// First decoding step: a single-character string gets its one character XOR-ed.
	private static char[] xorChars(String encoded) {
		char[] ca = encoded.toCharArray();

		if (ca.length < 2) {
			if (ca.length == 0) {
				return ca;
			}
			ca[0] ^= 62;
		}

		return ca;
	}


	// Second decoding step: XOR with a key that repeats every five characters.
	private static String decrypt(char ca[]) {
		for (int i = 0; i < ca.length; i++) {
			ca[i] ^= i % 5 == 0 ? 87 : (i % 5 == 1 ? 43 : (i % 5 == 2 ? 37 :
					(i % 5 == 3 ? 30 : 62)));
		}
		return new String(ca).intern();
	}

	private static final String[] stringTable = new String[2];
	static {
		stringTable[0] =
				"title";
		stringTable[1] =
				"description";
	}
}
