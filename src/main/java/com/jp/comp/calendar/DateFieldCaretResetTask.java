/*
 * Runnable that puts the caret at the start of the date field's text, casting its text component
 * to JTextField.
 */
package com.jp.comp.calendar;

import javax.swing.JTextField;

class DateFieldCaretResetTask implements Runnable {
    private final DateField dateField;
    DateFieldCaretResetTask(DateField dateField) {
        this.dateField = dateField;
    }
    public void run() {
        ((JTextField)dateField.getTextComponent()).setCaretPosition(0);
    }
}
