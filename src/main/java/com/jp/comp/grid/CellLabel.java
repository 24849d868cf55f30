package com.jp.comp.grid;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * A label that renders grid cells: the text of the value as given by
 * formatValue, in the alignment given by getAlignment, in the colours of the
 * grid's cell styles.
 */
public class CellLabel extends JLabel implements TableCellRenderer {

    protected static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    public CellLabel() {
        super();
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    /**
     * Returns the horizontal alignment of the text.
     */
    public int getAlignment() {
        return LEADING;
    }

    /**
     * Sets the text shown for the value.
     */
    public void formatValue(Object value) {
        setText(value != null ? value.toString() : "");
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        if (table instanceof JGrid) {
            Color foreGround = ((JGrid) table).getCellForeground(value, isSelected, hasFocus, row, column);
            if (foreGround != null)
                setForeground(foreGround);
            Color backGround = ((JGrid) table).getCellBackground(value, isSelected, hasFocus, row, column);
            if (backGround != null)
                setBackground(backGround);
        }
        setFont(table.getFont());
        setIcon(null);
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : noFocusBorder);
        setHorizontalAlignment(getAlignment());
        formatValue(value);
        return this;
    }
}
