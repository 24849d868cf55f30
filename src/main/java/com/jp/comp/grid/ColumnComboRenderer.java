/*
 * Shows the ColumnInfo entries of a ColumnComboBox by the header value of the grid column with the
 * same model index; other values keep the default text.
 */
package com.jp.comp.grid;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ColumnComboRenderer extends DefaultListCellRenderer {

    private final ColumnComboBox combo;

    ColumnComboRenderer(ColumnComboBox combo) {
        this.combo = combo;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (value instanceof ColumnInfo) {
            // translate model position into header of the column
            final ColumnInfo info = (ColumnInfo) value;
            // The combo box's grid must be set before such items are rendered, since it is read
            // here.
            setText(this.combo.grid.getModelColumn(info.getModelIndex()).getHeaderValue().toString());
        }
        return this;
    }

}
