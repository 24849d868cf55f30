package com.jp.comp.grid.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Applies the value selected in a column filter's list.
 */
class ColumnFilterEnterAction extends AbstractAction {
    private final ColumnFilterAction action;

    ColumnFilterEnterAction(ColumnFilterAction action) {
        this.action = action;
    }

    public void actionPerformed(ActionEvent e) {
        action.applyFilter();
    }
}
