/*
 * Runnable that selects all text in the given formatted field.
 */
package dev.gui;

class SelectAllRunnable implements Runnable {
	final JFormattedTextFieldEx textField;
	SelectAllRunnable(JFormattedTextFieldEx textField) {
		this.textField = textField;
	}
	public void run() {
		this.textField.selectAll();
	}
}
