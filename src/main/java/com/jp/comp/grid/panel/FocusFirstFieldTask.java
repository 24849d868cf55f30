/*
 * Runnable that, when run, focuses the first field of the panel returned by the tab listener's
 * getPanel.
 */
package com.jp.comp.grid.panel;

class FocusFirstFieldTask implements Runnable {
     private final TabSelectionListener owner;

     FocusFirstFieldTask(TabSelectionListener owner) {
          this.owner = owner;
     }

     public void run() {
          TabSelectionListener.getPanel(this.owner).firstField.requestFocus();
     }
}
