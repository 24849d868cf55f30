package com.jp.comp.grid.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Applies the value clicked in a column filter's list.
 */
class ColumnFilterMouseListener extends MouseAdapter {
    private final ColumnFilterAction action;

    ColumnFilterMouseListener(ColumnFilterAction action) {
        this.action = action;
    }

    public void mouseClicked(MouseEvent e) {
        if (action.list.locationToIndex(e.getPoint()) != -1) {
            action.applyFilter();
        }
    }
}
