/*
 * Combo box of CellContext options shown by their label. setItems copies the list into a new
 * model, and getSelectedOption casts the selection, so every item must be a CellContext.
 */
package com.jp.comp.grid;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class OptionComboBox extends JComboBox {

    public OptionComboBox() {
        setRenderer(new ItemComboRenderer(this));
    }

    public void setItems(List items) {
        setModel(new DefaultComboBoxModel<>(new Vector(items)));
    }

    public CellContext getSelectedOption() {
        return (CellContext) getSelectedItem();
    }

    public void setSelectedOption(CellContext option) {
        setSelectedItem(option);
    }

}
