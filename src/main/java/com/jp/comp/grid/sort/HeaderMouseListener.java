/*
 * Forwards header mouse presses and releases to SortingGridHeader. A release that is a popup
 * trigger never changes the sort; it only clears darkened renderers and repaints.
 */
package com.jp.comp.grid.sort;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderMouseListener extends MouseAdapter {
	private final SortingGridHeader header;

	HeaderMouseListener(SortingGridHeader header) {
		this.header = header;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		header.handlePress(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			header.handleRelease(e);
			if(SortHeaderRenderer.renderCount == 0) {
				return;
			}
		}
		header.resetAll();
		header.repaint();
	}
}
