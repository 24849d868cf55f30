package com.jp.comp.calendar;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Table UI that paints the normal table and then adds a vertical grid line along the table's left
 * edge, which only appears when vertical lines are enabled.
 */
public class CalendarTableUI extends BasicTableUI {
    protected CalendarTableUI() {
        super();
    }

    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        if (table.getShowVerticalLines()) {
            g.setColor(table.getGridColor());
            g.drawLine(0, 0, 0, table.getHeight() - 0);
        }
    }
}
