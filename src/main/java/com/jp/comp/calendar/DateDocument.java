package com.jp.comp.calendar;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import dev.util.DateUtils;

/**
 * Text of a date field. The text is shown in the medium date format of the locale; typed text becomes the date
 * when it is committed, in the medium or the short format. Text that is no valid date is replaced by the text of
 * the last date.
 */
public class DateDocument extends PlainDocument {
    static final long serialVersionUID = 2764094838512930126L;

    protected Locale fLocale;
    protected DateFormat fFormat;
    protected DateFormat fShortFormat;
    protected Date fDate;

    public DateDocument(Locale locale) {
        setLocale(locale);
    }

    public void setLocale(Locale locale) {
        fLocale = (locale != null) ? locale : Locale.getDefault();
        fFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, fLocale);
        fFormat.setLenient(false);
        fShortFormat = DateFormat.getDateInstance(DateFormat.SHORT, fLocale);
        fShortFormat.setLenient(false);
        showDate();
    }

    /** Returns the last committed date, at midnight, or null. */
    public Date getDate() {
        return fDate;
    }

    public void setDate(Date date) {
        fDate = (date != null) ? DateUtils.withClearedTime(DateUtils.toCalendar(date)).getTime() : null;
        showDate();
    }

    /** Returns the date as the number yyyymmdd, or 0 without a date. */
    public int getValue() {
        if (fDate == null) {
            return 0;
        }
        Calendar calendar = DateUtils.toCalendar(fDate);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** Sets the date from the number yyyymmdd; 0 clears it. */
    public void setValue(int value) {
        if (value == 0) {
            setDate(null);
        } else {
            Calendar calendar = DateUtils.withClearedTime(Calendar.getInstance());
            calendar.set(value / 10000, value / 100 % 100 - 1, value % 100);
            setDate(calendar.getTime());
        }
    }

    /**
     * Makes the typed text the date: an empty text clears the date, text that is no valid date is replaced by the
     * text of the last date.
     */
    public void commit() {
        String text;
        try {
            text = getText(0, getLength()).trim();
        } catch (BadLocationException e) {
            return;
        }
        if (text.length() == 0) {
            fDate = null;
        } else {
            Date date = parse(text, fFormat);
            if (date == null) {
                date = parse(text, fShortFormat);
            }
            if (date != null) {
                fDate = date;
            }
        }
        showDate();
    }

    protected Date parse(String text, DateFormat format) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Replaces the text by the text of the date. */
    protected void showDate() {
        String text = (fDate != null) ? fFormat.format(fDate) : "";
        try {
            if (!text.equals(getText(0, getLength()))) {
                replace(0, getLength(), text, null);
            }
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
}
