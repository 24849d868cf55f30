/*
 * JTable that gives the value column a combo-box editor filled with the row name's possible
 * values, falling back to the default editor otherwise.
 */
package com.jp.protection.gui.app.panes.license;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

class PropertyValueTable extends JTable
{

	PropertyValueTable(LicensePane_Properties properties)
	{
		super();
		this.properties = properties;
		cellEditor = new DefaultCellEditor(combo);
	}

	public TableCellEditor getCellEditor(int row, int column)
	{
		TableCellEditor result = null;
		if (column == 1)
		{
			String name = properties.fModel.getRowName(row);
		
			java.util.List values = properties.getPossibleValues(name);
			if (values != null && !values.isEmpty())
			{
				// One combo serves every row, so it is emptied and refilled on each editor
				// request.
				combo.removeAllItems();
				for(int n = 0; n < values.size(); n++)
				{
					combo.addItem(values.get(n));
				}
	
				result = cellEditor;
			}
			
			// Predefined names restrict input to the listed items; other names also accept typed
			// values.
			combo.setEditable(!properties.isPredefined(name));
		}
			
		// Reached for column 0 and for names with no listed values.
		if (result == null) result = super.getCellEditor(row, column);
		
		return result;
	}

	protected JComboBox combo = new JComboBox();
	protected TableCellEditor cellEditor;
	final LicensePane_Properties properties;
}
