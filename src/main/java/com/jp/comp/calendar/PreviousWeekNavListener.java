/*
 * Navigation listener that asks the attached calendar panel's decorator to moveBackward with
 * option 0, which CalendarStepper handles as one week. When the navigation panel has no calendar
 * panel attached, the event is ignored.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousWeekNavListener implements ActionListener {
    private final CalendarNavigationPanel navigationPanel;

    PreviousWeekNavListener(CalendarNavigationPanel navigationPanel) {
        this.navigationPanel = navigationPanel;
    }

    public void actionPerformed(ActionEvent evt) {
        if (navigationPanel.fCalendarPanel != null) {
            navigationPanel.fCalendarPanel.getDecorator().moveBackward(
                    navigationPanel.fCalendarPanel, 0);
        }
    }
}
