/*
 * Forwards action events from the activation grace period checkbox to the pane's
 * chkActivationGracePeriod_actionPerformed handler.
 */
package com.jp.protection.gui.app.panes.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivationGracePeriodListener
implements ActionListener
{

	ActivationGracePeriodListener(LicensePane2 pane)
	{
		super();
		this.pane = pane;
	}

	public void actionPerformed(ActionEvent e)
	{
		pane.chkActivationGracePeriod_actionPerformed(e);
	}

final LicensePane2 pane;
}
