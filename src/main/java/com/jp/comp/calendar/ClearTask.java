/*
 * Runnable that clears the panel's selection whenever it is run, so the clear can be deferred.
 */
package com.jp.comp.calendar;

class ClearTask implements Runnable {
    private final CalendarPanel panel;

    ClearTask(CalendarPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.clearSelection();
    }
}
