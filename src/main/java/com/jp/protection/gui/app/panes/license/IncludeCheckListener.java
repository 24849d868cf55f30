/*
 * Forwards action events from the include checkbox to the license agreement pane's
 * chkInclude_actionPerformed, rather than to LicensePane2 like its siblings.
 */
package com.jp.protection.gui.app.panes.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IncludeCheckListener
	implements ActionListener
{

	IncludeCheckListener(LicensePane_LicenseAgreement agreement)
	{
		super();
		this.agreement = agreement;
	}

	public void actionPerformed(ActionEvent e)
	{
		agreement.chkInclude_actionPerformed(e);
	}

	final LicensePane_LicenseAgreement agreement;
}
