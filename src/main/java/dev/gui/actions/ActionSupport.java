package dev.gui.actions;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Lets a button's action be triggered by the action's shortcut
 * (ACCELERATOR_KEY) anywhere in the button's window, as menu items are.
 */
public class ActionSupport {

	protected AbstractButton fButton;

	public ActionSupport(AbstractButton button) {
		fButton = button;
	}

	/**
	 * Moves the shortcut binding of the button from the old action to the new
	 * one; either may be null.
	 */
	public void actionChanged(Action newAction, Action oldAction) {
		if (oldAction != null) {
			KeyStroke shortcut = (KeyStroke)oldAction.getValue(Action.ACCELERATOR_KEY);
			if (shortcut != null)
				fButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(shortcut);
			fButton.getActionMap().remove(oldAction);
		}
		if (newAction != null) {
			KeyStroke shortcut = (KeyStroke)newAction.getValue(Action.ACCELERATOR_KEY);
			if (shortcut != null) {
				fButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(shortcut, newAction);
				fButton.getActionMap().put(newAction, newAction);
			}
		}
	}
}
