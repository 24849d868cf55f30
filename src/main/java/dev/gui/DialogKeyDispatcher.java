/*
 * Key event dispatcher that passes events whose source component sits in the given dialog's window
 * to its handleKeyEvent, then returns false so normal dispatch still delivers them.
 */
package dev.gui;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

class DialogKeyDispatcher implements KeyEventDispatcher {
	final JCDialog dialog;
	
	DialogKeyDispatcher(JCDialog dialog) {
		this.dialog = dialog;
	}
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		// only forward events whose source lives inside this dialog
		if (SwingUtilities.getWindowAncestor((Component)event.getSource()) == dialog) {
			dialog.handleKeyEvent(event);
		}
		return false;
	}
}
