/*
 * Renders each calendar grid cell through the panel's renderer factory, then reports the rendered
 * date and component back to the panel. One Calendar, created with its time of day set to zero, is
 * reused for every cell so each reported date falls at midnight. The table calls
 * getTableCellRendererComponent, which looks up the cell, builds the component and passes both to
 * configureCell.
 */
package com.jp.comp.calendar;

import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CalendarCellRenderer
    implements TableCellRenderer {
	
    protected Calendar calendar;
    protected CalendarPanel panel;
    private final CalendarPanel ownerPanel;

    /**
     * The time fields are zeroed once here; configureCell only rewrites year, month and day, so
     * every date it reports keeps a midnight time.
     */
    public CalendarCellRenderer(CalendarPanel panel,CalendarPanel calendarPanel) {
        this.ownerPanel = panel;
        calendar = Calendar.getInstance();
        this.panel=calendarPanel;
        calendar.set(Calendar.AM_PM,Calendar.AM);
        calendar.set(Calendar.MILLISECOND,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.HOUR,0);
    }

    /**
     * Row and column pick the CalendarCell from the panel, and the table's value argument is
     * ignored; the factory builds a new component for that cell, and configureCell runs before the
     * component is returned.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus,
            int row, int col) {
        CalendarCell day = panel.getCell(row,col);
        Component returned=panel.getRendererFactory().createCellRenderer(panel,day,isSelected,hasFocus);
        configureCell(day,returned);
        return returned;
    }

    /**
     * The test passes for every current-month cell, and for cells of other months only while the
     * panel's grid is visible, so hidden neighbouring-month days report nothing.
     */
    protected void configureCell(CalendarCell day,Component c) {
        if( day.getMonthOffset()==CalendarCell.CURRENT_MONTH ||
                (day.getMonthOffset()!=CalendarCell.CURRENT_MONTH && panel.isGridVisible()) ) {
            // Now fire day clicked event to the corresponding listener.
			calendar.set(Calendar.YEAR,day.getWeekOfYear());
			calendar.set(Calendar.MONTH,day.getDayOfWeek());
			calendar.set(Calendar.DAY_OF_MONTH,day.getDay());
			panel.fireDateClicked(panel,calendar.getTime(),c);
        }
    }
}
