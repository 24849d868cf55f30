/*
 * Forwards any action event from the control it is attached to into the owning panel model's close
 * method.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
     private final GridPanelModel owner;

     CloseActionListener(GridPanelModel owner) {
          this.owner = owner;
     }

     public void actionPerformed(ActionEvent e) {
          this.owner.close();
     }
}
