/*
 * Prepares all header columns again when the table model reports a structure change. A structure
 * change arrives as an UPDATE event whose first row is HEADER_ROW.
 */
package com.jp.comp.grid.sort;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class HeaderTableModelListener implements TableModelListener {
	private final SortingGridHeader header;

	HeaderTableModelListener(SortingGridHeader header) {
		this.header = header;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == TableModelEvent.HEADER_ROW) { // structure changed
			header.initColumns();
		}
	}
}
