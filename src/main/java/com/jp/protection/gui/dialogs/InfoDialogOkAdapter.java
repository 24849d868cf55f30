package com.jp.protection.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes an InfoDialog when its OK button is pressed.
 */
class InfoDialogOkAdapter implements ActionListener {

	final InfoDialog dialog;

	InfoDialogOkAdapter(InfoDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.btnOK_actionPerformed(e);
	}
}
