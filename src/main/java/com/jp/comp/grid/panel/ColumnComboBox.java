/*
 * Combo box of grid columns that reports each choice to the owning ColumnPanel through
 * ComboActionListener. Its rendering and typed-key lookup come from helper classes built from the
 * same panel.
 */
package com.jp.comp.grid.panel;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.TableColumn;

import com.jp.comp.grid.ColumnInfo;

class ColumnComboBox extends JComboBox
{
    private final ColumnPanel columns;
    
    public ColumnComboBox(final ColumnPanel columns) {
        super();
        this.columns = columns;
        this.setRenderer(new ColumnComboRenderer(this, columns));
        this.addActionListener(new ComboActionListener(this));
        new ComboLabelProvider(this, this, columns);
    }
    
    public void setItems(final List list) {
        // The list is copied into a new Vector, so later changes to the caller's list do not reach
        // the model.
        this.setModel(new DefaultComboBoxModel<>(new Vector(list)));
    }
    
    // the first entry stands for "no column"
    public ColumnInfo getSelectedColumn() {
        return (this.getSelectedIndex() == 0) ? null : ((ColumnInfo)this.getSelectedItem());
    }
    
    public void selectColumn(final TableColumn tableColumn) {
        // The table column's position in the panel's tableColumns list is used directly as the
        // combo index, so the two must stay in the same order. An unknown column returns -1 and
        // leaves the selection unchanged.
        final int index = this.columns.tableColumns.indexOf(tableColumn);
        if (index != -1) {
            this.setSelectedIndex(index);
        }
    }
    
    static ColumnPanel getColumns(final ColumnComboBox columnComboBox) {
        return columnComboBox.columns;
    }
}
