/*
 * String combo box whose change hook asks the owning panel model to reset its items.
 */
package com.jp.comp.grid.panel;

class ResettingStringComboBox extends StringComboBox {
     private final GridPanelModel owner;

     ResettingStringComboBox(GridPanelModel owner) {
          super(owner);
          this.owner = owner;
     }

     protected void onChange() {
          this.owner.resetItems();
     }
}
