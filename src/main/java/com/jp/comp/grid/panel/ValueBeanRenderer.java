package com.jp.comp.grid.panel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.jp.comp.grid.ValueBean;

/**
 * Renders the preview choices by their label.
 */
class ValueBeanRenderer extends DefaultListCellRenderer
{
    private final ValueBeanComboBox comboBox;
    private final OptionsPanel owner;

    ValueBeanRenderer(final ValueBeanComboBox comboBox, final OptionsPanel owner) {
        super();
        this.comboBox = comboBox;
        this.owner = owner;
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ValueBean) {
            this.setText(((ValueBean)value).getLabel());
        }
        return this;
    }
}
