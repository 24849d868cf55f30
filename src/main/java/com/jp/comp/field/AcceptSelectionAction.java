/*
 * Swing action that forwards its event to the owning class-name field, which accepts the current
 * tree selection.
 */
package com.jp.comp.field;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AcceptSelectionAction extends AbstractAction {
 private final ClassNameField owner;
 AcceptSelectionAction(ClassNameField owner) {
  this.owner = owner;
 }

 @Override
 public void actionPerformed(ActionEvent e) {
  owner.acceptSelection();
 }
}
