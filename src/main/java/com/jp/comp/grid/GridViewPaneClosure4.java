package com.jp.comp.grid;

import dev.util.collections.ContainerAdapter;

class GridViewPaneClosure4 extends ContainerAdapter {

    private final GridViewPane pane;

    GridViewPaneClosure4(GridViewPane pane) {
        this.pane = pane;
    }

    public void elementAdded(Object obj, Object obj1) {
        FilterColumn column = (FilterColumn)obj;
        column.setApplyFilter(pane.fApplyFilter);
        if(column.isShownInToolbar())
            pane.fGridViewToolbarSelectorAction.addColumn(column);
    }

    public void elementRemoved(Object obj, Object obj1) {
        pane.fGridViewToolbarSelectorAction.removeColumn((FilterColumn)obj);
    }

    static final long serialVersionUID = -1194295899798841145L;
}
