package dev.gui;

import javax.swing.JViewport;

/**
 * Viewport of a FlatScrollPane: transparent like the pane.
 */
class ScrollViewport extends JViewport {

	final FlatScrollPane pane;

	ScrollViewport(FlatScrollPane pane) {
		super();
		this.pane = pane;
	}

	@Override
	public boolean isOpaque() {
		return pane.isOpaque();
	}
}
