package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Notifies the action listeners of a DelayedInvoker.
 */
class FireActionEventTask implements Runnable {
	final DelayedInvoker invoker;
	final ActionEvent event;

	FireActionEventTask(DelayedInvoker invoker, ActionEvent event) {
		this.invoker = invoker;
		this.event = event;
	}

	public void run() {
		ActionListener[] listeners = invoker.getActionListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].actionPerformed(event);
	}
}
