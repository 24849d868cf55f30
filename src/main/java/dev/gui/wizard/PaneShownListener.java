package dev.gui.wizard;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listens to the panes of a wizard dialog: the pane that is shown becomes
 * the active one, learns the pane it was reached from and runs its "on show"
 * code (setBackPaneNameIfNotNull); then the buttons and the size of the
 * dialog are updated.
 */
class PaneShownListener extends ComponentAdapter {
    final WizardDialog dialog;

    PaneShownListener(WizardDialog dialog) {
        this.dialog = dialog;
    }

    public void componentShown(ComponentEvent e) {
        WizardPane pane = (WizardPane) e.getComponent();
        WizardPane previous = dialog.fActiveWizardPane;
        dialog.fActiveWizardPane = pane;
        String backName = null;
        if (dialog.fIsNextOperation && previous != null && previous != pane) {
            backName = previous.getName();
        }
        dialog.fIsNextOperation = false;
        pane.setBackPaneNameIfNotNull(backName);
        dialog.updateButtonStates();
        dialog.packDialog();
    }
}
