package com.jp.protection.gui.app.panes.license;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.PropertyInfo;

import dev.kit.appshell.actions.ActionGroup;
import dev.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.AbstractTableModel;

/**
 * The custom properties of a licence: a table of names and values in which
 * the properties of the product are marked and offer the product's choices.
 * Properties are added from the New menu of the table's popup (an empty one,
 * or one of the product's with its default value), edited in the cells and
 * removed.
 */
public class LicensePane_Properties extends JPanel implements ActionListener, ListSelectionListener, PopupMenuListener
{
	static final long serialVersionUID = -4316904937203541177L;

	protected LicensePane2 fLicensePane;
	protected Product fProduct;

	PropertiesTableModel fModel = new PropertiesTableModel(this);
	JTable tblProperties = new PropertyValueTable(this);
	ActionGroup fNewActionGroup = new ActionGroup("New");
	Action fNewPropertyAction = new PropertyAddAction(this, null);
	EditPropertyAction fEditPropertyAction = new EditPropertyAction(this);

	JScrollPane scrProperties = new JScrollPane();
	JPanel pnlButtons = new JPanel();
	JButton btnNew = new JButton();
	JButton btnEdit = new JButton();
	JButton btnRemove = new JButton();
	JCheckBox chkIncludeEmptyValues = new JCheckBox();
	JPopupMenu popupMenu = new JPopupMenu();
	JMenu mnuNew = new JMenu();
	JMenuItem mniEdit = new JMenuItem();
	JMenuItem mniRemove = new JMenuItem();

	public LicensePane_Properties(LicensePane2 licensePane)
	{
		fLicensePane = licensePane;
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		fNewPropertyAction.putValue(Action.NAME, "New Property");
		fNewActionGroup.setPopup(true);
		tblProperties.setModel(fModel);
		tblProperties.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tblProperties.getSelectionModel().addListSelectionListener(this);
		tblProperties.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		tblProperties.getColumnModel().getColumn(0).setPreferredWidth(150);
		tblProperties.getColumnModel().getColumn(1).setPreferredWidth(200);
		tblProperties.getColumnModel().getColumn(2).setPreferredWidth(30);
		scrProperties.setPreferredSize(new Dimension(400, 200));
		scrProperties.getViewport().add(tblProperties);
		btnNew.setAction(fNewPropertyAction);
		btnEdit.setAction(fEditPropertyAction);
		btnRemove.setText("Remove");
		btnRemove.addActionListener(this);
		chkIncludeEmptyValues.setText("Keep properties without a value");
		chkIncludeEmptyValues.setSelected(true);
		mnuNew.setText(fNewActionGroup.getName());
		mniEdit.setAction(fEditPropertyAction);
		mniRemove.setText("Remove");
		mniRemove.addActionListener(this);
		popupMenu.add(mnuNew);
		popupMenu.add(mniEdit);
		popupMenu.add(mniRemove);
		popupMenu.addPopupMenuListener(this);
		new PropertiesPopupMenu(this, tblProperties, popupMenu, null, false);
		new PropertiesPopupMenu(this, scrProperties.getViewport(), popupMenu, null, false);
		pnlButtons.setLayout(new GridBagLayout());
		pnlButtons.add(btnNew, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlButtons.add(btnEdit, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		pnlButtons.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.setLayout(new BorderLayout(5, 5));
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.add(scrProperties, BorderLayout.CENTER);
		this.add(pnlButtons, BorderLayout.EAST);
		this.add(chkIncludeEmptyValues, BorderLayout.SOUTH);
		updateActions();
	}

	/** Marks the licence being edited as modified. */
	public void setModified(boolean modified)
	{
		if (fLicensePane != null)
			fLicensePane.setModified(modified);
	}

	public Product getProduct()
	{
		return fProduct;
	}

	/** Sets the product whose properties are marked and offer their choices. */
	public void setProduct(Product product)
	{
		fProduct = product;
		fModel.fireTableDataChanged();
	}

	/** Tells whether properties without a value are kept in the licence. */
	public boolean isIncludeEmptyValues()
	{
		return chkIncludeEmptyValues.isSelected();
	}

	/** Returns the product's description of the property, or null. */
	protected PropertyInfo getPropertyInfo(String name)
	{
		if (fProduct != null)
		{
			for (Iterator i = fProduct.getPropertyInfos().iterator(); i.hasNext();)
			{
				PropertyInfo info = (PropertyInfo) i.next();
				if (StringUtil.equalsNullSafe(info.getName(), name))
					return info;
			}
		}
		return null;
	}

	/** Tells whether the property is one of the product's. */
	public boolean isPredefined(String name)
	{
		return getPropertyInfo(name) != null;
	}

	/** Returns the values the product offers for the property, or null. */
	public List getPossibleValues(String name)
	{
		PropertyInfo info = getPropertyInfo(name);
		return (info != null) ? info.getChoices() : null;
	}

	/** Returns the names of the product's properties that the licence does not have yet. */
	public List getKnownPropertyNames()
	{
		List names = new ArrayList();
		if (fProduct != null)
		{
			for (Iterator i = fProduct.getPropertyInfos().iterator(); i.hasNext();)
			{
				String name = ((PropertyInfo) i.next()).getName();
				if (name != null && !fModel.getNames().contains(name) && !LicenseSerializer.isReservedName(name))
					names.add(name);
			}
		}
		Collections.sort(names);
		return names;
	}

	/** Returns the product's default value of the property, or null. */
	public String getDefaultValue(String name)
	{
		PropertyInfo info = getPropertyInfo(name);
		if (info == null)
			return null;
		return (info.getChoice() != null) ? info.getChoice() : info.getValue();
	}

	/** Shows the custom properties of the map; reserved licence properties are left out. */
	public void loadProperties(Map properties)
	{
		fModel.setProperties(properties);
		updateActions();
	}

	/** Puts the properties of the table into the map. */
	public void saveProperties(Map properties)
	{
		stopEditing();
		fModel.exportProperties(properties);
	}

	public void stopEditing()
	{
		if (tblProperties.isEditing())
			tblProperties.getCellEditor().stopCellEditing();
	}

	protected void removeSelectedProperty()
	{
		int row = tblProperties.getSelectedRow();
		if (row != -1)
		{
			if (tblProperties.isEditing())
				tblProperties.getCellEditor().cancelCellEditing();
			fModel.removeProperty(row);
			if (row == fModel.getRowCount())
				row--;
			if (row != -1)
				tblProperties.setRowSelectionInterval(row, row);
		}
		updateActions();
	}

	protected void updateActions()
	{
		fEditPropertyAction.refreshEnabled(this);
		boolean selected = isEnabled() && tblProperties.getSelectedRow() != -1;
		btnRemove.setEnabled(selected);
		mniRemove.setEnabled(selected);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnRemove || e.getSource() == mniRemove)
			removeSelectedProperty();
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
			updateActions();
	}

	/** Fills the New menu with the actions of the New group before the popup shows. */
	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		mnuNew.removeAll();
		for (Iterator i = fNewActionGroup.getItems().iterator(); i.hasNext();)
			mnuNew.add(new JMenuItem((Action) i.next()));
		updateActions();
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
	}

	public void popupMenuCanceled(PopupMenuEvent e)
	{
	}

	static class PropertiesTableModel extends AbstractTableModel
	{
		protected java.util.List fNames = new ArrayList();
		protected java.util.List fValues = new ArrayList();

		PropertiesTableModel(LicensePane_Properties properties)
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



		private static final String[] messages = {
			"Unknown column index: ",
			"Invalid column index: ",
			"Name",
			"Value"
		};

	}
}
