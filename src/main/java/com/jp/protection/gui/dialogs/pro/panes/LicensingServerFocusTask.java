/*
 * Gives focus to the pane's licensing-server combo box, then refreshes its items and selects its
 * editor text. Exceptions from those two calls are swallowed, so the focus stays in place.
 */
package com.jp.protection.gui.dialogs.pro.panes;

class LicensingServerFocusTask implements Runnable {
  final LicensingServerWizardPane pane;
  
  LicensingServerFocusTask(final LicensingServerWizardPane pane) {
    this.pane = pane;
  }
  
  public void run() {
    this.pane.cbxLicensingServer.requestFocus();
    try {
      this.pane.cbxLicensingServer.updateItems();
      this.pane.cbxLicensingServer.selectEditorText();
    } catch (final Exception ignored) {
    }
  }
}
