/*
 * Opens the owning edit panel's row editor through editRow on a double click; clicks with any
 * other count do nothing.
 */
package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickEditListener extends MouseAdapter {
     private final GridEditPanel owner;

     DoubleClickEditListener(GridEditPanel owner) {
          this.owner = owner;
     }

     public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) {
               this.owner.editRow();
          }

     }
}
