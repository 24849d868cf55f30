package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the selected condition.
 */
class DeleteButtonListener implements ActionListener
{
    private final GridEditPanel panel;

    DeleteButtonListener(GridEditPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.deleteRow();
    }
}
