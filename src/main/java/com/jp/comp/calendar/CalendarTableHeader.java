/*
 * Table header whose background follows the owning CalendarPanel. The null check covers the
 * superclass constructor, which runs before the panel field is assigned.
 */
package com.jp.comp.calendar;

import java.awt.Color;

import javax.swing.table.JTableHeader;

class CalendarTableHeader extends JTableHeader
{
    private final CalendarPanel panel;

    CalendarTableHeader(CalendarPanel panel) 
    {
        this.panel = panel;
    }

    public Color getBackground() 
    {
        if (panel == null) 
        {
            return super.getBackground();
        }
        return panel.getBackground();
    }
}
