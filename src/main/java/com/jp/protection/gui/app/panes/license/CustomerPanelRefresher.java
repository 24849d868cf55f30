/*
 * Runnable that, when run, refreshes the pane's customer panel, so that refresh can be handed off
 * as a task.
 */
package com.jp.protection.gui.app.panes.license;

class CustomerPanelRefresher
implements Runnable
{

	CustomerPanelRefresher(LicensePane2 pane)
	{
		super();
		this.pane = pane;
	}

	public void run()
	{
		pane.pnlLicenseCustomer.refresh();
	}

final LicensePane2 pane;
}
