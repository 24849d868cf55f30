package com.jp.comp.calendar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Lets the shared day renderer follow a change of the look and feel.
 */
class LookAndFeelListener implements PropertyChangeListener {

    LookAndFeelListener() {
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("lookAndFeel".equals(evt.getPropertyName()) && DefaultCalendarDayRenderer.INSTANCE != null) {
            DefaultCalendarDayRenderer.INSTANCE.updateUI();
        }
    }
}
