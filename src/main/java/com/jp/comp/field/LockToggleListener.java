/*
 * Action listener that flips its field's lock state on each button action, so repeated clicks
 * alternate between locked and unlocked.
 */
package com.jp.comp.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LockToggleListener implements ActionListener {
 private final LockField lockField;
     LockToggleListener(LockField lockField) {
      this.lockField = lockField;
     }

     @Override
  public void actionPerformed(ActionEvent e) {
   lockField.setLocked(!lockField.isLocked());
  }
 }
