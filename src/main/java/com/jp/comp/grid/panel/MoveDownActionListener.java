package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selected condition down.
 */
class MoveDownActionListener implements ActionListener
{
    private final GridEditPanel panel;

    MoveDownActionListener(GridEditPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.moveSelected(GridEditPanel.DOWN);
    }
}
