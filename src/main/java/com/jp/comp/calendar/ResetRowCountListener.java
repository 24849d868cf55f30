/*
 * Control-panel listener that sets the attached calendar panel's row count back to the
 * CalendarControlPanel.ROW_COUNT constant. It does nothing when no calendar panel is attached.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetRowCountListener implements ActionListener {
    private final CalendarControlPanel controlPanel;

    ResetRowCountListener(CalendarControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    public void actionPerformed(ActionEvent evt) {
        if (controlPanel.fCalendarPanel != null) {
            controlPanel.fCalendarPanel.setRowCount(CalendarControlPanel.ROW_COUNT);
        }
    }
}
