/*
 * Shows a sorted list of ProductFeature beans in a single-selection JTable with feature,
 * description and enabled check-box columns. The rows come from a product, an edition or a
 * license; for a license, new beans are built by asking the license about each feature name at
 * five state indices. applyFeatures writes every row currently in the table model back into a
 * LicenseImpl. The column objects are static, so their settings, including editability changed
 * through setEditable, are shared by every instance of this pane.
 */
package com.jp.protection.gui.app.panes;

import com.jp.comp.grid.CheckBoxCellRenderer;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductFeature;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import dev.gui.ViewBackgroundViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

@SuppressWarnings( { "unchecked", "rawtypes", "serial" })
public class FeatureTablePane extends JPanel
{
	JScrollPane scrollPane = new JScrollPane();
	JTable table = new JTable();
	// The static columns array is already set here, because static fields are initialized when the
	// class loads, before any instance field initializer runs.
	BeanTableModel tableModel = new BeanTableModel(columns, ProductFeature.class);

	// These three columns are static, so every FeatureTablePane shares the same column objects and
	// their names, widths and editable flags.
	public static final TableColumnEx nameColumn = new TableColumnEx(0);
	public static final TableColumnEx descriptionColumn = new TableColumnEx(1);
	public static final TableColumnEx enabledColumn = new TableColumnEx(2);

	// The order of this array is the order in which configureColumns adds columns to the table.
	protected static final TableColumnEx[] columns = {nameColumn, descriptionColumn, enabledColumn};

	static
	{
		nameColumn.setName("Feature");
		nameColumn.setPropertyName("name");
		nameColumn.setPreferredWidth(60);
		descriptionColumn.setName("Description");
		descriptionColumn.setPropertyName("description");
		descriptionColumn.setPreferredWidth(200);
		enabledColumn.setName("Enabled");
		enabledColumn.setPropertyName("enabled");
		enabledColumn.setPreferredWidth(60);
		// The enabled column stays read-only; setEditable changes only the name and description
		// columns.
		enabledColumn.setColumnEditable(false);
		enabledColumn.setCellRenderer(new CheckBoxCellRenderer());
	}
	
	// Holds the sorted copy of the rows shown; the model's bean list is refilled from it on every
	// show call.
	protected List features = new ArrayList();
	protected boolean editable = false;
	
	public JTable getTable()
	{
		return table;
	}

	public FeatureTablePane()
	{
		try
		{
			buildComponents();
			configureColumns();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// Both lists are cleared before copying, so earlier rows never remain. Collections.sort needs
	// every element to be mutually Comparable, otherwise it throws ClassCastException; a null list
	// makes addAll throw.
	public void setFeatures(List features)
	{
		List beanList = tableModel.getBeanList();
		beanList.clear();
		this.features.clear();
		this.features.addAll(features);
		Collections.sort(this.features);
		beanList.addAll(this.features);
		// Without this event the JTable would keep painting the old rows.
		tableModel.fireTableDataChanged();
	}
	
	public BeanTableModel getTableModel()
	{
		return tableModel;
	}

	public void showProduct(Product product)
	{
		setFeatures(product.getProductFeatures());
	}
	
	public void showEdition(ProductEdition edition)
	{
		setFeatures(edition.getProductFeatures());
	}
	
	// Works like setFeatures, but creates fresh beans only from the feature names the license
	// reports, so no description is copied from a product.
	public void showLicense(License license)
	{
		List beanList = tableModel.getBeanList();
		beanList.clear();
		features.clear();
		Collection names = license.getProductFeatureNames();
		for (Iterator it = names.iterator(); it.hasNext();)
		{
			String name = (String) it.next();
			ProductFeature feature = new ProductFeature();
			feature.setName(name);
			// Each state index 0 to 4 is queried in turn, and its result goes to the matching
			// setter: enabled, evaluation, expired, expired evaluation and invalid.
			boolean enabled = license.isProductFeatureSupported(name, 0);
			feature.setEnabled(enabled);
			enabled = license.isProductFeatureSupported(name, 1);
			feature.setEvaluationEnabled(enabled);
			enabled = license.isProductFeatureSupported(name, 2);
			feature.setExpiredEnabled(enabled);
			enabled = license.isProductFeatureSupported(name, 3);
			feature.setExpiredEvaluationEnabled(enabled);
			enabled = license.isProductFeatureSupported(name, 4);
			feature.setInvalidEnabled(enabled);
			features.add(feature);
		}
		Collections.sort(features);
		beanList.addAll(features);
		tableModel.fireTableDataChanged();	
	}

	// Iterates the model's bean list, that is, the rows the table is showing, and lets each
	// feature write itself into the target.
	public void applyFeatures(LicenseImpl target)
	{
		List beanList = tableModel.getBeanList();
		for (Iterator it = beanList.iterator(); it.hasNext();)
		{
			ProductFeature feature = (ProductFeature) it.next();
			feature.putProductFeature(target);
		}
	}

	// Runs after buildComponents has turned off automatic column creation; otherwise the
	// structure-changed event would replace these columns with default ones. Columns whose
	// isVisible is false are never added.
	protected void configureColumns()
	{
		TableColumnModel model = table.getColumnModel();
		for (int i = 0; i < columns.length; i++)
		{
			TableColumnEx column = columns[i];
			if (column.isVisible())
				model.addColumn(column);
		}
		tableModel.fireTableStructureChanged();
	}

	public boolean getEditable()
	{
		return editable;
	}
	
	// Because the columns are static, turning editing on here also affects every other
	// FeatureTablePane. Nothing is done when the value does not change.
	public void setEditable(boolean value)
	{
		if (editable != value)
		{
			editable = value;
			nameColumn.setColumnEditable(editable);
			descriptionColumn.setColumnEditable(editable);
		}
	}

	private void buildComponents() throws Exception
	{
		scrollPane.setViewport(new ViewBackgroundViewport());
		// Must be false so that the TableColumnEx objects added in configureColumns survive
		// fireTableStructureChanged.
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setModel(tableModel);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setLayout(new BorderLayout());
		// strings[0] is the BorderLayout center constraint, so the scroll pane fills the panel.
		this.add(scrollPane, strings[0]);
		scrollPane.getViewport().add(table, null);
		// The Swing client property terminateEditOnFocusLost makes the table stop cell editing
		// when focus leaves it.
		table.putClientProperty(strings[1], Boolean.TRUE);
	}

	// Forwards focus to the table, so a caller focusing the pane lands on the rows.
	public void requestFocus()
	{
		table.requestFocus();
	}

	private static final String[] strings = {"Center", "terminateEditOnFocusLost"};

	// decodes the obfuscated string constants
	private static char[] decodeChars(String s)
	{
		char[] buffer = s.toCharArray();
		char buffer2[] = buffer;
		do
		{
		    if(buffer2.length >= 2)
		        return buffer;
		    buffer = buffer2;
		    buffer2 = buffer;
		} while(buffer2.length == 0);
		buffer = buffer2;
		buffer2[0] = (char)(buffer2[0] ^ 16);
		return buffer;
	}
	private static String decodeString(char[] buffer)
	{
		int count = buffer.length;
		int i = 0;
		boolean check = count > 1;
		while (true)
		{
			if (check && count <= i)
				return new String(buffer).intern();
			int key;
			switch (i % 5)
			{
				case 0: key = 60; break;
				case 1: key = 94; break;
				case 2: key = 116; break;
				case 3: key = 22; break;
				default: key = 16; break;
			}
			buffer[i] = (char)(buffer[i] ^ key);
			i++;
			check = true;
		}
	}
}
