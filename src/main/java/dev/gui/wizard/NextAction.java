package dev.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Next button of a wizard dialog.
 */
class NextAction implements ActionListener {
    final WizardDialog dialog;

    NextAction(WizardDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.btnNext_actionPerformed(e);
    }
}
