/*
 * Runs the wizard's current step on a background thread, which keeps the Swing event thread
 * responsive, then queues LicensingWizardFinishTask on the event thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;

import javax.swing.SwingUtilities;

/**
 * Worker thread for running the licensing wizard code.
 */
class LicensingWizardThread extends Thread {
  final LicensingWizardProgressPane progressPane;
  
  LicensingWizardThread(final LicensingWizardProgressPane pane) {
    super();
    progressPane = pane;
  }
  
  @Override
  public void run() {
    // The cast requires the progress pane's dialog to be a LicensingWizardPro, or it throws before
    // the step runs.
    final LicensingWizardPro pro = (LicensingWizardPro)progressPane.getWizardDialog();
    try {
      pro.runCurrentStep();
    } finally {
      SwingUtilities.invokeLater(new LicensingWizardFinishTask(this, pro));
    }
  }
}
