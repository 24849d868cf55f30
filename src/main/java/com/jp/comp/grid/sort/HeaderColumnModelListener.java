/*
 * Keeps columns that are added later ready for sorting. When a column is inserted into the
 * header's column model, the header records its sort status and gives it a SortHeaderRenderer.
 * Moves, removals, margin changes and selection changes are ignored.
 */
package com.jp.comp.grid.sort;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

class HeaderColumnModelListener implements TableColumnModelListener {
	private final SortingGridHeader header;

	HeaderColumnModelListener(SortingGridHeader header) {
		this.header = header;
	}

	@Override
	public void columnAdded(TableColumnModelEvent e) {
		header.initColumn(header.getColumnModel().getColumn(e.getToIndex()));
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {}

	@Override
	public void columnMarginChanged(ChangeEvent e) {}

	@Override
	public void columnMoved(TableColumnModelEvent e) {}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {}
}
