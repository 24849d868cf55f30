/*
 * Steps the panel back by calling its decorator's moveBackward with option 0, the week step. It
 * does nothing when the action is disabled or the panel has no decorator.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PreviousWeekAction extends AbstractAction {
    private final CalendarPanel panel;

    PreviousWeekAction(CalendarPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (isEnabled() && panel.getDecorator() != null) {
            panel.getDecorator().moveBackward(panel, 0);
        }
    }
}
