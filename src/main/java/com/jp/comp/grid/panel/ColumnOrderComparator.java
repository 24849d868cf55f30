/*
 * Orders ColumnInfo objects by their position in the panel's grid model column list, so a sorted
 * set of columns follows the grid's own column order.
 */
package com.jp.comp.grid.panel;

import java.util.Comparator;

import com.jp.comp.grid.ColumnInfo;

class ColumnOrderComparator implements Comparator
{
    private final GridPanelModel panel;
    
    ColumnOrderComparator(final GridPanelModel panel) {
        super();
        this.panel = panel;
    }
    
    public boolean equals(final Object o) {
        return false;
    }
    
    public int compare(final Object o, final Object o2) {
        final ColumnInfo columnInfo = (ColumnInfo)o;
        final ColumnInfo columnInfo2 = (ColumnInfo)o2;
        final int index = this.panel.gridModel.getColumns().indexOf(columnInfo);
        final int index2 = this.panel.gridModel.getColumns().indexOf(columnInfo2);
        // Example: with columns [A, B, C], compare(C, A) compares 2 with 0 and returns 1. A column
        // missing from the list gets -1, so it sorts before every listed column.
        return (index == index2) ? 0 : ((index < index2) ? -1 : 1);
    }
}
