package com.jp.comp.field;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {
 private final ClassNameField owner;
 RefreshAction(ClassNameField owner) {
  this.owner = owner;
 }

 @Override
 public void actionPerformed(ActionEvent e) {
  owner.acceptSelection();
 }
}
