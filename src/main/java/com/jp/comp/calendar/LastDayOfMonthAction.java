/*
 * Moves the panel's date to the day number returned by getDaysInMonth, in the same month and year.
 * It builds a fresh Calendar in the panel's locale for each call and changes only the day-of-month
 * field. A disabled action does nothing.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.AbstractAction;

import dev.util.DateUtils;

class LastDayOfMonthAction extends AbstractAction {
    private final CalendarPanel panel;

    LastDayOfMonthAction(CalendarPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (isEnabled()) {
            Calendar cal = Calendar.getInstance(panel.fLocale);

            cal.setTime(panel.getDate());

            int d = DateUtils.getDaysInMonth(cal.getTime());
            cal.set(Calendar.DAY_OF_MONTH, d);
            panel.setDate(cal.getTime());
        }
    }
}
