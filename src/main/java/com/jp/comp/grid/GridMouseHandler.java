package com.jp.comp.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that forwards clicks to the grid view pane.
 */
class GridMouseHandler extends MouseAdapter
{

    /** Create a grid mouse handler for the given grid view pane */
    GridMouseHandler(GridViewPane pane) {
        this.pane = pane;
    }

    public void mouseClicked(MouseEvent e)
    {
        pane.handleMouseClicked(e);
    }

    private final GridViewPane pane;

}
