package com.jp.protection.gui.dialogs.panes;

class LicenseLocationRefresher implements Runnable{

    final LicenseLocationWizardPane pane;

    LicenseLocationRefresher(LicenseLocationWizardPane pane){
        this.pane=pane;
    }

    @Override
    public void run(){
        this.pane.focusLocation();
    }

}
