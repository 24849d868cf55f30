/*
 * Border for the calendar's table header that paints a single line along the header's bottom edge.
 * Its colour follows the table: the grid colour when horizontal lines show, a dark shadow colour
 * otherwise.
 */
package com.jp.comp.calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JTable;
import javax.swing.border.AbstractBorder;
import javax.swing.table.JTableHeader;

public class CalendarHeaderBorder extends AbstractBorder {
    private final CalendarPanel panel;

    protected CalendarHeaderBorder(CalendarPanel panel) {
        this.panel = panel;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        // The cast requires this border to be installed only on a JTableHeader.
        JTableHeader h = (JTableHeader)c;
        JTable t = h.getTable();

        // Translating first lets the line be drawn in local coordinates; the reverse translate and
        // colour reset restore the Graphics for later painting.
        g.translate(x, y);
        g.setColor(!t.getShowHorizontalLines() ? SystemColor.controlDkShadow : t.getGridColor());
        g.drawLine(0, height - 1, width, height - 1);
        g.translate(-x, -y);
        g.setColor(oldColor);
    }
}
