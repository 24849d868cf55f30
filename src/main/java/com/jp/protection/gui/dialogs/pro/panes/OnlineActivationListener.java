/*
 * Forwards every action event it receives, unchanged, to the rbtnActivateOnline_actionPerformed
 * handler of the pane it was built with.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OnlineActivationListener implements ActionListener {
  final LicenseActivationWizardPane pane;
  
  OnlineActivationListener(final LicenseActivationWizardPane pane) {
    this.pane = pane;
  }
  
  public void actionPerformed(final ActionEvent evt) {
    this.pane.rbtnActivateOnline_actionPerformed(evt);
  }
}
