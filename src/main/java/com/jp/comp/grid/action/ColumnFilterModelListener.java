package com.jp.comp.grid.action;

import javax.swing.DefaultListModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Forgets the distinct values of a column filter when the grid's rows
 * change, so the next popup lists them anew.
 */
class ColumnFilterModelListener implements TableModelListener {
    private final ColumnFilterAction action;

    ColumnFilterModelListener(ColumnFilterAction action) {
        this.action = action;
    }

    public void tableChanged(TableModelEvent e) {
        action.items.clear();
        if (action.list != null) {
            action.list.setModel(new DefaultListModel());
        }
    }
}
