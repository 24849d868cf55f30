/*
 * Completion handler that sets the field's flag to skip its next select-all on focus gain before
 * fetching completions through the superclass.
 */
package dev.gui;

import javax.swing.text.JTextComponent;

class SelectAllOnFocusField extends TextCompletionHandler {
	final JTextFieldEx textField;
	
	SelectAllOnFocusField(JTextFieldEx field, JTextComponent component) {
		super(component);
		textField = field;
	}
	
	protected String[] fetchCompletions() {
		// suppress the select-all on the next focus gain
		textField.fIgnoreOnceSelectAllOnFocusGain = true;
		return super.fetchCompletions();
	}
}
