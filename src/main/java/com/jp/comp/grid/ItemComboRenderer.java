/*
 * Shows the CellContext items of an OptionComboBox by their label; any other value keeps the
 * default rendering of its text.
 */
package com.jp.comp.grid;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ItemComboRenderer extends DefaultListCellRenderer {

    private final OptionComboBox combo;

    ItemComboRenderer(final OptionComboBox combo) {
        this.combo = combo;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null && value instanceof CellContext) {
            // render the item with its label
            setText(((CellContext) value).getLabel());
        }
        // The same component is returned for every item once its text is set.
        return this;
    }

}
