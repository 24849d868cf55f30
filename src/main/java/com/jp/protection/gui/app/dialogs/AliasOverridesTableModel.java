package com.jp.protection.gui.app.dialogs;

import com.jp.protection.priv.LicenseAlias;

import javax.swing.table.AbstractTableModel;

/**
 * The licence fields a request may override of the alias a licence alias
 * dialog edits: a check box per field.
 */
class AliasOverridesTableModel extends AbstractTableModel {

	static final long serialVersionUID = -3907467826349961045L;

	final LicenseAliasDialog dialog;

	AliasOverridesTableModel(LicenseAliasDialog dialog) {
		this.dialog = dialog;
	}

	public int getRowCount() {
		return LicenseAliasDialog.overrideFieldNames.length;
	}

	public int getColumnCount() {
		return 2;
	}

	public String getColumnName(int column) {
		return (column == 0) ? "Override" : "Licence field";
	}

	public Class getColumnClass(int column) {
		return (column == 0) ? Boolean.class : String.class;
	}

	public boolean isCellEditable(int row, int column) {
		return column == 0 && !dialog.isReadOnly();
	}

	public Object getValueAt(int row, int column) {
		if (column == 1) {
			return LicenseAliasDialog.overrideFieldNames[row];
		}
		return (dialog.editedAlias != null && dialog.editedAlias.isOverride(LicenseAlias.OVERRIDE_INDICES[row]))
				? Boolean.TRUE : Boolean.FALSE;
	}

	public void setValueAt(Object value, int row, int column) {
		dialog.editedAlias.setOverride(LicenseAlias.OVERRIDE_INDICES[row], Boolean.TRUE.equals(value));
		fireTableRowsUpdated(row, row);
	}
}
