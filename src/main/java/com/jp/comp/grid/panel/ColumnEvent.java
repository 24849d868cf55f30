/*
 * Event object that carries a column and a selected flag, with the component that raised it as the
 * event source.
 */
package com.jp.comp.grid.panel;

import java.awt.Component;
import java.util.EventObject;

import com.jp.comp.grid.ColumnInfo;

public class ColumnEvent extends EventObject
{
    protected ColumnInfo column;
    protected boolean selected;
    
    public ColumnEvent(final Component component, final ColumnInfo column, final boolean selected) {
        super(component);
        this.column = column;
        this.selected = selected;
    }
    
    public ColumnInfo getColumn() {
        return this.column;
    }
    
    public boolean getSelected() {
        return this.selected;
    }
}
