package com.jp.comp.grid.panel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.jp.comp.grid.ColumnInfo;

/**
 * Renders the columns of a column chooser list by their header text.
 */
class ItemListRenderer extends DefaultListCellRenderer
{
    private final ItemList list;
    private final GridPanelModel panel;

    ItemListRenderer(final ItemList list, final GridPanelModel panel) {
        super();
        this.list = list;
        this.panel = panel;
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ColumnInfo) {
            this.setText(this.panel.grid.getModelColumn(((ColumnInfo)value).getModelIndex()).getHeaderValue().toString());
        }
        return this;
    }
}
