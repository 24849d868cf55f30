/*
 * Public contract of a calendar view: colours, locale, date and selection state, display options,
 * and registration of listeners and validators. The code shown reads the renderer factory to build
 * day cells, the decorator to step the date by week, month or year, getDate and setDate to move
 * the date, and the grid and cell-foreground settings when rendering. Listeners come in four
 * kinds: calendar changes, cell rendering, date validation and plain actions.
 */
package com.jp.comp.calendar;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Locale;

public interface CalendarView {
	
	/**
	 * Factory used for each day cell; CalendarCellRenderer calls it for every cell it renders.
	 */
	CellRendererFactory    getRendererFactory();

    void                   setRendererFactory(CellRendererFactory f);
	
    /**
     * Provides moveForward and moveBackward with a step code; the wheel listener and actions pass
     * 0 for a week, 1 for a month and 2 for a year.
     */
    CalendarStyle    getDecorator();
    
    void                   setDecorator(CalendarStyle decorator);
    
    Color                  getBackground();
    
    void                   setBackground(Color bg);
    
    Color                  getForeground();
    
    void                   setForeground(Color fg);
    
    Date					getDate();
    
    /**
     * FirstDayOfMonthAction reads the current date, changes the day of month and passes the result
     * back through this method.
     */
    void                   setDate(Date cal);
    
    // day                    
    int                    getSelectedDay();

    int                    getFirstDayOfWeek();

    int                    getWeekRows();
    
    Locale                 getLocale();
    
    void                   setLocale(Locale locale);
    
    boolean                isSelectionEnabled();
    
    void                   setSelectionEnabled(boolean enabled);

    boolean                isTodayVisible();
    
    void                   setTodayVisible(boolean todayVisible);

    // nav buttons
    boolean                isNavigationVisible();
    
    void                   setNavigationVisible(boolean navigationVisible);

    // week number column
    boolean                isWeekNumberVisible();

    void                   setWeekNumberVisible(boolean weekNumberVisible);

    // grid
    boolean                isGridVisible();

    /**
     * When the grid is visible, CalendarCellRenderer also reports dates for cells outside the
     * current month.
     */
    void                   setGridVisible(boolean gridVisible);

    // force first day of month as date
    boolean                isFirstOfMonthOnly();

    void                   setFirstOfMonthOnly(boolean firstOfMonth);
    
    // color
    Color                  getTodayColor();
    
    void                   setTodayColor(Color color);
    
    Color                  getSelectedColor();
    
    void                   setSelectedColor(Color color);

    Color                  getWeekendColor();
    
    void                   setWeekendColor(Color color);
    
    Color                  getHeaderColor();
    
    void                   setHeaderColor(Color color);
    
    Color                  getGridColor();
    
    void                   setGridColor(Color color);

    Color                  getDisabledColor();
    
    void                   setDisabledColor(Color disabledDay);
    
    /**
     * Text colour that DayNameRenderer applies to the day-name header cells.
     */
    Color                  getCellForeground();
    
    void                   setCellForeground(Color cellForeground);

    int                    getRowCount();
    
    void                   setRowCount(int rowCount);
    
    Color                  getSelectionBorderColor();
    
    void                   setSelectionBorderColor(Color fSelectionBorder);
	
    boolean                isNoDateSelected();
    
    void                   setNoDateSelected(boolean value);

    /**
     * Receives beforeChange and afterChange events and locale changes.
     */
    void                   addCalendarListener(CalendarListener listener);
    
    void                   removeCalendarListener(CalendarListener listener);

    /**
     * Receives each rendered cell's date and its renderer component.
     */
    void                   addCellRenderListener(CellRenderListener listener);
    
    void                   removeCellRenderListener(CellRenderListener listener);
    
    /**
     * Validators receive the old and new date and return a boolean for each proposed date change.
     */
    void					addDateValidator(DateChangeValidator l);
    
    void					removeDateValidator(DateChangeValidator l);

    void                   addActionListener(ActionListener listener);

    void                   removeActionListener(ActionListener listener);
    
}
