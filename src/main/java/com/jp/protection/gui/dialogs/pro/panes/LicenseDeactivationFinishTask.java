/*
 * Runnable that calls the wizard's finishWizard when run. LicenseDeactivationThread queues it on
 * the Swing event thread after deactivation returns or throws, so the wizard is finished on that
 * thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;

/**
 * Executed with SwingUtilities.invokeLater in <code>LicenseDeactivationThread.run()</code>
 */
class LicenseDeactivationFinishTask implements Runnable {
  final LicenseDeactivationThread deactivationThread;
  final LicenseDeactivationWizard wizard;
  
  LicenseDeactivationFinishTask(final LicenseDeactivationThread aThread,
      final LicenseDeactivationWizard wizard) {
    deactivationThread = aThread;
    this.wizard = wizard;
  }
  
  public void run() {
    this.wizard.finishWizard();
  }
}
