package com.jp.comp.calendar;

public class CalendarCell {
    /* === FIELDS === */
    public static final int PREVIOUS_MONTH=-1;
    public static final int CURRENT_MONTH=0;
    public static final int NEXT_MONTH=1;
    protected int day=0;
    protected String text="";
    protected int dayOfWeek=0;
    protected int weekOfYear=0;
    protected int monthOffset=0;
    protected boolean selected=false;
    protected boolean today=false;
    
    /**
	 * @return the day
	 */
	public int getDay() {
		return day;
	}
	
	/**
	 * @param day the day to set
	 */
	public void setDay(int day) {
		this.day = day;
	}
	
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * @return the dayOfWeek
	 */
	public int getDayOfWeek() {
		return dayOfWeek;
	}
	
	/**
	 * @param dayOfWeek the dayOfWeek to set
	 */
	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	
	/**
	 * @return the weekOfYear
	 */
	public int getWeekOfYear() {
		return weekOfYear;
	}
	
	/**
	 * @param weekOfYear the weekOfYear to set
	 */
	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}
	
	/**
	 * @return the monthOffset
	 */
	public int getMonthOffset() {
		return monthOffset;
	}
	
	/**
	 * @param monthOffset the monthOffset to set
	 */
	public void setMonthOffset(int monthOffset) {
		this.monthOffset = monthOffset;
	}
	
	public boolean isNormal() {
        return monthOffset == CURRENT_MONTH;
    }
	
	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}
	
	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	/**
	 * @return the today
	 */
	public boolean isToday() {
		return today;
	}
	
	/**
	 * @param today the today to set
	 */
	public void setToday(boolean today) {
		this.today = today;
	}
	
	public String toString() {
		return getText();
	}
}
