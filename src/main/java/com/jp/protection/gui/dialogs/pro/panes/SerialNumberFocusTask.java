/*
 * Queued by SerialNumberWizardPane; when run, it moves keyboard focus to that pane's serial-number
 * field.
 */
package com.jp.protection.gui.dialogs.pro.panes;

class SerialNumberFocusTask implements Runnable {
  final SerialNumberWizardPane pane;
  
  SerialNumberFocusTask(final SerialNumberWizardPane pane) {
    this.pane = pane;
  }
  
  public void run() {
    this.pane.edtSerialNumber.requestFocus();
  }
}
