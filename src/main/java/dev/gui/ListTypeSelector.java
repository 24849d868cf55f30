package dev.gui;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Key selection of a list by the text of its items.
 */
public class ListTypeSelector extends ListKeySelector {

	public ListTypeSelector(JList list) {
		super(list);
	}

	protected String getItemLabel(ListModel model, int index) {
		Object item = model.getElementAt(index);
		return item != null ? item.toString() : null;
	}
}
