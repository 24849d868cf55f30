package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

/**
 * The progress pane of the activation wizard: activates the license on a
 * worker thread.
 */
public class LicenseActivationProgressPane extends ProgressWizardPane {

	/** The pane name. */
	public static final String paneName = "licenseActivationProgress";

	protected Thread fThread;

	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.LicenseActivationProgressPane");

	static final long serialVersionUID = 2301775962238741845L;

	public LicenseActivationProgressPane() {
		setName(paneName);

		pnlWizardHeader.setTitle(bundle.getString("title"));
		pnlWizardHeader.setDescription(bundle.getString("description"));

		putClientProperty("HelpID", "wizard.licenseActivation.progress");
	}

	@Override
	public boolean executeOperations() {
		super.executeOperations();

		fThread = new LicenseActivationThread(this);
		fThread.start();

		return true;
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean execute() {
		if (fThread != null) {
			fThread.stop();
		}

		return true;
	}

	@Override
	protected String getConfirmMessage() {
		return null;
	}
}
