/*
 * On each item state change, tells the owning row panel whether its current column option became
 * selected: SELECTED maps to true, any other change to false.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionStateListener implements ItemListener {
     private final FilterRowPanel owner;

     SelectionStateListener(FilterRowPanel owner) {
          this.owner = owner;
     }

     public void itemStateChanged(ItemEvent e) {
          this.owner.setSelected(this.owner.columnBox.getSelectedOption(), e.getStateChange() == ItemEvent.SELECTED);
     }
}
