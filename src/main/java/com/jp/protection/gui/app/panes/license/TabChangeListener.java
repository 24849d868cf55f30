/*
 * Passes tab state changes to the pane's handleStateChanged, keeping tab-switch handling inside
 * LicensePane2.
 */
package com.jp.protection.gui.app.panes.license;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener
implements ChangeListener
{

	TabChangeListener(LicensePane2 pane)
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
