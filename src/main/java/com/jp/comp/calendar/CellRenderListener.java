/*
 * Listener told, after a calendar cell is rendered, which date it shows and which component drew
 * it.
 */
package com.jp.comp.calendar;

import java.awt.Component;
import java.util.Date;
import java.util.EventListener;

public interface CellRenderListener extends EventListener {
	
    void onCellRendered(CalendarView source, Date date, Component renderer);
}
