/*
 * Action listener that calls applySelection with 0 on the panel; ShowAllListener does the same
 * with 1.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideAllListener implements ActionListener
{
    private final GridPanelModel panel;

    HideAllListener(final GridPanelModel panel) {
        super();
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        this.panel.applySelection(0);
    }
}
