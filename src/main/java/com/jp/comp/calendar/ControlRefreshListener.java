/*
 * Action listener that refreshes whichever calendar panel the control panel currently holds.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlRefreshListener implements ActionListener {
    private final CalendarControlPanel controlPanel;

    ControlRefreshListener(CalendarControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    public void actionPerformed(ActionEvent evt) {
        // The control panel may not have a calendar panel attached yet, in which case the event is
        // ignored.
        if (controlPanel.fCalendarPanel != null) {
            controlPanel.fCalendarPanel.refresh();
        }
    }
}
