package dev.gui;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

/**
 * Mouse adapter that runs an action listener on the mouse events its
 * subclasses choose.
 */
public abstract class ActionMouseAdapter extends MouseAdapter {

	/** The listener run by the adapter. */
	protected ActionListener listener;

	public ActionMouseAdapter(ActionListener listener) {
		this.listener = listener;
	}
}
