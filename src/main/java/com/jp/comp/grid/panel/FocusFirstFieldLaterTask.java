/*
 * Runnable that moves keyboard focus to the first field of the panel the tab listener reports
 * through getPanel.
 */
package com.jp.comp.grid.panel;

class FocusFirstFieldLaterTask implements Runnable {
     private final TabSelectionListener owner;

     FocusFirstFieldLaterTask(TabSelectionListener owner) {
          this.owner = owner;
     }

     public void run() {
          TabSelectionListener.getPanel(this.owner).firstField.requestFocus();
     }
}
