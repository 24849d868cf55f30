package com.jp.protection.gui.app.dialogs;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Reloads the archive tree of the jar entry dialog when the archive path
 * is edited.
 */
class ArchiveDocumentListener implements DocumentListener
{
	private final EditJarDigestEntryDialog dialog;

	ArchiveDocumentListener(EditJarDigestEntryDialog dialog)
	{
		this.dialog = dialog;
	}

	public void insertUpdate(DocumentEvent e)
	{
		dialog.onArchiveInserted(e);
	}

	public void removeUpdate(DocumentEvent e)
	{
		dialog.onArchiveRemoved(e);
	}

	public void changedUpdate(DocumentEvent e)
	{
	}
}
