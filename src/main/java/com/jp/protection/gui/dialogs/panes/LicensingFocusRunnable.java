/*
 * When run, gives focus to one choice on a LicensingWizardPane, then calls refreshPane exactly
 * once. A non-null fSelected is tried first, then rbtnGetLS if visible, then the serial-number or
 * specify-file button.
 */
package com.jp.protection.gui.dialogs.panes;

class LicensingFocusRunnable implements Runnable{

    final LicensingWizardPane pane;

    LicensingFocusRunnable(LicensingWizardPane pane){
        this.pane=pane;
    }

    @Override
    public void run(){
        // The static mode is copied once so every branch tests the same value.
        int mode=LicensingWizardPane.mode;
        if(this.pane.fSelected!=null){
            this.pane.fSelected.requestFocus();
            // In mode 0 the first hit ends the search; otherwise later buttons may still take
            // focus and selection.
            if(mode==0){
                LicensingWizardPane.refreshPane(this.pane);
                return;
            }
        }
        if(this.pane.rbtnGetLS.isVisible()){
            this.pane.rbtnGetLS.requestFocus();
            this.pane.rbtnGetLS.setSelected(true);
            if(mode==0){
                LicensingWizardPane.refreshPane(this.pane);
                return;
            }
        }
        if(this.pane.rbtnEnterSerialNumber.isVisible()){
            this.pane.rbtnEnterSerialNumber.requestFocus();
            this.pane.rbtnEnterSerialNumber.setSelected(true);
            // With a nonzero mode, the serial-number button is focused and then immediately
            // superseded by rbtnSpecifyFile.
            if(mode!=0){
                this.pane.rbtnSpecifyFile.requestFocus();
                this.pane.rbtnSpecifyFile.setSelected(true);
            }
        }else{
            this.pane.rbtnSpecifyFile.requestFocus();
            this.pane.rbtnSpecifyFile.setSelected(true);
        }
        LicensingWizardPane.refreshPane(this.pane);
    }

}
