package com.jp.comp.grid.panel;

class ReloadingStringComboBox extends StringComboBox {
     private final GridPanelModel owner2;

     ReloadingStringComboBox(GridPanelModel owner) {
          super(owner);
          this.owner2 = owner;
     }

     protected void onChange() {
          this.owner2.reloadItems();
          this.owner2.refreshView();
     }
}
