package com.jp.comp.calendar;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The abstract superclass for calendar views.
 */
public abstract class CalendarAdapterPanel extends JPanel implements CalendarView {

    /**
     * Bound property indicating the visibility of days not in the current month.
     */
    public static final String showOffMonthDaysProperty;

    /**
     * Bound property indicating whether days outside the current calendar month may be selected.
     */
    public static final String allowSelectOffMonthDaysProperty;

    /**
     * Flag for whether days outside the current calendar month are shown. The default is true.
     */
    protected boolean fShowOffMonthDays = true;

    /**
     * Flag for whether days outside the current calendar month may be selected. The default is true.
     */
    protected boolean fAllowSelectOffMonthDays = true;

    /**
     * The locale being used by this view.
     */
    protected Locale fLocale;

    /**
     * Flag that prevents a range change check from being started while another one is in progress. It is not intended to
     * block multiple threads.
     */
    protected boolean fSynchronizeSetDate = false;

    /**
     * The date prior to a range update.
     */
    protected Date fOldDate;

    public boolean isGridVisible() {
        return this.fShowOffMonthDays;
    }

    public void setGridVisible(boolean inFlag) {
        boolean oldFlag = isGridVisible();
        this.fShowOffMonthDays = inFlag;
        if (!this.fShowOffMonthDays) {
            this.fAllowSelectOffMonthDays = false;
        }
        repaint();
        firePropertyChange(showOffMonthDaysProperty, oldFlag, inFlag);
    }

    public boolean isFirstOfMonthOnly() {
        return this.fAllowSelectOffMonthDays;
    }

    public void setFirstOfMonthOnly(boolean inOnlyFlag) {
        boolean oldFlag = isFirstOfMonthOnly();
        this.fAllowSelectOffMonthDays = inOnlyFlag;
        if (this.fAllowSelectOffMonthDays) {
            this.fShowOffMonthDays = true;
        }
        repaint();
        firePropertyChange(allowSelectOffMonthDaysProperty, oldFlag, inOnlyFlag);
    }

    /**
     * Determines if the date range should change to the given range.
     * 
     * @param inSource
     *            the view causing the update.
     * @param inStartDate
     *            the new minimum date.
     * @param inEndDate
     *            the new maximum date.
     * @return the result of the DateChangeValidator, or false when no validator is set or a check is already in progress.
     */
    protected boolean checkRangeChange(CalendarView inSource, Date inStartDate, Date inEndDate) {
        boolean rangeChange = false;
        if (!fSynchronizeSetDate) {
            fSynchronizeSetDate = true;
            rangeChange = confirmRangeChange(inSource, new Date(inStartDate.getTime()), new Date(inEndDate.getTime()));
            fSynchronizeSetDate = false;
        }
        return rangeChange;
    }

    protected void fireDateRangeSelected(Date inStartDate, Date inEndDate) {
        boolean stopFiring = interruptLoops;
        if (calendarListeners != null) {
            CalendarEvent calEvent = new CalendarEvent(this, inStartDate, inEndDate);
            for (int i = 0; i < calendarListeners.size(); i++) {
                CalendarListener clistener = (CalendarListener) calendarListeners.elementAt(i);
                clistener.beforeChange(calEvent);
                if (stopFiring) {
                    return;
                }
            }
        }
    }

    protected void fireRangeReset() {
        boolean stopFiring = interruptLoops;
        if (calendarListeners != null) {
            CalendarEvent calEvent = new CalendarEvent(this, this.fOldDate, getDate());
            for (int i = 0; i < calendarListeners.size(); i++) {
                CalendarListener clistener = (CalendarListener) calendarListeners.elementAt(i);
                clistener.afterChange(calEvent);
                if (stopFiring) {
                    return;
                }
            }
        }
    }

    protected void fireLocaleChanged(Locale inLocale, Date inDate) {
        boolean stopFiring = interruptLoops;
        if (calendarListeners != null) {
            for (int i = 0; i < calendarListeners.size(); i++) {
                CalendarListener clistener = (CalendarListener) calendarListeners.elementAt(i);
                clistener.onLocaleChanged(this, inLocale, inDate);
                if (stopFiring) {
                    return;
                }
            }
        }
    }

    protected void fireDateClicked(CalendarView inSource, Date inDate, Component inComponent) {
        if (dateClickHandlers != null && dateClickHandlers.size() == 1) {
            ((CellRenderListener) dateClickHandlers.elementAt(0)).onCellRendered(inSource, inDate, inComponent);
        }
    }

    /**
     * @param inSource
     *            the calendar instance that initiated the date change.
     * @param inOldDate
     *            the first date passed to the validator.
     * @param inNewDate
     *            the second date passed to the validator.
     * @return the validator's result, or false when no single validator is set.
     */
    protected boolean confirmRangeChange(CalendarView inSource, Date inOldDate, Date inNewDate) {
        boolean result = false;
        if (rangeValidators != null && rangeValidators.size() == 1) {
            result = ((DateChangeValidator) rangeValidators.elementAt(0)).validateDateChange(inSource, inOldDate, inNewDate);
        }
        return result;
    }

