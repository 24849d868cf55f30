package com.jp.protection.gui.app.dialogs;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Enables the OK button of the jar entry dialog while entries (not only
 * folders) are selected in the archive tree.
 */
class ZipViewSelectionListener implements TreeSelectionListener
{
	private final EditJarDigestEntryDialog dialog;

	ZipViewSelectionListener(EditJarDigestEntryDialog dialog)
	{
		this.dialog = dialog;
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		EditJarDigestEntryDialog.getOkButton(dialog).setEnabled(!dialog.getSelectedEntries().isEmpty());
	}
}
