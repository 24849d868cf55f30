package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SiteListener implements ActionListener{

    final LicensingWizardPane pane;

    SiteListener(LicensingWizardPane pane){
        this.pane=pane;
    }

    @Override
    public void actionPerformed(ActionEvent e){
        this.pane.rbtnSite_actionPerformed(e);
    }

}
