/*
 * Runnable that, when run, focuses the second field of the panel returned by the tab listener's
 * getPanel.
 */
package com.jp.comp.grid.panel;

class FocusSecondFieldTask implements Runnable {
     private final TabSelectionListener owner;

     FocusSecondFieldTask(TabSelectionListener owner) {
          this.owner = owner;
     }

     public void run() {
          TabSelectionListener.getPanel(this.owner).secondField.requestFocus();
     }
}
