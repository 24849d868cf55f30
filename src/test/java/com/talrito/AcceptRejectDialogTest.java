package com.talrito;

import static dev.gui.wizard.DialogDriver.click;
import static dev.gui.wizard.DialogDriver.find;
import static dev.gui.wizard.DialogDriver.waitUntilHidden;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.UIManager;

import org.junit.Test;

public class AcceptRejectDialogTest {

	volatile Boolean accepted;

	@Test
	public void okIsOnlyPossibleAfterAccepting() throws Exception {
		AcceptRejectDialog dialog = open();
		AbstractButton ok = button(dialog, "OK");
		assertFalse(ok.isEnabled());
		click(button(dialog, "I accept the terms of the license agreement"));
		assertTrue(ok.isEnabled());
		click(ok);
		waitUntilHidden(dialog);
		waitForResult();
		assertEquals(Boolean.TRUE, accepted);
	}

	@Test
	public void cancelRejects() throws Exception {
		AcceptRejectDialog dialog = open();
		click(button(dialog, "I accept the terms of the license agreement"));
		click(button(dialog, UIManager.getString("OptionPane.cancelButtonText")));
		waitUntilHidden(dialog);
		waitForResult();
		assertEquals(Boolean.FALSE, accepted);
	}

	// shows the accept dialog on a thread of its own and waits until it is up
	private AcceptRejectDialog open() throws InterruptedException {
		new Thread() {
			public void run() {
				accepted = Boolean.valueOf(AcceptRejectDialog.showAcceptDialog(null, "Terms", "<html>Use on one computer.</html>"));
			}
		}.start();
		for (int i = 0; i < 200; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (windows[j] instanceof AcceptRejectDialog && windows[j].isShowing())
					return (AcceptRejectDialog)windows[j];
			}
			Thread.sleep(25);
		}
		throw new AssertionError("dialog not shown");
	}

	private void waitForResult() throws InterruptedException {
		for (int i = 0; i < 200 && accepted == null; i++)
			Thread.sleep(25);
	}

	private static AbstractButton button(JDialog dialog, String text) {
		return (AbstractButton)find(dialog.getContentPane(), AbstractButton.class, text);
	}
}
