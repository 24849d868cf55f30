/*
 * Base for grid actions that keeps the target grid and a column index, both set by callers and
 * read by subclasses.
 */
package com.jp.comp.grid.action;

import com.jp.comp.grid.JGrid;

import dev.gui.actions.BasicAction;

public abstract class GridAction extends BasicAction {
    protected JGrid grid;
    protected int column;


    public void setColumn(int column) {
        this.column = column;
    }

    public void setGrid(JGrid grid) {
        this.grid = grid;
    }
}
