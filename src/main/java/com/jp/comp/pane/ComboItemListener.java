package com.jp.comp.pane;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Fills the value field of the credentials pane when a name is chosen.
 */
class ComboItemListener implements ItemListener {
    private final EntryCredentialsPane pane;

    ComboItemListener(EntryCredentialsPane pane) {
        this.pane = pane;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            pane.refreshValueField();
        }
    }
}
