package dev.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Back button of a wizard dialog.
 */
class BackAction implements ActionListener {
    final WizardDialog dialog;

    BackAction(WizardDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.btnBack_actionPerformed(e);
    }
}
