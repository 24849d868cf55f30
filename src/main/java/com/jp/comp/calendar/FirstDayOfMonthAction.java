/*
 * Action that moves the panel's date to the first day of its month.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.AbstractAction;

class FirstDayOfMonthAction extends AbstractAction {
    private final CalendarPanel panel;

    FirstDayOfMonthAction(CalendarPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (isEnabled()) {
            // Year, month and time of day are kept and only the day changes; for example 17 March
            // becomes 1 March. The result goes back through setDate.
            Calendar cal = Calendar.getInstance(panel.fLocale);

            cal.setTime(panel.getDate());
            cal.set(Calendar.DAY_OF_MONTH, 1);
            panel.setDate(cal.getTime());
        }
    }
}
