/*
 * On each action, reads the owner's current column option and value text at that moment and passes
 * both to its applyFilter.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyFilterActionListener implements ActionListener {
     private final FilterRowPanel owner;

     ApplyFilterActionListener(FilterRowPanel owner) {
          this.owner = owner;
     }

     public void actionPerformed(ActionEvent e) {
          this.owner.applyFilter(this.owner.columnBox.getSelectedOption(), this.owner.valueBox.getSelectedText());
     }
}
