/*
 * Runs the wizard's interactive activation on a background thread, which keeps the Swing event
 * thread free while activation runs, then queues the finishing step back onto the event thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;

import javax.swing.SwingUtilities;

/**
 * Worker thread for running the license activation code.
 */
class LicenseActivationThread extends Thread {
  final LicenseActivationProgressPane progressPane;
  
  LicenseActivationThread(final LicenseActivationProgressPane pane) {
    super();
    progressPane = pane;
  }
  
  @Override
  public void run() {
    // The progress pane's dialog must be a LicenseActivationWizard; otherwise the cast throws
    // before activation starts.
    final LicenseActivationWizard wizard = (LicenseActivationWizard)progressPane.getWizardDialog();
    try {
      wizard.activateInteractive();
    } finally {
      SwingUtilities.invokeLater(new LicenseActivationFinishTask(this,
        wizard));
    }
  }
}
