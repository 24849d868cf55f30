package com.jp.comp.calendar;

import java.awt.Component;

/**
 * Supplies the Component that paints one cell of a CalendarPanel.
 */
public interface CellRendererFactory {
	
    // create a cell renderer using information in the calendar cell
    Component createCellRenderer(CalendarPanel panel,CalendarCell cell,boolean selected, boolean hasFocus);
}
