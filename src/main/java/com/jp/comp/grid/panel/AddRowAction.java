/*
 * Swing action that calls GridEditPanel.addRow, so a key binding or button can insert a row
 * without reaching into the panel.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddRowAction extends AbstractAction
{
    private final GridEditPanel panel;
    
    AddRowAction(final GridEditPanel panel) {
        super();
        this.panel = panel;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        this.panel.addRow();
    }
}
