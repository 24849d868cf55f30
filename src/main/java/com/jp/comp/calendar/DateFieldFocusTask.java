/*
 * Runnable that moves keyboard focus to the date field's calendar panel when it is run.
 */
package com.jp.comp.calendar;

class DateFieldFocusTask implements Runnable {
    private final DateField dateField;
    DateFieldFocusTask(DateField dateField) {
        this.dateField = dateField;
    }
    public void run() {
        dateField.getCalendarPanel().requestFocus();
    }
}
