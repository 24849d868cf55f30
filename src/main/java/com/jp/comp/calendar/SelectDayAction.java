/*
 * Action that passes the calendar table's selected row and column to the panel's handleCellAction,
 * together with the fixed code 7.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectDayAction extends AbstractAction {
    private final CalendarPanel panel;

    SelectDayAction(CalendarPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.handleCellAction(panel.tblCalendar.getSelectedRow(),
                panel.tblCalendar.getSelectedColumn(), 7);
    }
}
