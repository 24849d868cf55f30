package com.jp.protection.gui.dialogs.pro.panes;

  /**
   * Used only as a runnable method to gain focus on the pane
   */
  class CustomerPaneFocusTask implements Runnable {
    final CustomerWizardPane pane;
    
    CustomerPaneFocusTask(final CustomerWizardPane pane) {
      this.pane = pane;
    }
    
    public void run() {
      this.pane.pnlCustomer.requestFocus();
    }
  }
