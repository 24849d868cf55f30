/*
 * Document listener for the date field that moves the caret to where text was just removed;
 * insertions and attribute changes are ignored.
 */
package com.jp.comp.calendar;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DateFieldCaretListener implements DocumentListener {
    private final DateField dateField;
    DateFieldCaretListener(DateField dateField) {
        this.dateField = dateField;
    }
    public void changedUpdate(DocumentEvent evt) {
    }
    public void insertUpdate(DocumentEvent evt) {
    }
    public void removeUpdate(DocumentEvent evt) {
        // Negative offsets or lengths are skipped so setCaretPosition is never given an invalid
        // position.
        if (evt.getOffset() < 0 || evt.getLength() < 0) {
            return;
        }
        ((JTextField)dateField.getTextComponent()).setCaretPosition(evt.getOffset());
    }
}
