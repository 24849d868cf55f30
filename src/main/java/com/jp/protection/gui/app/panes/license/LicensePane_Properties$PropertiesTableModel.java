package com.jp.protection.gui.app.panes.license;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.priv.products.PropertyInfo;

import dev.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

class LicensePane_Properties$PropertiesTableModel extends AbstractTableModel
{
	protected java.util.List fNames = new ArrayList();
	protected java.util.List fValues = new ArrayList();

	LicensePane_Properties$PropertiesTableModel(LicensePane_Properties properties)
	{
		super();
		this.properties = properties;
	}

	public java.util.List getNames()
	{
		return fNames;
	}

	public java.util.List getValues()
	{
		return fValues;
	}

	public void addProperty(String name, String value)
	{
		fNames.add(name);
		fValues.add(value);
		int row = fNames.size() - 1;
		fireTableRowsInserted(row, row);
		properties.setModified(true);
	}

	public void removeProperty(int row)
	{
		fNames.remove(row);
		fValues.remove(row);
		fireTableRowsDeleted(row, row);
		properties.setModified(true);
	}

	public void setProperties(Map properties)
	{
		fNames.clear();
		fValues.clear();
		
		Iterator it = properties.keySet().iterator();
		while(it.hasNext())
		{
			String name = (String)it.next();
			if (!LicenseSerializer.isReservedName(name)) fNames.add(name);
		}
		
		sortNamesByInfo(fNames);
		
		for(int n = 0; n < fNames.size(); n++)
		{
			fValues.add(properties.get(fNames.get(n)));
		}
		
		fireTableDataChanged();
	}

	protected void sortNamesByInfo(java.util.List names)
	{
		if (properties.getProduct() == null) 
			return;
			
		java.util.List namesBackup = new ArrayList(names);
		names.clear();
		
		java.util.List infos = properties.getProduct().getPropertyInfos();
		
		for(int n = 0; n < infos.size(); n++)
		{
			PropertyInfo info = (PropertyInfo)infos.get(n);
			if (namesBackup.contains(info.getName()))
			{
				names.add(info.getName());
			}
		}
		
		namesBackup.removeAll(names);
		Collections.sort(namesBackup);
		names.addAll(namesBackup);
	}

	public void exportProperties(Map properties)
	{
		for(int row = 0; row < fNames.size(); row++)
		{
			Object value = fValues.get(row);
			if (this.properties.isIncludeEmptyValues() || !StringUtil.isBlank((String)value))
				properties.put(fNames.get(row), value);
		}
	}

	public String getColumnName(int columnIndex)
	{
		if (columnIndex == 0) return messages[2];
		else if (columnIndex == 1) return messages[3];
		else if (columnIndex == 2) return "";
		else throw new IllegalArgumentException(messages[1] + columnIndex);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		boolean editable = true;
		if (columnIndex == 2) editable = false;
		if (columnIndex == 0)
		{
			String name = getRowName(rowIndex);
			editable = !properties.isPredefined(name);
		}
		
		return editable;
	}

	public Class getColumnClass(int columnIndex)
	{
		if (columnIndex == 2)
		{
			return Boolean.class;
		}
		else
		{
			return super.getColumnClass(columnIndex);
		}
	}

	public int getColumnCount()
	{
		return 3;
	}

	public int getRowCount()
	{
		return fNames.size();
	}

	public String getRowName(int row)
	{
		return (String)fNames.get(row);
	}

	public String getRowValue(int row)
	{
		return (String)fValues.get(row);
	}

	public Object getValueAt(int row, int col)
	{
		if (col == 0) return fNames.get(row);
		else if (col == 1) return fValues.get(row);
		else if (col == 2)
		{
			String name = getRowName(row);
			return properties.isPredefined(name) ? Boolean.TRUE : Boolean.FALSE;
		}
		else throw new IllegalArgumentException(messages[0] + col);
	}

	public void setValueAt(Object value, int row, int col)
	{
		if (col == 0) fNames.set(row, value);
		else if (col == 1) fValues.set(row, value);
		else throw new IllegalArgumentException(messages[1] + col);
		
		properties.setModified(true);
	}

	final LicensePane_Properties properties;
	static final long serialVersionUID = 211598768234762100L;



	private static final String[] messages;

	// decode the encoded message strings
	static
	{
		String as[] = { "", "", "", "" };
		for(int n = 0; n < as.length; n++)
		{
			char ac[] = as[n].toCharArray();
			for(int i = 0; i < ac.length; i++)
			{
				int key;
				switch(i % 5)
				{
				case 0:
					key = 22;
					break;

				case 1:
					key = 91;
					break;

				case 2:
					key = 61;
					break;

				case 3:
					key = 103;
					break;

				default:
					key = 110;
					break;
				}
				ac[i] = (char)(ac[i] ^ key);
			}
			as[n] = (new String(ac)).intern();
		}
		messages = as;
	}

}
