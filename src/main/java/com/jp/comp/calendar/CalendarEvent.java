package com.jp.comp.calendar;

import java.util.Date;
import java.util.EventObject;

/**
 * A change of the date of a calendar view, with the date before and after the change.
 */
public class CalendarEvent extends EventObject {
    static final long serialVersionUID = -4618231594872353916L;

    protected Date fOldDate;
    protected Date fNewDate;

    public CalendarEvent(Object source, Date oldDate, Date newDate) {
        super(source);
        this.fOldDate = oldDate;
        this.fNewDate = newDate;
    }

    public Date getOldDate() {
        return fOldDate;
    }

    public Date getNewDate() {
        return fNewDate;
    }
}
