package com.jp.comp.grid;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class LeafSelectionListener implements ListSelectionListener {

    private final JGrid grid;

    LeafSelectionListener(JGrid grid) {
        this.grid = grid;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting() && e.getFirstIndex() != -1) {
            // manage selection of the first column of the grid whenever not a leaf item
            if (grid.getSelectedNode() != null && !grid.getSelectedNode().isLeaf()) {
                grid.setColumnSelectionInterval(0, 0);
            }
        }
    }

}
