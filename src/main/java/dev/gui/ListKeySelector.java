package dev.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Key selection of a list by item labels: typing selects the next item
 * whose label starts with the typed text. Typing again within a second adds
 * to the text. Subclasses tell the label of an item.
 */
public abstract class ListKeySelector extends KeyAdapter {

	protected JList list;
	protected String prefix = "";
	protected long lastTime;

	/** Installs the key selection on the list. */
	public ListKeySelector(JComponent component) {
		list = (JList) component;
		list.addKeyListener(this);
	}

	public void keyTyped(KeyEvent e) {
		char key = e.getKeyChar();
		if (e.isAltDown() || e.isControlDown() || Character.isISOControl(key))
			return;
		if (e.getWhen() - lastTime > 1000)
			prefix = "";
		lastTime = e.getWhen();
		prefix += Character.toLowerCase(key);
		ListModel model = list.getModel();
		int size = model.getSize();
		int start = list.getSelectedIndex();
		if (size == 0)
			return;
		// the list's own key selection may have moved to a match already
		if (start < 0 || getItemLabel(model, start) == null
				|| !getItemLabel(model, start).toLowerCase().startsWith(prefix))
			start++;
		for (int i = 0; i < size; i++) {
			int index = (start + i) % size;
			String label = getItemLabel(model, index);
			if (label != null && label.toLowerCase().startsWith(prefix)) {
				list.setSelectedIndex(index);
				list.ensureIndexIsVisible(index);
				break;
			}
		}
		e.consume();
	}

	/** Returns the label of the item at the index, or null. */
	protected abstract String getItemLabel(ListModel model, int index);
}
