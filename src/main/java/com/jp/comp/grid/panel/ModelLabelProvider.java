/*
 * Supplies key-selection labels for an IdSelectorComboBox. String entries are used directly, and a
 * ColumnInfo entry shows the header of the grid column, reached through the combo's owner, at its
 * model index.
 */
package com.jp.comp.grid.panel;

import javax.swing.JComponent;
import javax.swing.ListModel;

import com.jp.comp.grid.ColumnInfo;

import dev.gui.ComboKeySelector;

class ModelLabelProvider extends ComboKeySelector
{
    private final IdSelectorComboBox owner;
    private final OptionsPanel columns;
    
    ModelLabelProvider(final IdSelectorComboBox owner, final JComponent component, final OptionsPanel columns) {
        super(component);
        this.owner = owner;
        this.columns = columns;
    }
    
    protected String getItemLabel(final ListModel listModel, final int n) {
        final Object element = listModel.getElementAt(n);
        // A null entry gives a null label. Any other entry that is not a String must be a
        // ColumnInfo for the cast to succeed.
        return (element == null) ? null : ((element instanceof String) ? element.toString() : IdSelectorComboBox.getOwner(this.owner).grid.getModelColumn(((ColumnInfo)element).getModelIndex()).getHeaderValue().toString());
    }
}
