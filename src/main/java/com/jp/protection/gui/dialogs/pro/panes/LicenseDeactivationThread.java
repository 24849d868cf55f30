/*
 * Runs the wizard's deactivate call on a background thread, which keeps the Swing event thread
 * responsive, then hands the finishing step back to the event thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;

import javax.swing.SwingUtilities;

/**
 * Worker thread for running the license deactivation code.
 */
class LicenseDeactivationThread extends Thread {
  final LicenseDeactivationProgressPane progressPane;
  
  LicenseDeactivationThread(final LicenseDeactivationProgressPane pane) {
    super();
    progressPane = pane;
  }
  
  @Override
  public void run() {
    // The cast throws if the progress pane's dialog is not a LicenseDeactivationWizard, and
    // deactivation is then never started.
    final LicenseDeactivationWizard wizard = (LicenseDeactivationWizard)progressPane.getWizardDialog();
    try {
      wizard.deactivate();
    } finally {
      SwingUtilities.invokeLater(new LicenseDeactivationFinishTask(this,
        wizard));
    }
  }
}
