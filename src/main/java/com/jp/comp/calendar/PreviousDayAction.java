package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PreviousDayAction extends AbstractAction {
    private final CalendarPanel panel;

    PreviousDayAction(CalendarPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (isEnabled() && panel.getDecorator() != null) {
            panel.getDecorator().moveBackward(panel, 0);
        }
    }
}
