/*
 * Combo box of plain strings with an onChange hook that subclasses fill in; it does nothing here.
 * setItems swaps in a model copied from the list and registers a CommandListener on the box;
 * getSelectedText casts the selected item to String.
 */
package com.jp.comp.grid.panel;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class StringComboBox extends JComboBox {
     private final GridPanelModel owner;

     StringComboBox(GridPanelModel owner) {
          this.owner = owner;
     }

     public void setItems(List items) {
          this.setModel(new DefaultComboBoxModel(new Vector(items)));
          this.addActionListener(new CommandListener(this));
     }

     protected void onChange() {
     }

     public String getSelectedText() {
          return (String)this.getSelectedItem();
     }
}
