/*
 * Swing action, bound to a key, that passes its event on to the owning panel's row deletion
 * routine.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DeleteAction extends AbstractAction
{
    private final GridEditPanel panel;

    DeleteAction(GridEditPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event)
    {
        panel.deleteRow();
    }
}
