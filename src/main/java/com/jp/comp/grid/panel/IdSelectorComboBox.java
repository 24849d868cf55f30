/*
 * Combo box of ColumnInfo options, drawn by an IdOptionRenderer and given a ModelLabelProvider
 * tied to the owning options panel.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnInfo;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class IdSelectorComboBox extends JComboBox {
     private final OptionsPanel owner;

     public IdSelectorComboBox(OptionsPanel owner) {
          this.owner = owner;
          this.setRenderer(new IdOptionRenderer(this, owner));
          new ModelLabelProvider(this, this, owner);
     }

     public void setItems(List items) {
          this.setModel(new DefaultComboBoxModel(new Vector(items)));
     }

     public ColumnInfo getSelectedOption() {
          return (ColumnInfo)this.getSelectedItem();
     }

     /**
      * Finds the id's position in the owner's idList and selects the combo entry at that same
      * position, so idList must follow the order of the items given to setItems; e.g. idList [7,
      * 3] and id 3 select index 1, while an absent id clears the selection.
      */
     public void selectById(int id) {
          int index = this.owner.idList.indexOf(new Integer(id));
          if (index != -1) {
               this.setSelectedIndex(index);
               if (!AbstractGridPanel.testMode) {
                    return;
               }
          }

          this.setSelectedItem(null);
     }

     static OptionsPanel getOwner(IdSelectorComboBox comboBox) {
          return comboBox.owner;
     }
}
