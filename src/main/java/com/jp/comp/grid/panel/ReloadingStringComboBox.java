/*
 * When its value changes, reloads the owning model's items first and then refreshes its view, so
 * the view shows the reloaded items.
 */
package com.jp.comp.grid.panel;

class ReloadingStringComboBox extends StringComboBox {
     private final GridPanelModel owner;

     ReloadingStringComboBox(GridPanelModel owner) {
          super(owner);
          this.owner = owner;
     }

     protected void onChange() {
          this.owner.reloadItems();
          this.owner.refreshView();
     }
}
