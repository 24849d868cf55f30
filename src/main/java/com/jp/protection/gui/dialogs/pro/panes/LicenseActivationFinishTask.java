/*
 * Runnable that calls the wizard's finishActivation when run. LicenseActivationThread posts it to
 * the Swing event thread once activation returns or throws, so the finishing step runs on that
 * thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;

/**
 * Executed with SwingUtilities.invokeLater in <code>LicenseActivationThread.run()</code>
 */
class LicenseActivationFinishTask implements Runnable {
  final LicenseActivationThread activationThread;
  final LicenseActivationWizard wizard;
  
  LicenseActivationFinishTask(final LicenseActivationThread aThread,
      final LicenseActivationWizard wizard) {
    activationThread = aThread;
    this.wizard = wizard;
  }
  
  public void run() {
    this.wizard.finishActivation();
  }
}
