package com.jp.comp.calendar;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Commits the text typed in a date field when its editor loses the focus.
 */
class DateFieldFocusHandler extends FocusAdapter {
    private final DateField dateField;

    DateFieldFocusHandler(DateField dateField, DateDocument document) {
        this.dateField = dateField;
    }

    public void focusLost(FocusEvent evt) {
        dateField.commitDate();
    }
}
