package com.jp.comp.grid.panel;

import com.jp.comp.grid.ValueItem;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class ValueItemComboBox extends JComboBox {
     private final OptionsPanel owner;
     private static final String NONE_LABEL;

     public ValueItemComboBox(OptionsPanel owner) {
          this.owner = owner;
          this.setRenderer(new ValueItemRenderer(this, owner));
     }

     public void setItems(List items) {
          Vector values = new Vector();
          values.add(NONE_LABEL);
          values.addAll(items);
          this.setModel(new DefaultComboBoxModel(values));
     }

     public ValueItem getSelectedValue() {
          if (this.getSelectedItem().equals(NONE_LABEL)) {
               return null;
          } else {
               ValueItem valueBean = (ValueItem)this.getSelectedItem();
               return valueBean;
          }
     }

     public void setSelectedValue(ValueItem value) {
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
                         key = 111;
                         break;
                    case 1:
                         key = 21;
                         break;
                    case 2:
                         key = 47;
                         break;
                    case 3:
                         key = 127;
                         break;
                    default:
                         key = 64;
                         break;
               }

               cc[i] = (char)(cc[i] ^ key);
               ++i;
          } while (i < length);

          NONE_LABEL = (new String(cc)).intern();
     }
}
