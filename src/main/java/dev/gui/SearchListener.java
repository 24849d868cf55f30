package dev.gui;

import java.awt.Point;
import java.util.EventListener;

/**
 * Receives the steps of a type-ahead search of a ModalDialog.
 */
public interface SearchListener extends EventListener {

	/**
	 * The search starts; the location (in the coordinates of the visible area
	 * of the searched component) is where the search box will show.
	 */
	public void startSearch(ModalDialog dialog, Point location);

	/** The search text has changed. */
	public void runSearch(ModalDialog dialog);

	/** The search has ended. */
	public void stopSearch(ModalDialog dialog);
}
