package dev.gui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListModel;

/**
 * Key selection of a combo box by item labels: typing selects the next item
 * whose label starts with the typed text. Typing again within a second adds
 * to the text. Subclasses tell the label of an item.
 */
public abstract class ComboKeySelector implements JComboBox.KeySelectionManager {

	protected JComboBox comboBox;
	protected String prefix = "";
	protected long lastTime;

	/** Installs the key selection on the combo box. */
	public ComboKeySelector(JComponent component) {
		comboBox = (JComboBox) component;
		comboBox.setKeySelectionManager(this);
	}

	public int selectionForKey(char key, ComboBoxModel model) {
		long now = System.currentTimeMillis();
		if (now - lastTime > 1000)
			prefix = "";
		lastTime = now;
		prefix += Character.toLowerCase(key);
		int size = model.getSize();
		int start = comboBox.getSelectedIndex();
		// a first key moves on to the next match, more keys refine the current one
		if (prefix.length() == 1)
			start++;
		if (start < 0)
			start = 0;
		for (int i = 0; i < size; i++) {
			int index = (start + i) % size;
			String label = getItemLabel(model, index);
			if (label != null && label.toLowerCase().startsWith(prefix))
				return index;
		}
		return -1;
	}

	/** Returns the label of the item at the index, or null. */
	protected abstract String getItemLabel(ListModel model, int index);
}
