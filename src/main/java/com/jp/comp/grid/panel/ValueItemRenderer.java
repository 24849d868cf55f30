package com.jp.comp.grid.panel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import com.jp.comp.grid.ValueItem;

/**
 * Renders the indent colour choices by their label and a swatch of the
 * colour.
 */
class ValueItemRenderer extends DefaultListCellRenderer implements Icon
{
    private final ValueItemComboBox comboBox;
    private final OptionsPanel owner;
    private Color color;

    ValueItemRenderer(final ValueItemComboBox comboBox, final OptionsPanel owner) {
        super();
        this.comboBox = comboBox;
        this.owner = owner;
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ValueItem) {
            this.color = ((ValueItem)value).getColor();
            this.setText(((ValueItem)value).getLabel());
            this.setIcon(this);
        }
        return this;
    }

    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        g.setColor(this.color);
        g.fillRect(x, y, 11, 11);
        g.setColor(Color.GRAY);
        g.drawRect(x, y, 11, 11);
    }

    public int getIconWidth() {
        return 12;
    }

    public int getIconHeight() {
        return 12;
    }
}
