package com.jp.comp.grid.panel;

class ResettingStringComboBox extends StringComboBox {
     private final GridPanelModel owner3;

     ResettingStringComboBox(GridPanelModel owner) {
          super(owner);
          this.owner3 = owner;
     }

     protected void onChange() {
          this.owner3.resetItems();
     }
}
