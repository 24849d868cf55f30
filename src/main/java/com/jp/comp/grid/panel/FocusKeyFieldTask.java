/*
 * Runnable that, when run, requests keyboard focus for the owning GridPanel's key field.
 */
package com.jp.comp.grid.panel;

class FocusKeyFieldTask implements Runnable {
     private final GridPanel owner;

     FocusKeyFieldTask(GridPanel owner) {
          this.owner = owner;
     }

     public void run() {
          this.owner.keyField.requestFocus();
     }
}
