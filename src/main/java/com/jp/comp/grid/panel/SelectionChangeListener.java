/*
 * Forwards every selection change of an ItemList to the owning panel's selectionChanged. Events
 * whose getValueIsAdjusting is true are forwarded too, because the flag is not checked.
 */
package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener
{
    private final ItemList list;
    
    SelectionChangeListener(final ItemList list) {
        super();
        this.list = list;
    }
    
    public void valueChanged(final ListSelectionEvent listSelectionEvent) {
        ItemList.getPanel(this.list).selectionChanged();
    }
}
