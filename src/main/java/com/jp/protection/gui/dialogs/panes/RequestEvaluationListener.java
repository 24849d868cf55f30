/*
 * Relays each action event it receives to rbtnRequestEvaluation_actionPerformed on the
 * LicensingWizardPane given at construction, passing the event on unchanged.
 */
package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RequestEvaluationListener implements ActionListener{

    final LicensingWizardPane pane;

    RequestEvaluationListener(LicensingWizardPane pane){
        this.pane=pane;
    }

    @Override
    public void actionPerformed(ActionEvent e){
        this.pane.rbtnRequestEvaluation_actionPerformed(e);
    }

}
