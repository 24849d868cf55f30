package com.jp.comp.grid.action;

import com.jp.comp.grid.JGrid;

import java.util.Comparator;

/**
 * Orders the distinct values of a column filter's list.
 */
class ColumnFilterComparator implements Comparator {
    private final ColumnFilterAction action;

    ColumnFilterComparator(ColumnFilterAction action) {
        this.action = action;
    }

    public int compare(Object o1, Object o2) {
        return JGrid.compareValues(o1, o2);
    }
}
