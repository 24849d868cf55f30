package com.jp.comp.grid.panel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.jp.comp.grid.ColumnInfo;

/**
 * Renders the group column choices by their header text, no column as
 * "(None)".
 */
class IdOptionRenderer extends DefaultListCellRenderer
{
    private final IdSelectorComboBox comboBox;
    private final OptionsPanel owner;

    IdOptionRenderer(final IdSelectorComboBox comboBox, final OptionsPanel owner) {
        super();
        this.comboBox = comboBox;
        this.owner = owner;
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ColumnInfo) {
            this.setText(this.owner.grid.getModelColumn(((ColumnInfo)value).getModelIndex()).getHeaderValue().toString());
        } else {
            this.setText("(None)");
        }
        return this;
    }
}
