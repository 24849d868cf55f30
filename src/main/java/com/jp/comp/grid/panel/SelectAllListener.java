package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllListener implements ActionListener
{
    private final GridPanelModel panel;

    SelectAllListener(final GridPanelModel panel) {
        super();
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        this.panel.applySelection(1);
    }
}
