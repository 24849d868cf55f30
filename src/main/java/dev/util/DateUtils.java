package dev.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic used by the calendar components and the licence checks.
 * Differences are counted from the second date to the first one.
 */
public class DateUtils {

    private static final long HOUR = 60L * 60L * 1000L;
    private static final long DAY = 24L * HOUR;

    /** Returns a calendar of the default time zone set to the given date. */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** Sets the time of day of the calendar to midnight and returns it. */
    public static Calendar withClearedTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Returns the number of days of the month of the given date. */
    public static int getDaysInMonth(Date date) {
        return toCalendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Returns the same day one month later, or the last day of that month when it is shorter. */
    public static Date nextMonth(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    /** Returns the same day one month earlier, or the last day of that month when it is shorter. */
    public static Date previousMonth(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    /** Returns the number of whole days from <code>from</code> to <code>to</code>. */
    public static int daysBetween(Date to, Date from) {
        return (int) ((to.getTime() - from.getTime()) / DAY);
    }

    /** Returns the number of hours between the two dates, each taken at the start of its hour. */
    public static int hoursBetweenIgnoringMinutes(Date to, Date from) {
        Calendar end = toCalendar(to);
        Calendar start = toCalendar(from);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / HOUR);
    }

    /** Returns the number of calendar days between the two dates, whatever their time of day. */
    public static int daysBetweenIgnoringTime(Date to, Date from) {
        long end = withClearedTime(toCalendar(to)).getTimeInMillis();
        long start = withClearedTime(toCalendar(from)).getTimeInMillis();
        // a day across a daylight saving change is an hour shorter or longer
        return (int) Math.round((double) (end - start) / DAY);
    }
}
