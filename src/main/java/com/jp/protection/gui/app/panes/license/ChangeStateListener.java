package com.jp.protection.gui.app.panes.license;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeStateListener
implements ChangeListener
{

	ChangeStateListener(LicensePane2 pane)
	{
		super();
		this.pane = pane;
	}

	public void stateChanged(ChangeEvent e)
	{
		pane.handleStateChanged(e);
	}

final LicensePane2 pane;
}
