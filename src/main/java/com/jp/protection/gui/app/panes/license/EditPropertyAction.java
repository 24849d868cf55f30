/*
 * Action that opens the editor on the value column of the selected row in the properties table.
 */
package com.jp.protection.gui.app.panes.license;

import dev.kit.appshell.actions.ActionConfigurator;
import dev.kit.appshell.actions.UpdatableBasicAction;

public class EditPropertyAction extends UpdatableBasicAction
{
	public EditPropertyAction(LicensePane_Properties properties)
	{
		super();
		this.properties = properties;
		ActionConfigurator.configure(this);
	}

	@Override
	public void performAction(Object context, String actionCommand)
	{
		// Column 1 holds values, so selecting it first keeps the selection and the editor on the
		// same cell.
		properties.tblProperties.setColumnSelectionInterval(1,1);
		properties.tblProperties.editCellAt(properties.tblProperties.getSelectedRow(), 1);
	}

	public void refreshEnabled(Object context)
	{
		// getSelectedRow gives -1 when no row is selected, which disables the action, as does a
		// disabled properties panel.
		setEnabled(properties.isEnabled() && properties.tblProperties.getSelectedRow() != -1);
	}

	final LicensePane_Properties properties;
}
