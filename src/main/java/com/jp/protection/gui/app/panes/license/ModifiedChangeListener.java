/*
 * Flags the pane as modified on every state change, for controls such as spinners or toggles that
 * report through ChangeListener.
 */
package com.jp.protection.gui.app.panes.license;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ModifiedChangeListener
implements ChangeListener
{

	ModifiedChangeListener(LicensePane2 pane)
	{
		super();
		this.pane = pane;
	}

	public void stateChanged(ChangeEvent e)
	{
		pane.setModified(true);
	}

final LicensePane2 pane;
}
