package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;

import java.awt.event.ActionEvent;

/**
 * An action that performs on the component it was invoked from and updates
 * its enabled state for a context when asked.
 */
public abstract class UpdatableBasicAction extends BasicAction {

	/** Performs the action for the source of the event. */
	public void actionPerformed(ActionEvent e) {
		performAction(e.getSource(), e.getActionCommand());
	}

	public abstract void performAction(Object context, String actionCommand);

	/** Enables or disables the action for the context; enabled by default. */
	public void refreshEnabled(Object context) {
	}
}
