/*
 * Turns a double click into a new row in the owning edit panel and a single click into keyboard
 * focus on its table.
 */
package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickFocusListener extends MouseAdapter {
     private final GridEditPanel owner;

     ClickFocusListener(GridEditPanel owner) {
          this.owner = owner;
     }

     public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) {
               this.owner.addRow();
               // Outside test mode the double click stops here; in test mode it falls through, but
               // a count of 2 still skips the focus request.
               if (!AbstractGridPanel.testMode) {
                    return;
               }
          }

          if (e.getClickCount() == 1) {
               this.owner.table.requestFocus();
          }

     }
}
