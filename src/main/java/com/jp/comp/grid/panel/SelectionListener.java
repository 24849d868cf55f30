package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the buttons of a GridEditPanel for the selected condition.
 */
class SelectionListener implements ListSelectionListener
{
    private final GridEditPanel panel;

    SelectionListener(GridEditPanel panel)
    {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e)
    {
        panel.updateButtons();
    }
}
