package dev.gui;

import static dev.gui.wizard.DialogDriver.click;
import static dev.gui.wizard.DialogDriver.later;
import static dev.gui.wizard.DialogDriver.waitUntilShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

public class OkCancelHelpDialogTest {

	static class CheckedDialog extends OkCancelHelpDialog {
		static final long serialVersionUID = 1L;
		volatile boolean inputValid;

		CheckedDialog() {
			super((Frame)null, "Check", true);
		}

		@Override
		public boolean validateInput() {
			return inputValid;
		}
	}

	@Test
	public void okClosesOnlyWithValidInputAndCancelClosesWithCancel() throws Exception {
		final CheckedDialog dialog = new CheckedDialog();
		try {
			showModal(dialog);
			click(dialog.btnOk);
			assertTrue(dialog.isVisible());
			assertEquals(JCDialog.RESULT_NONE, dialog.getResult());

			dialog.inputValid = true;
			click(dialog.btnOk);
			assertFalse(dialog.isVisible());
			assertEquals(JCDialog.RESULT_OK, dialog.getResult());

			showModal(dialog);
			click(dialog.btnCancel);
			assertFalse(dialog.isVisible());
			assertEquals(JCDialog.RESULT_CANCEL, dialog.getResult());
		} finally {
			dialog.dispose();
		}
	}

	// shows the modal dialog from the event thread and waits until it is up
	private static void showModal(final JCDialog dialog) throws InterruptedException {
		later(new Runnable() {
			public void run() {
				dialog.pack();
				dialog.setVisible(true);
			}
		});
		waitUntilShowing(dialog);
	}
}
