/*
 * Marks the pane as modified whenever text is inserted into or removed from a watched document.
 */
package com.jp.protection.gui.app.panes.license;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener
implements DocumentListener
{

	DocumentChangeListener(LicensePane2 pane)
	{
		super();
		this.pane = pane;
	}

	/**
	 * Attribute-only changes arrive here rather than text edits, so they leave the modified flag
	 * untouched.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	public void insertUpdate(DocumentEvent e)
	{
		pane.setModified(true);
	}

	public void removeUpdate(DocumentEvent e)
	{
		pane.setModified(true);
	}

	final LicensePane2 pane;
}
