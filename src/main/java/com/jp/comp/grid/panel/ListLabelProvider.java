/*
 * Supplies key-selection labels for an ItemList. It looks up each ColumnInfo's model column in the
 * owning panel's grid and uses that column's header text.
 */
package com.jp.comp.grid.panel;

import javax.swing.JComponent;
import javax.swing.ListModel;

import com.jp.comp.grid.ColumnInfo;

import dev.gui.ListKeySelector;

class ListLabelProvider extends ListKeySelector
{
    private final ItemList list;
    private final GridPanelModel panel;
    
    ListLabelProvider(final ItemList list, final JComponent component, final GridPanelModel panel) {
        super(component);
        this.list = list;
        this.panel = panel;
    }
    
    protected String getItemLabel(final ListModel listModel, final int n) {
        final Object element = listModel.getElementAt(n);
        // A null entry gives a null label. Unlike the combo providers, this one casts every other
        // entry to ColumnInfo, with no String case.
        return (element == null) ? null : ItemList.getPanel(this.list).grid.getModelColumn(((ColumnInfo)element).getModelIndex()).getHeaderValue().toString();
    }
}
