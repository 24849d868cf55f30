/*
 * Calls onActivate on the target ItemList only when a mouse click has a count of exactly two;
 * clicks with any other count are ignored.
 */
package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickActivateListener extends MouseAdapter {
     private final ItemList target;
     private final GridPanelModel owner;

     DoubleClickActivateListener(ItemList target, GridPanelModel owner) {
          this.target = target;
          this.owner = owner;
     }

     public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) {
               this.target.onActivate();
          }

     }
}
