/*
 * Passes each combo action to the combo's ColumnPanel as a column selection. Choosing the first
 * entry passes null, because getSelectedColumn maps index 0 to no column.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboActionListener implements ActionListener
{
    private final ColumnComboBox comboBox;

    ComboActionListener(final ColumnComboBox comboBox) {
        super();
        this.comboBox = comboBox;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        ColumnComboBox.getColumns(this.comboBox).columnSelected(this.comboBox.getSelectedColumn());
    }
}