    protected void fireActionPerformed(ActionEvent inEvent) {
        boolean stopFiring = interruptLoops;
        if (actionListeners != null) {
            Vector listeners = this.actionListeners;
            for (int i = 0, _len = listeners.size(); i < _len; i++) {
                ActionListener al = (ActionListener) listeners.elementAt(i);
                al.actionPerformed(inEvent);
                if (stopFiring)
                    return;
            }
        }
    }

    /**
     * Adds a {@link CalendarListener} to this instance. The events are fired in the order the listeners were added. This method
     * may be called concurrently with {@link #removeCalendarListener(CalendarListener)}.
     */
    public synchronized void addCalendarListener(CalendarListener inListener) {
        Vector v = (calendarListeners == null ? new Vector(2) : (Vector) calendarListeners.clone()); // copy on write
        if (!v.contains(inListener)) {
            v.addElement(inListener);
            calendarListeners = v;
        }
    }

    /**
     * Removes a {@link CalendarListener} from this instance. Removing a listener does not prevent it from receiving events that
     * have begun processing. This method may be called concurrently with {@link #addCalendarListener(CalendarListener)}.
     */
    public synchronized void removeCalendarListener(CalendarListener inListener) {
        if (calendarListeners != null && calendarListeners.contains(inListener)) {
            Vector v = (Vector) ((Vector) calendarListeners).clone(); // copy on write
            v.removeElement(inListener);
            calendarListeners = v;
        }
    }

    /**
     * Adds a {@link CellRenderListener} to this instance. Only one cell render listener is kept at a time; adding a new one
     * replaces the previous one. This method may be called concurrently with
     * {@link #removeCellRenderListener(CellRenderListener)}.
     */
    public synchronized void addCellRenderListener(CellRenderListener l) {
        Vector v = (dateClickHandlers == null ? new Vector(2) : (Vector) dateClickHandlers.clone()); // copy on write
        if (!v.contains(l)) {
            v.removeAllElements(); // limit to one
            v.addElement(l);
            dateClickHandlers = v;
        }
    }

    /**
     * Removes a {@link CellRenderListener} from this instance. Removing a listener does not prevent it from receiving events
     * that have begun processing. This method may be called concurrently with
     * {@link #addCellRenderListener(CellRenderListener)}.
     */
    public synchronized void removeCellRenderListener(CellRenderListener l) {
        if (dateClickHandlers != null && dateClickHandlers.contains(l)) {
            Vector v = (Vector) ((Vector) dateClickHandlers).clone(); // copy on write
            v.removeElement(l);
            dateClickHandlers = v;
        }
    }

    /**
     * Adds a {@link DateChangeValidator} to this instance. Only one validator is kept at a time; adding a new one replaces the
     * previous one. This method may be called concurrently with {@link #removeDateValidator(DateChangeValidator)}.
     */
    public synchronized void addDateValidator(DateChangeValidator l) {
        Vector v = (rangeValidators == null ? new Vector(2) : (Vector) rangeValidators.clone()); // copy on write
        if (!v.contains(l)) {
            v.removeAllElements(); // limit to one
            v.addElement(l);
            rangeValidators = v;
        }
    }

    /**
     * Removes a {@link DateChangeValidator} from this instance. Removing a validator does not prevent it from being called for
     * checks that have begun processing. This method may be called concurrently with
     * {@link #addDateValidator(DateChangeValidator)}.
     */
    public synchronized void removeDateValidator(DateChangeValidator l) {
        if (rangeValidators != null && rangeValidators.contains(l)) {
            Vector v = (Vector) ((Vector) rangeValidators).clone(); // copy on write
            v.removeElement(l);
            rangeValidators = v;
        }
    }

    /**
     * Adds an {@link ActionListener} to this instance. The events are fired in the order the listeners were added. This method
     * may be called concurrently with {@link #removeActionListener(ActionListener)}.
     */
    public synchronized void addActionListener(ActionListener l) {
        Vector v = (actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone()); // copy on write
        if (!v.contains(l)) {
            v.addElement(l);
            actionListeners = v;
        }
    }

    /**
     * Removes an {@link ActionListener} from this instance. Removing a listener does not prevent it from receiving events that
     * have begun processing. This method may be called concurrently with {@link #addActionListener(ActionListener)}.
     */
    public synchronized void removeActionListener(ActionListener l) {
        if (actionListeners != null && actionListeners.contains(l)) {
            Vector v = (Vector) ((Vector) actionListeners).clone(); // copy on write
            v.removeElement(l);
            actionListeners = v;
        }
    }

    protected transient Vector calendarListeners;

    protected transient Vector dateClickHandlers;

    protected transient Vector rangeValidators;

    protected transient Vector actionListeners;

    /**
     * For serialization compatibility.
     */
    static final long serialVersionUID = 8024856147075961824L;

    /**
     * When set, listener notification stops after the first listener.
     */
    public static boolean interruptLoops;

    static {
        allowSelectOffMonthDaysProperty = "allowSelectOffMonthDays";
        showOffMonthDaysProperty = "showOffMonthDays";
    }

    // Reverses the XOR encoding of the property name constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
