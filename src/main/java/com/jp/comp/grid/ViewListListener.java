/*
 * Keeps a grid view pane's toolbar selector in step with its list of column filters as filters are
 * added or removed.
 */
package com.jp.comp.grid;

import dev.util.collections.ContainerAdapter;

class ViewListListener extends ContainerAdapter {

    private final GridViewPane pane;

    ViewListListener(GridViewPane pane) {
        this.pane = pane;
    }

    public void elementAdded(Object obj, Object obj1) {
        ColumnFilter column = (ColumnFilter)obj;
        // New filters adopt the pane's current apply-filter setting before any toolbar
        // registration.
        column.setApplyFilter(pane.fApplyFilter);
        if(column.isShownInToolbar())
            pane.fGridViewToolbarSelectorAction.addView(column);
    }

    public void elementRemoved(Object obj, Object obj1) {
        pane.fGridViewToolbarSelectorAction.removeView((ColumnFilter)obj);
    }

    static final long serialVersionUID = -1194295899798841145L;
}
