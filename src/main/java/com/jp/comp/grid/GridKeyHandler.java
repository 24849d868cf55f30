package com.jp.comp.grid;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener that forwards key presses to the grid.
 */
class GridKeyHandler extends KeyAdapter
{
    /** 
     * Creates the key handler for the specified grid.  
     */
    GridKeyHandler(JGrid grid) {
        this.grid = grid;
    }

    public void keyPressed(KeyEvent event)
    {
        if(grid.fListSelectionModel instanceof GridListSelectionModel) {
            grid.fListSelectionModel.setSelectionTrigger(1);
        }
        grid.handleKeyPressed(event);
    }

    private final JGrid grid;
}
