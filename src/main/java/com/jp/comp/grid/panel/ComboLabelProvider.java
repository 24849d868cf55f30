/*
 * Supplies key-selection labels for the column combo box. String entries are used as they are, and
 * a ColumnInfo entry is labelled with the header of the grid's model column at its model index.
 */
package com.jp.comp.grid.panel;

import javax.swing.JComponent;
import javax.swing.ListModel;

import com.jp.comp.grid.ColumnInfo;

import dev.gui.ComboKeySelector;

class ComboLabelProvider extends ComboKeySelector
{
    private final ColumnComboBox comboBox;
    private final ColumnPanel columns;
    
    ComboLabelProvider(final ColumnComboBox comboBox, final JComponent component, final ColumnPanel columns) {
        super(component);
        this.comboBox = comboBox;
        this.columns = columns;
    }
    
    protected String getItemLabel(final ListModel listModel, final int n) {
        final Object element = listModel.getElementAt(n);
        // A null entry gives a null label. Any other entry that is not a String must be a
        // ColumnInfo, or the cast throws.
        return (element == null) ? null : ((element instanceof String) ? element.toString() : ColumnComboBox.getColumns(this.comboBox).grid.getModelColumn(((ColumnInfo)element).getModelIndex()).getHeaderValue().toString());
    }
}
