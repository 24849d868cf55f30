/*
 * Relays each action event it receives, unchanged, to rbtnSpecifyFile_actionPerformed on the
 * LicensingWizardPane supplied to its constructor.
 */
package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpecifyFileListener implements ActionListener{

    final LicensingWizardPane pane;

    SpecifyFileListener(LicensingWizardPane pane){
        this.pane=pane;
    }

    @Override
    public void actionPerformed(ActionEvent e){
        this.pane.rbtnSpecifyFile_actionPerformed(e);
    }

}
