/*
 * List renderer that labels each column entry with its grid header text and passes plain strings
 * through unchanged.
 */
package com.jp.comp.grid;

import javax.swing.JComponent;
import javax.swing.ListModel;

/**
 * Renders column entries by their header text.
 */
class ColumnListCellRenderer extends dev.gui.ComboKeySelector
{

    ColumnListCellRenderer(ColumnComboBox owner, JComponent component) {
        super(component);
        this.owner = owner;
    }

    /**
     * A null element yields a null label; any non-String element must be a ColumnInfo, whose model
     * index is looked up in the owner's grid.
     */
    protected String getItemLabel(ListModel model, int index) {
        Object obj = model.getElementAt(index);
        String text = null;
        if(obj != null) {
            if(obj instanceof String) {
                text = obj.toString();
            } else {
                text = owner.grid.getModelColumn(((ColumnInfo)obj).getModelIndex()).getHeaderValue().toString();
            }
        }
        return text;
    }

    private final ColumnComboBox owner;

}
