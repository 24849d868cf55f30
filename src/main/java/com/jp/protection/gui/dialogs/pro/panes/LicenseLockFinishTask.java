/*
 * Runnable that calls the wizard's finishLock when run. LicenseLockThread posts it with
 * invokeLater after locking ends, so finishLock runs on the Swing event thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseLockWizard;

/**
 * Executed with SwingUtilities.invokeLater in <code>LicenseLockThread.run()</code>
 */
class LicenseLockFinishTask implements Runnable {
  final LicenseLockThread lockThread;
  final LicenseLockWizard wizard;
  
  LicenseLockFinishTask(final LicenseLockThread aThread,
      final LicenseLockWizard wizard) {
    lockThread = aThread;
    this.wizard = wizard;
  }
  
  public void run() {
    this.wizard.finishLock();
  }
}
