/*
 * Button listener that passes each click on to the owning panel's row editing routine and ignores
 * the event itself.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditButtonListener implements ActionListener
{
    private final GridEditPanel panel;

    EditButtonListener(GridEditPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.editRow();
    }
}
