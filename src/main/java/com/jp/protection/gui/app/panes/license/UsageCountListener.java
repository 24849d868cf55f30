/*
 * Forwards action events from the usage count checkbox to the pane's chkUsageCount_actionPerformed
 * handler.
 */
package com.jp.protection.gui.app.panes.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsageCountListener
implements ActionListener
{

	UsageCountListener(LicensePane2 pane)
	{
		super();
		this.pane = pane;
	}

	public void actionPerformed(ActionEvent e)
	{
		pane.chkUsageCount_actionPerformed(e);
	}

final LicensePane2 pane;
}
