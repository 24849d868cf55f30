/*
 * Runs license deactivation as a wizard progress page. executeOperations starts a
 * LicenseDeactivationThread built with this pane and keeps it in fThread. execute stops that
 * thread if one was started. The header text and help identifier come from a static resource
 * bundle and string table.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

public class LicenseDeactivationProgressPane extends ProgressWizardPane {

	/** The _pane name. */
	public static final String paneName = "licenseDeactivationProgress";

	protected Thread fThread;

	static ResourceBundle bundle;

	static final long serialVersionUID = -3788967694387099266L;

	private static final String[] strings = new String[] {
			"wizard.licenseDeactivation.progress",
			"description",
			"title",
			"HelpID" };

	static {
		bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.LicenseDeactivationProgressPane");
	}

	public LicenseDeactivationProgressPane() {
		setName(paneName);

		// Initialize the main header title and description
		pnlWizardHeader.setTitle(bundle.getString(strings[2]));
		pnlWizardHeader.setDescription(bundle.getString(strings[1]));

		// Registers the help identifier under the HelpID client property key.
		putClientProperty(strings[3], strings[0]);
	}

	@Override
	public boolean executeOperations() {
		// The base class runs its own operations before the worker thread starts.
		super.executeOperations();

		fThread = new LicenseDeactivationThread(this);
		fThread.start();

		return true;
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean execute() {
		boolean result = true;

		if (fThread != null) {
			fThread.stop();
			// After the stop, the result is the thread's interrupted flag. If no thread was ever
			// started, the result is true.
			result = fThread.isInterrupted();
		}

		return result;
	}

	@Override
	protected String getConfirmMessage() {
		return null;
	}

	// Masks the first character of a one-character string; longer strings pass through unchanged.
	private static char[] xorToChars(String str) {
		char[] data = str.toCharArray();
		int length;
		do {
			length = data.length;
			if (length >= 2) {
				return data;
			}
		} while (length == 0);
		data[0] ^= 0x15;
		return data;
	}

	// XORs every character with a repeating five-value key and interns the result.
	private static String xorToString(char[] data) {
		// b alternates between a bounds check and one XOR step; an empty array throws on data[0]
		// before any check.
		boolean b = data.length > 1;
		int ln = data.length;
		char[] ipt = data;
		int i = 0;
		for (;;) {
			if (b) {
				if (i >= ln) {
					return new String(ipt).intern();
				}
				b = false;
			} else {
				data[i] ^= (i % 5 == 0) ? 0x76 : (i % 5 == 1) ? 0x75
						: (i % 5 == 2) ? 0x2D
								: (i % 5 == 3) ? 0x75 : 0x15;
				i++;
				b = ln != 0;
			}
		}
	}
}
