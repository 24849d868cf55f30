/*
 * When run, calls focusLocation on the LicenseLocationWizardPane given at construction and does
 * nothing else.
 */
package com.jp.protection.gui.dialogs.panes;

class LicenseLocationFocusRunnable implements Runnable{

    final LicenseLocationWizardPane pane;

    LicenseLocationFocusRunnable(LicenseLocationWizardPane pane){
        this.pane=pane;
    }

    @Override
    public void run(){
        this.pane.focusLocation();
    }

}
