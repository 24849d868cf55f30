package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds a condition.
 */
class AddActionListener implements ActionListener
{
    private final GridEditPanel panel;

    AddActionListener(GridEditPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.addRow();
    }
}
