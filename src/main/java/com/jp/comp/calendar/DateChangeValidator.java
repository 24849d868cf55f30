/*
 * Veto hook consulted on a view's date change with the old and new dates.
 */
package com.jp.comp.calendar;

import java.util.Date;
import java.util.EventListener;

public interface DateChangeValidator extends EventListener {
	
	boolean validateDateChange(CalendarView source, Date oldValue, Date newValue);
}
