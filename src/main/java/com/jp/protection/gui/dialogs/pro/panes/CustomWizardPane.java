package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.form.FormWizardPane;

import java.util.ResourceBundle;

/**
 * A wizard pane with the custom fields a product asks for with a license
 * request; the program sets its items, and the values entered are sent with
 * the request.
 */
public class CustomWizardPane extends FormWizardPane {

	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.CustomWizardPane");

	/** The pane name. */
	public static final String paneName = "custom";

	static final long serialVersionUID = -1739186024475290231L;

	public CustomWizardPane() {
		setName(paneName);
		pnlWizardHeader.setTitle(bundle.getString("title"));
		pnlWizardHeader.setDescription(bundle.getString("description"));
	}
}
