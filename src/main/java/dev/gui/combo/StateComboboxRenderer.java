/*
 * Renders state combo box entries, replacing each value with the code and name at the same index,
 * joined by " - ", whenever the owning combo box asks for combined text.
 */
package dev.gui.combo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class StateComboboxRenderer extends DefaultListCellRenderer
{
    final StateCombobox owner;
    private static final String separator = " - ";

    StateComboboxRenderer(StateCombobox owner)
    {
        this.owner = owner;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
     boolean isSelected, boolean cellHasFocus)
    {
        if (owner.showsCombinedText())
            value = StateCombobox.codes[index] + separator + StateCombobox.names[index];
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        return this;
    }
}
