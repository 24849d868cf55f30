/*
 * Action that steps the panel forward one year, using step code 2, while enabled and a decorator
 * is present.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NextYearAction extends AbstractAction {
    private final CalendarPanel panel;

    NextYearAction(CalendarPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (isEnabled() && panel.getDecorator() != null) {
            panel.getDecorator().moveForward(panel, 2);
        }
    }
}
