package com.jp.comp.grid.panel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.jp.comp.grid.ColumnInfo;

/**
 * Renders the columns of a sort column box by their header text.
 */
class ColumnComboRenderer extends DefaultListCellRenderer
{
    private final ColumnComboBox comboBox;
    private final ColumnPanel columns;

    ColumnComboRenderer(final ColumnComboBox comboBox, final ColumnPanel columns) {
        super();
        this.comboBox = comboBox;
        this.columns = columns;
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ColumnInfo) {
            this.setText(this.columns.grid.getModelColumn(((ColumnInfo)value).getModelIndex()).getHeaderValue().toString());
        }
        return this;
    }
}
