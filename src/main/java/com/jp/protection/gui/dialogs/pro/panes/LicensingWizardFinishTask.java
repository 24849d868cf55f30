/*
 * Runnable that calls finishWizard on the wizard when run. LicensingWizardThread queues it on the
 * Swing event thread after the current step returns or throws.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;

/**
 * Executed with SwingUtilities.invokeLater in <code>LicensingWizardThread.run()</code>
 */
class LicensingWizardFinishTask implements Runnable {
  final LicensingWizardThread progressThread;
  final LicensingWizardPro pro;
  
  LicensingWizardFinishTask(final LicensingWizardThread aThread,
      final LicensingWizardPro pro) {
    progressThread = aThread;
    this.pro = pro;
  }
  
  public void run() {
    this.pro.finishWizard();
  }
}
