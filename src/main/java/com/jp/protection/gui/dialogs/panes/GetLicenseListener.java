/*
 * Relays each action event it receives, unchanged, to rbtnGetLS_actionPerformed on the
 * LicensingWizardPane supplied to its constructor.
 */
package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GetLicenseListener implements ActionListener{

    final LicensingWizardPane pane;

    GetLicenseListener(LicensingWizardPane pane){
        this.pane=pane;
    }

    @Override
    public void actionPerformed(ActionEvent e){
        this.pane.rbtnGetLS_actionPerformed(e);
    }

}
