/*
 * Combo box of ValueItem entries, drawn by a ValueItemRenderer, whose list always begins with a
 * "(None)" placeholder.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ValueItem;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class ValueItemComboBox extends JComboBox {
     private final OptionsPanel owner;
     private static final String NONE_LABEL = "(None)";

     public ValueItemComboBox(OptionsPanel owner) {
          this.owner = owner;
          this.setRenderer(new ValueItemRenderer(this, owner));
     }

     /**
      * The placeholder sits at index 0 ahead of the given items, so the list is never empty even
      * when items is.
      */
     public void setItems(List items) {
          Vector values = new Vector();
          values.add(NONE_LABEL);
          values.addAll(items);
          this.setModel(new DefaultComboBoxModel(values));
     }

     /**
      * Needs a selected item; the "(None)" placeholder is reported as null and any other entry is
      * cast to ValueItem.
      */
     public ValueItem getSelectedValue() {
          if (this.getSelectedItem().equals(NONE_LABEL)) {
               return null;
          } else {
               return (ValueItem)this.getSelectedItem();
          }
     }

     public void setSelectedValue(ValueItem value) {
          this.setSelectedItem(value);
     }
}
