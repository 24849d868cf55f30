/*
 * Listens to a JGrid's row selection and, once a change settles, moves the column selection to the
 * first column when the selected node is not a leaf.
 */
package com.jp.comp.grid;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class LeafSelectionWatcher implements ListSelectionListener {

    private final JGrid grid;

    LeafSelectionWatcher(JGrid grid) {
        this.grid = grid;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Adjusting events, as sent during a drag, and events without a first index are ignored.
        if (!e.getValueIsAdjusting() && e.getFirstIndex() != -1) {
            // select first grid column whenever not a leaf item
            if (grid.getSelectedNode() != null && !grid.getSelectedNode().isLeaf()) {
                grid.setColumnSelectionInterval(0, 0);
            }
        }
    }

}
