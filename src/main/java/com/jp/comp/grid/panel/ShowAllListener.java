/*
 * Action listener that calls applySelection with 1 on the panel, the counterpart of
 * HideAllListener's 0.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowAllListener implements ActionListener
{
    private final GridPanelModel panel;

    ShowAllListener(final GridPanelModel panel) {
        super();
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        this.panel.applySelection(1);
    }
}
