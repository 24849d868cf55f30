/*
 * Action that steps the panel back one month, using step code 1, while enabled and a decorator is
 * set.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PreviousMonthAction extends AbstractAction {
    private final CalendarPanel panel;

    PreviousMonthAction(CalendarPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (isEnabled() && panel.getDecorator() != null) {
            panel.getDecorator().moveBackward(panel, 1);
        }
    }
}
