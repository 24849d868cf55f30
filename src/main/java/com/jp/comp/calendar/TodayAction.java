/*
 * Calls the panel's refresh and nothing else. Unlike the week and year actions, it does not check
 * isEnabled itself.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TodayAction extends AbstractAction {
    private final CalendarPanel panel;

    TodayAction(CalendarPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.refresh();
    }
}
