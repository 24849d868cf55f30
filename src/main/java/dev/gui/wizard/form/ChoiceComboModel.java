/*
 * Backs the editor's combo box with the values array of its ChoiceFieldEditor, read afresh on
 * every call, so the list is empty until addToPane fills that array; the selected item is held
 * here on its own.
 */
package dev.gui.wizard.form;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

class ChoiceComboModel implements ComboBoxModel {

	protected Object selected;
	final ChoiceFieldEditor editor;

	ChoiceComboModel(ChoiceFieldEditor editor) {
		this.editor = editor;
	}

	public void setSelectedItem(Object anItem) {

		selected = anItem;
	}

	public Object getSelectedItem() {

		return selected;
	}

	public int getSize() {

		return editor.values != null ? editor.values.length : 0;
	}

	public Object getElementAt(int index) {

		return editor.values != null ? editor.values[index] : null;
	}

	public void addListDataListener(ListDataListener l) {
	}

	public void removeListDataListener(ListDataListener l) {
	}

}
