/*
 * Table model whose rows are beans and whose columns are TableColumnEx definitions. Each cell is
 * read or written through a BeanPresentation built for the bean class, using the property name of
 * the column that has the requested model index. The bean list is a wrapper whose contained list
 * is swapped or sorted in place, with a table event fired afterwards. installColumns connects a
 * JTable to this model and to its column definitions.
 */
package dev.gui.table;

import dev.BeanPresentation;
import dev.BeanPresentationFactory;
import dev.util.collections.BoundList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class BeanTableModel extends AbstractTableModel {

	protected BeanPresentation fBeanPresentation;
	/**
	 * setBeanList replaces the wrapper's contained list, not this field, so the same wrapper
	 * object stays in use.
	 */
	protected BoundList fBeanList = new BeanTableModelClosure(this, new ArrayList<>());
	/**
	 * Set by every constructor; the column methods below read it without a null check.
	 */
	protected TableColumnEx[] fTableColumns = null;

	static final long serialVersionUID = 8531778854589302496L;

	public BeanTableModel(TableColumnEx[] tableColumns, Class beanClass) {
		this(tableColumns, beanClass, null);
	}

	public BeanTableModel(TableColumnEx[] tableColumns, Class beanClass,
			Object properties) {
		this(tableColumns, beanClass, properties, null);
	}

	public BeanTableModel(TableColumnEx[] tableColumns, Class beanClass,
			Object properties, Object propertyDescriptors) {
		fTableColumns = tableColumns;
		// properties and propertyDescriptors are passed on unchanged and are null when the shorter
		// constructors are used.
		fBeanPresentation = BeanPresentationFactory.getInstance().createPresentation(beanClass, properties,
				propertyDescriptors); 
	}

	/**
	 * Configures the given table to obtain its column definitions from this
	 * model.
	 * 
	 * @param table
	 *          target table
	 */
	public void installColumns(JTable table) {
		int count = constructedCount;
		// Must come before setModel, or JTable would rebuild default columns from the model when
		// the model is set.
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(this);
		TableColumnModel tableColumnModel = table.getColumnModel();

		// remove old columns
		while (tableColumnModel.getColumnCount() > 0) {
			// Always removes index 0, because each removal shifts the remaining columns down.
			tableColumnModel.removeColumn(tableColumnModel.getColumn(0));
			if (count != 0)
				break;
		}
		// add new columns
		for (int i = 0; i < fTableColumns.length; i++) {
			// Hidden columns are not added to the table but still count in getColumnCount and can
			// still be found by model index.
			if (fTableColumns[i].isVisible()) {
				tableColumnModel.addColumn(fTableColumns[i]);
			}
			if (count != 0)
				break;
		}
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return fTableColumns.length;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Expects a column with this model index; if none matches, col is null and the next line
		// throws a NullPointerException.
		TableColumnEx col = getColumnForModelIndex(column);
		return col.isEditable(row);
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column) {
		TableColumnEx col = getColumnForModelIndex(column);
		return col.getName() != null ? col.getName() : col
				.getPropertyName();
	}

	/**
	 * Matches on model index, not array position. Example: for columns with model indices 2, 0, 1,
	 * index 0 returns the second entry. The first match wins, and null is returned when nothing
	 * matches.
	 */
	public TableColumnEx getColumnForModelIndex(int colIndex) {
		TableColumnEx tableColumnEx = null;
		for (int i = 0; i < fTableColumns.length; ++i) {
			TableColumnEx tempCol = fTableColumns[i];
			if (tempCol.getModelIndex() == colIndex) {
				tableColumnEx = tempCol;
				break;
			}
		}
		return tableColumnEx;
	}

	public String getPropertyName(int colIndex) {
		return getColumnForModelIndex(colIndex).getPropertyName();
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Yields null only when there is no bean list; otherwise the row index goes straight to
		// the list's get.
		return fBeanList != null ? fBeanPresentation.getValue( 
				fBeanList.get(rowIndex), this.getPropertyName(columnIndex)) : null;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// This is a reference comparison, so an equal but distinct value is still written. After a
		// write, a single-cell UPDATE event is fired.
		if (getValueAt(rowIndex, columnIndex) != value) {
			fBeanPresentation.setValue( 
					fBeanList.get(rowIndex), getPropertyName(columnIndex), value);
			fireTableChanged(new TableModelEvent(BeanTableModel.this, rowIndex,
					rowIndex, columnIndex, TableModelEvent.UPDATE));
		}
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		TableColumnEx col = getColumnForModelIndex(columnIndex);
		Class columnClass = col != null ? col.getColumnClass()
				: null;
		// Falls back to AbstractTableModel's default when no column matches or the column has no
		// class.
		return columnClass != null ? columnClass
				: super.getColumnClass(columnIndex);
	}

	public int getRowCount() {
		return fBeanList != null ? fBeanList.size() : 0;
	}

	public List getBeanList() {
		return fBeanList;
	}

	public void setBeanList(List beans) {
		fBeanList.setContainedList(beans);
		fireTableDataChanged();
	}

	public void sortBy(String propertyName, boolean asc) {
		// Sorts the wrapper's contained list in place; the data-changed event then makes the table
		// reread every row.
		Collections.sort(fBeanList.getContainedList(), new BeanComparator(this,
				propertyName, asc));
		fireTableDataChanged();
	}

	// overridable

	protected boolean isValidBean(Object bean) {
		return true;
	}

	protected boolean isValidList(Collection beanList) {
		return true;
	}

	/**
	 * Incremented by TableColumnEx's four-argument constructor when BasicAction.countingEnabled is
	 * set.
	 */
	public static int constructedCount;

}
