package com.jp.protection.gui.app.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * A double click on an entry of the archive tree closes the jar entry
 * dialog as the OK button does.
 */
class ZipViewMouseHandler extends MouseAdapter
{
	private final EditJarDigestEntryDialog dialog;

	ZipViewMouseHandler(EditJarDigestEntryDialog dialog)
	{
		this.dialog = dialog;
	}

	public void mouseClicked(MouseEvent e)
	{
		JButton btnOk = EditJarDigestEntryDialog.getOkButtonFor(dialog);
		if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && btnOk.isEnabled())
		{
			btnOk.doClick();
		}
	}
}
