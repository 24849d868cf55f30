/*
 * Relays action events to the pane's shared activation radio handler, which ActivationKeyListener
 * and ActivationNoneListener also call.
 */
package com.jp.protection.gui.app.panes.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivationHashedKeyListener
implements ActionListener
{

	ActivationHashedKeyListener(LicensePane2 pane)
	{
		super();
		this.pane = pane;
	}

	public void actionPerformed(ActionEvent e)
	{
		pane.rbtnActivation_actionPerformed(e);
	}

final LicensePane2 pane;
}
