/*
 * Combo box key manager that matches no item for any typed key, so typing never changes the
 * selection.
 */
package dev.gui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class NoOpKeySelectionManager implements JComboBox.KeySelectionManager {
    // Always returns -1 to indicate "no selection."
    public int selectionForKey(char aKey,
                               ComboBoxModel aModel) {
      return -1;
    }
}
