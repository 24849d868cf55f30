/*
 * Header renderer for day names: right-aligned text in the panel's cell foreground colour, with a
 * small padding border.
 */
package com.jp.comp.calendar;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class DayNameRenderer extends DefaultTableCellRenderer {
    private final CalendarPanel panel;

    public DayNameRenderer(CalendarPanel panel) {
        this.panel = panel;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The superclass sets text and selection colours first; the foreground set next replaces
        // its colour on every row, selected or not.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setForeground(panel.getCellForeground());
        // Padding is top 1, left 0, bottom 2, right 1, keeping the right-aligned name off the cell
        // edge.
        setBorder(new EmptyBorder(1, 0, 2, 1));
        return this;
    }
}
