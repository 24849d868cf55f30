package com.jp.comp.calendar;

import java.util.Calendar;

/**
 * Base class of the steppers: holds the calendar used for the date arithmetic.
 */
public abstract class BaseCalendarStepper implements CalendarStyle {

    protected Calendar calendar = Calendar.getInstance();

    /** The day a step into another month lands on when only first days of a month are chosen. */
    protected int dayOfMonth = 1;

    public BaseCalendarStepper() {
    }
}
