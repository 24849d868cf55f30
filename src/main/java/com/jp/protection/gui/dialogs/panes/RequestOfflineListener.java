/*
 * Relays each action event it receives, unchanged, to rbtnRequestOffline_actionPerformed on the
 * LicensingWizardPane supplied to its constructor.
 */
package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RequestOfflineListener implements ActionListener{

    final LicensingWizardPane pane;

    RequestOfflineListener(LicensingWizardPane pane){
        this.pane=pane;
    }

    @Override
    public void actionPerformed(ActionEvent e){
        this.pane.rbtnRequestOffline_actionPerformed(e);
    }

}
