/*
 * Forwards every action event it receives, unchanged, to the rbtnActivateOffline_actionPerformed
 * handler of the pane it was built with.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OfflineActivationListener implements ActionListener {
  final LicenseActivationWizardPane pane;
  
  OfflineActivationListener(final LicenseActivationWizardPane pane) {
    this.pane = pane;
  }
  
  public void actionPerformed(final ActionEvent evt) {
    this.pane.rbtnActivateOffline_actionPerformed(evt);
  }
}
