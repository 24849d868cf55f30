/*
 * Combo box of ValueBean entries, drawn by a ValueBeanRenderer, whose list always begins with a
 * "(None)" placeholder.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ValueBean;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class ValueBeanComboBox extends JComboBox {
     private final OptionsPanel owner;
     private static final String NONE_LABEL = "(None)";

     public ValueBeanComboBox(OptionsPanel owner) {
          this.owner = owner;
          this.setRenderer(new ValueBeanRenderer(this, owner));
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
      * cast to ValueBean.
      */
     public ValueBean getSelectedValue() {
          if (this.getSelectedItem().equals(NONE_LABEL)) {
               return null;
          } else {
               return (ValueBean)this.getSelectedItem();
          }
     }

     public void setSelectedValue(ValueBean value) {
          this.setSelectedItem(value);
     }
}
