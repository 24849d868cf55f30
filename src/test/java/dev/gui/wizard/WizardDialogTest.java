package dev.gui.wizard;

import static dev.gui.wizard.DialogDriver.answer;
import static dev.gui.wizard.DialogDriver.click;
import static dev.gui.wizard.DialogDriver.later;
import static dev.gui.wizard.DialogDriver.now;
import static dev.gui.wizard.DialogDriver.press;
import static dev.gui.wizard.DialogDriver.waitUntilHidden;
import static dev.gui.wizard.DialogDriver.waitUntilShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

public class WizardDialogTest {

	/** A pane that goes to its next pane by name; finishes with result 1 when finishable. */
	static class NamedPane extends WizardPane {
		static final long serialVersionUID = 1L;
		final boolean finishable;

		NamedPane(String name, boolean finishable) {
			setName(name);
			this.finishable = finishable;
		}

		@Override
		public String getTargetPaneName() {
			return fNextPaneName;
		}

		public boolean isFinishable() {
			return finishable;
		}

		public int getResultCode() {
			return 1;
		}
	}

	/** Runs two operations on a worker thread when shown; the second one fails. */
	static class WorkPane extends ProgressWizardPane {
		static final long serialVersionUID = 1L;
		final Operation connect = new Operation("Connect", "Connects to the server");
		final Operation fetch = new Operation("Fetch", "Fetches the license");
		volatile Thread worker;
		volatile boolean aborted;

		WorkPane() {
			setName("work");
			appendOperation(connect);
			appendOperation(fetch);
		}

		@Override
		public boolean executeOperations() {
			super.executeOperations();
			worker = new Thread() {
				public void run() {
					connect.setStep(2);
					connect.setStep(3);
					fetch.setStep(2);
					fetch.setStep(4);
				}
			};
			worker.start();
			return true;
		}

		@Override
		public boolean execute() {
			aborted = true;
			return true;
		}
	}

	WizardDialog wizard = new WizardDialog();
	volatile Boolean finished;

	@After
	public void dispose() throws Exception {
		now(new Runnable() {
			public void run() {
				wizard.dispose();
			}
		});
	}

	private AbstractButton button(String text) {
		return (AbstractButton)DialogDriver.find(wizard.getContentPane(), AbstractButton.class, text);
	}

	// shows the wizard and waits until it is up and its first pane is active
	private void showWizard() throws Exception {
		later(new Runnable() {
			public void run() {
				finished = Boolean.valueOf(wizard.showModal());
			}
		});
		waitUntilShowing(wizard);
		now(new Runnable() {
			public void run() {
			}
		});
	}

	@Test
	public void panesNavigateByNameAndFinishEndsWithOk() throws Exception {
		NamedPane a = new NamedPane("a", false);
		NamedPane b = new NamedPane("b", false);
		NamedPane c = new NamedPane("c", true);
		a.setNextPaneName("c");
		wizard.addPane(a);
		wizard.addPane(b);
		wizard.addPane(c);
		showWizard();
		assertSame(a, wizard.getActivePane());
		assertFalse(wizard.btnBack.isEnabled());
		assertFalse(button("Finish").isEnabled());

		click(wizard.btnNext);
		assertSame(c, wizard.getActivePane());
		assertTrue(button("Finish").isEnabled());

		click(wizard.btnBack);
		assertSame(a, wizard.getActivePane());

		click(wizard.btnNext);
		click(button("Finish"));
		waitUntilHidden(wizard);
		assertEquals(1, wizard.getResult());
		assertEquals(Boolean.TRUE, finished);
	}

	@Test
	public void cancelEndsWithCancel() throws Exception {
		wizard.addPane(new NamedPane("a", true));
		showWizard();
		click(button(UIManager.getString("OptionPane.cancelButtonText")));
		waitUntilHidden(wizard);
		assertEquals(2, wizard.getResult());
		assertEquals(Boolean.FALSE, finished);
	}

	@Test
	public void progressPaneShowsFailedStepAndCancelAsksFirst() throws Exception {
		WorkPane work = new WorkPane();
		wizard.addPane(work);
		showWizard();
		work.worker.join(5000);
		now(new Runnable() {
			public void run() {
			}
		});
		assertSame(ProgressWizardPane.iconForStep(3), work.getOperationPanel(work.connect).getIcon());
		assertSame(ProgressWizardPane.iconFailure, work.getOperationPanel(work.fetch).getIcon());
		assertEquals("Fetch", work.getOperationPanel(work.fetch).getText());
		assertFalse(button("Finish").isEnabled());

		press(button(UIManager.getString("OptionPane.cancelButtonText")));
		answer(UIManager.getString("OptionPane.noButtonText"));
		assertTrue(wizard.isShowing());
		assertFalse(work.aborted);

		press(button(UIManager.getString("OptionPane.cancelButtonText")));
		answer(UIManager.getString("OptionPane.yesButtonText"));
		waitUntilHidden(wizard);
		assertTrue(work.aborted);
		assertEquals(2, wizard.getResult());
	}
}
