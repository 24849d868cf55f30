/*
 * Mouse listener that accepts the owning field's tree selection when a press has a click count of
 * exactly two.
 */
package com.jp.comp.field;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickAdapter extends MouseAdapter {
 private final ClassNameField owner;
     DoubleClickAdapter(ClassNameField owner) {
      this.owner = owner;
     }

     @Override
  public void mousePressed(MouseEvent e) {
   if (e.getClickCount() == 2) {
    owner.acceptSelection();
   }
  }
 }
