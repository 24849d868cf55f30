/*
 * Panel that never reports a minimum size smaller than its preferred size, so layouts cannot
 * shrink it below what its contents ask for.
 */
package com.jp.comp.calendar;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class CalendarPanelContainer extends JPanel {
    private final CalendarPanel panel;
    CalendarPanelContainer(CalendarPanel panel, LayoutManager layout) {
        super(layout);
        this.panel = panel;
    }
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
