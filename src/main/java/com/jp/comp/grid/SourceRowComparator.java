package com.jp.comp.grid;

import java.util.Comparator;
import java.util.List;

/**
 * Orders rows of a grid's source model (Integer indexes) by sort keys:
 * int[] {model column, state}, state 1 ascending and 2 descending. Rows equal
 * in all keys keep their order.
 */
public class SourceRowComparator implements Comparator {

    protected JGrid grid;

    protected List keys;

    public SourceRowComparator(JGrid grid, List keys) {
        this.grid = grid;
        this.keys = keys;
    }

    public int compare(Object o1, Object o2) {
        int row1 = ((Integer) o1).intValue();
        int row2 = ((Integer) o2).intValue();
        for (int i = 0; i < keys.size(); i++) {
            int[] key = (int[]) keys.get(i);
            int result = JGrid.compareValues(grid.getSourceModel().getValueAt(row1, key[0]),
                    grid.getSourceModel().getValueAt(row2, key[0]));
            if (result != 0) {
                return key[1] == 2 ? -result : result;
            }
        }
        return 0;
    }
}
