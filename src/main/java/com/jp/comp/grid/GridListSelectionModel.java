package com.jp.comp.grid;

import javax.swing.DefaultListSelectionModel;

/**
 * Row selection model of a grid that records what triggered a selection
 * change: 0 the mouse, 1 the keyboard.
 */
public class GridListSelectionModel extends DefaultListSelectionModel {

    protected int selectionTrigger;

    public void setSelectionTrigger(int selectionTrigger) {
        this.selectionTrigger = selectionTrigger;
    }
}
