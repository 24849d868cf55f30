/*
 * Flags the pane as modified on any action event, for controls whose firing alone counts as an
 * edit.
 */
package com.jp.protection.gui.app.panes.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModifiedActionListener
implements ActionListener
{

	ModifiedActionListener(LicensePane2 pane)
	{
		super();
		this.pane = pane;
	}

	public void actionPerformed(ActionEvent e)
	{
		pane.setModified(true);
	}

final LicensePane2 pane;
}
