/*
 * Relays each action event it receives to rbtnEnterSerialNumber_actionPerformed on the
 * LicensingWizardPane given at construction, passing the event on unchanged.
 */
package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnterSerialNumberListener implements ActionListener{

    final LicensingWizardPane pane;

    EnterSerialNumberListener(LicensingWizardPane pane){
        this.pane=pane;
    }

    @Override
    public void actionPerformed(ActionEvent e){
        this.pane.rbtnEnterSerialNumber_actionPerformed(e);
    }

}
