/*
 * Runs the wizard's lockLicense call on a worker thread, then posts LicenseLockFinishTask to the
 * Swing event thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseLockWizard;

import javax.swing.SwingUtilities;

/**
 * Worker thread for running the license locking code.
 */
class LicenseLockThread extends Thread {
  final LicenseLockProgressPane progressPane;
  
  LicenseLockThread(final LicenseLockProgressPane pane) {
    super();
    progressPane = pane;
  }
  
  @Override
  public void run() {
    // The progress pane's dialog must be a LicenseLockWizard, or the cast fails before locking
    // begins.
    final LicenseLockWizard wizard = (LicenseLockWizard)progressPane.getWizardDialog();
    try {
      wizard.lockLicense();
    } finally {
      SwingUtilities.invokeLater(new LicenseLockFinishTask(this,
        wizard));
    }
  }
}
