package com.jp.comp.grid.panel;

import com.jp.comp.grid.ValueBean;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class ValueBeanComboBox extends JComboBox {
     private final OptionsPanel owner;
     private static final String NONE_LABEL;

     public ValueBeanComboBox(OptionsPanel owner) {
          this.owner = owner;
          this.setRenderer(new ValueBeanRenderer(this, owner));
     }

     public void setItems(List items) {
          Vector values = new Vector();
          values.add(NONE_LABEL);
          values.addAll(items);
          this.setModel(new DefaultComboBoxModel(values));
     }

     public ValueBean getSelectedValue() {
          if (this.getSelectedItem().equals(NONE_LABEL)) {
               return null;
          } else {
               ValueBean valueBean2 = (ValueBean)this.getSelectedItem();
               return valueBean2;
          }
     }

     public void setSelectedValue(ValueBean value) {
          this.setSelectedItem(value);
     }

     // Decodes the obfuscated "none" entry label.
     static {
          char[] cc = "".toCharArray();
          int length = cc.length;
          int i = 0;

          do {
               int key;
               switch (i % 5) {
                    case 0:
                         key = 97;
                         break;
                    case 1:
                         key = 17;
                         break;
                    case 2:
                         key = 31;
                         break;
                    case 3:
                         key = 21;
                         break;
                    default:
                         key = 28;
                         break;
               }

               cc[i] = (char)(cc[i] ^ key);
               ++i;
          } while (i < length);

          NONE_LABEL = (new String(cc)).intern();
     }
}
