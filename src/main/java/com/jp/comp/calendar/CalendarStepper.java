/*
 * Moves a CalendarPanel's date by a week, month or year, or to the start or end of its month,
 * using the inherited calendar as a scratch value. Each step loads the panel's date into the
 * calendar, changes it, and writes it back with setDate. The static
 * CalendarAdapterPanel.interruptLoops flag decides whether a step stops after its own change or
 * carries on. When the flag is true, the switch cases fall through, so a week step also moves a
 * month and then a year, and the month-boundary moves run past their early returns.
 */
package com.jp.comp.calendar;

import java.util.Calendar;

import dev.util.DateUtils;

public class CalendarStepper extends BaseCalendarStepper{
	
	/**
	 * In first-of-month-only mode this steps to the previous month with the day set to dayOfMonth.
	 * Otherwise, or when interruptLoops is set, a selected date is snapped to day 1 of its month.
	 * With no date selected, that second part does nothing.
	 */
	protected void moveToMonthStart(CalendarPanel panel, int option) {
		if( panel.isFirstOfMonthOnly() ) {
			calendar.setTime(dev.util.DateUtils.previousMonth(panel.getDate()));
			calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
			panel.setDate(calendar.getTime());
			if(!CalendarAdapterPanel.interruptLoops) return;
		}
		// not moving into a non date, so must move into the first day of month
		if(!panel.isNoDateSelected()) {
			calendar.setTime(panel.getDate());
	    	calendar.set(Calendar.DAY_OF_MONTH,1); // first day of this month
	    	panel.setDate(calendar.getTime());
		}
	}
	
	/**
	 * This mirrors moveToMonthStart for the month end, and reads the flag once on entry. If the
	 * selected day already equals the getDaysInMonth value, as with day 30 of 30, the selection is
	 * cleared and the method normally stops there. Day 12 of the same month would move to day 30.
	 */
	protected void moveToMonthEnd(CalendarPanel panel, int option) {
		boolean lInterrupt = CalendarAdapterPanel.interruptLoops;
		if( panel.isFirstOfMonthOnly() ) {
			calendar.setTime(dev.util.DateUtils.nextMonth(panel.getDate()));
			calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
			panel.setDate(calendar.getTime());
			if(!lInterrupt) return;
		}
		// not moving into a non date, so must move into the last day of month
		if(!panel.isNoDateSelected()) {
			calendar.setTime(panel.getDate());
            int l = dev.util.DateUtils.getDaysInMonth(calendar.getTime());
            if(l == panel.getSelectedDay()) {
            	panel.clearSelection();
            	if(!lInterrupt) return;
            }
            calendar.set(Calendar.DAY_OF_MONTH,l);
            panel.setDate(calendar.getTime());
		}
	}
	
	// option 0: week, 1: month, 2: year
	public void moveForward(CalendarPanel panel, int option) {
		// Options outside 0 to 2 change nothing. Case 1 rereads the static flag, not the local
		// copy, before it decides whether to stop.
		boolean lInterrupt = CalendarAdapterPanel.interruptLoops;
		switch(option) {
			case 0:
				calendar.setTime(panel.getDate());
		        calendar.add(Calendar.WEEK_OF_MONTH,1);
		        panel.setDate(calendar.getTime());
		        if(!lInterrupt) break;
			case 1:
				 panel.setDate(DateUtils.nextMonth(panel.getDate()));
		         if(!CalendarAdapterPanel.interruptLoops) return;
			case 2:
				calendar.setTime(panel.getDate());
			    calendar.add(Calendar.YEAR,1);
			    panel.setDate(calendar.getTime());
		}
	}
	
	// option 0: week, 1: month, 2: year
	public void moveBackward(CalendarPanel panel, int option) {
		// This is the same cascade as moveForward with negative amounts. Here every stop decision
		// uses the copy of the flag taken on entry.
		boolean lInterrupt = CalendarAdapterPanel.interruptLoops;
		switch(option) {
			case 0:
				calendar.setTime(panel.getDate());
		        calendar.add(Calendar.WEEK_OF_MONTH,-1);
		        panel.setDate(calendar.getTime());
		        if(!lInterrupt) break;
			case 1:
				panel.setDate(DateUtils.previousMonth(panel.getDate()));
		        if(!lInterrupt) return;
			case 2:
				calendar.setTime(panel.getDate());
			    calendar.add(Calendar.YEAR,-1);
			    panel.setDate(calendar.getTime());
		}
	}
}
