package com.jp.comp.grid;

import java.util.Comparator;

/**
 * Orders columns by their header text.
 */
public class ColumnHeaderComparator implements Comparator {
    /**
     * Create a new comparator.
     */
    public ColumnHeaderComparator() {
    }

    /**
     * Create a new comparator for the specified grid.
     */
    public ColumnHeaderComparator(JGrid grid) {
        setGrid(grid);
    }

    public void setGrid(JGrid grid) {
        this.grid = grid;
    }

    public int compare(Object o1, Object o2) {
        ColumnInfo c1 = (ColumnInfo)o1;
        ColumnInfo c2 = (ColumnInfo)o2;
        return grid.getModelColumn(c1.getModelIndex()).getHeaderValue().toString().compareTo(grid.getModelColumn(c2.getModelIndex()).getHeaderValue().toString());
    }

    protected JGrid grid;

}
