/*
 * Listener for calendar date changes, notified before and after a change and when the locale
 * changes.
 */
package com.jp.comp.calendar;

import java.util.Date;
import java.util.EventListener;
import java.util.Locale;

public interface CalendarListener extends EventListener {
    void beforeChange(CalendarEvent e);
    void afterChange(CalendarEvent e);
    void onLocaleChanged(CalendarView source, Locale oldLocale, Date date);
}
