package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReloadAction extends AbstractAction
{
    private final GridEditPanel panel;
    
    ReloadAction(final GridEditPanel panel) {
        super();
        this.panel = panel;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        this.panel.addRow();
    }
}
