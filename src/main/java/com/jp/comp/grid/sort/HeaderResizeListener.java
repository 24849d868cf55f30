/*
 * Recomputes and repaints the header whenever the table it listens to is resized.
 */
package com.jp.comp.grid.sort;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class HeaderResizeListener extends ComponentAdapter {
	private final SortingGridHeader header;

	HeaderResizeListener(SortingGridHeader header) {
		this.header = header;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		header.resizeAndRepaint();
	}
}
