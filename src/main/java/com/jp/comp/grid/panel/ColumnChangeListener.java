/*
 * Listener contract for receiving a ColumnEvent when a column's selected state changes.
 */
package com.jp.comp.grid.panel;

import java.util.EventListener;

public interface ColumnChangeListener extends EventListener
{
    public void columnChanged(ColumnEvent columnEvent);
}
