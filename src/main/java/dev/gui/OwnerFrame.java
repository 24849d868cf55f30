package dev.gui;

import java.awt.Frame;

/**
 * An undecorated, empty frame that owns dialogs shown without a visible
 * main window, so that they get an entry in the task bar. A dialog activates
 * its owner frame, with its own title, before it shows itself and
 * deactivates it once it is hidden.
 */
public class OwnerFrame extends Frame {
	static final long serialVersionUID = 1L;

	public OwnerFrame() {
		setUndecorated(true);
		setSize(0, 0);
	}

	/** Shows the frame, centred on the screen, under the given title. */
	public void activate(String title) {
		setTitle(title);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void deactivate() {
		setVisible(false);
	}
}
