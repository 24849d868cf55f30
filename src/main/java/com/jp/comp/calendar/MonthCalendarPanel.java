package com.jp.comp.calendar;

import java.awt.Color;
import java.util.Locale;

import dev.gui.ColorUtils;

/**
 * A calendar panel whose title bar has its own color, as shown by the popup of a date field.
 */
public class MonthCalendarPanel extends CalendarPanel {
    static final long serialVersionUID = 6914437602251170537L;

    public MonthCalendarPanel(Locale locale) {
        super(locale);
        setCalendarColor(ColorUtils.ROLLOVER);
    }

    /** Returns the color of the title bar. */
    public Color getCalendarColor() {
        return pnlNavigation.getBackground();
    }

    public void setCalendarColor(Color color) {
        pnlNavigation.setBackground(color);
    }
}
