/*
 * Turns text edits into calls on LicenseLocationWizardPane: insertions go to refreshPane, removals
 * to notifyPane and attribute changes to revalidatePane, each static method receiving the pane
 * held from construction, never the event itself.
 */
package com.jp.protection.gui.dialogs.panes;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class LicenseLocationDocumentListener implements DocumentListener{

    final LicenseLocationWizardPane pane;

    LicenseLocationDocumentListener(LicenseLocationWizardPane pane){
        this.pane=pane;
    }

    @Override
    public void insertUpdate(DocumentEvent e){
        LicenseLocationWizardPane.refreshPane(this.pane);
    }

    @Override
    public void removeUpdate(DocumentEvent e){
        LicenseLocationWizardPane.notifyPane(this.pane);
    }

    @Override
    public void changedUpdate(DocumentEvent e){
        LicenseLocationWizardPane.revalidatePane(this.pane);
    }

}
