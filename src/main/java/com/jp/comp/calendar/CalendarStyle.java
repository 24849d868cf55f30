package com.jp.comp.calendar;

/**
 * Moves the date of a calendar panel forward or backward.
 */
public interface CalendarStyle {

    // option 0: week, 1: month, 2: year
    void moveForward(CalendarPanel panel, int option);

    // option 0: week, 1: month, 2: year
    void moveBackward(CalendarPanel panel, int option);
}
