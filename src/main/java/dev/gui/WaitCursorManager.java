package dev.gui;

import java.awt.Container;
import java.awt.Cursor;

/**
 * Shows the wait cursor over a container while a long task runs and puts
 * its own cursor back afterwards.
 */
public class WaitCursorManager {

	protected Container container;
	protected Cursor savedCursor;

	/**
	 * @param container the container that shows the wait cursor; may be null
	 */
	public WaitCursorManager(Container container) {
		this.container = container;
	}

	public void setWaiting(boolean waiting) {
		if (container == null)
			return;
		if (waiting) {
			savedCursor = container.getCursor();
			container.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			container.setCursor(savedCursor);
		}
	}
}
