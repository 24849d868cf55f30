/*
 * Runnable that appends a property row taken from a PropertyAddAction, then selects that row and
 * opens its name cell for editing.
 */
package com.jp.protection.gui.app.panes.license;

class PropertyEditRunnable
		implements Runnable
{

	PropertyEditRunnable(PropertyAddAction context)
	{
		super();
		this.context = context;
	}


	public void run()
	{
		context.properties.tblProperties.requestFocus();

		String name = context.propertyName != null ? context.propertyName : "";
		// With no name the value is dropped too, giving a blank row; a null value alone becomes
		// empty.
		String value = context.propertyName != null ? context.propertyValue != null ? context.propertyValue : "" : "";

		context.properties.fModel.addProperty(name, value);

		// The new row is taken to be last: after the add, three rows give index 2.
		int index = context.properties.fModel.getRowCount() - 1;
		context.properties.tblProperties.setRowSelectionInterval(index, index);
		context.properties.tblProperties.editCellAt(index, 0);
	}

	final PropertyAddAction context;
}
