package com.jp.comp.pane;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import dev.gui.wizard.DialogDriver;

/**
 * Runs a check that may show a modal message box on the event thread, closes the box and hands back its message.
 */
class MessageBoxes {

	/** A check whose result is read after it ran. */
	abstract static class Check implements Runnable {
		volatile boolean result;
		volatile boolean done;

		abstract boolean check();

		public void run() {
			result = check();
			done = true;
		}
	}

	/** Runs the check and returns the message it showed, or null when it showed none. */
	static String messageOf(Check check) throws Exception {
		String message = null;
		SwingUtilities.invokeLater(check);
		for (int i = 0; i < 400 && !check.done; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (windows[j] instanceof JDialog && windows[j].isShowing()) {
					final JDialog dialog = (JDialog) windows[j];
					JOptionPane pane = (JOptionPane) DialogDriver.find(dialog.getContentPane(), JOptionPane.class, null);
					if (pane != null) {
						message = String.valueOf(pane.getMessage());
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								dialog.setVisible(false);
							}
						});
					}
				}
			}
			Thread.sleep(25);
		}
		if (!check.done)
			throw new AssertionError("check did not end");
		return message;
	}
}
