/*
 * Before a popup opens over a JTable, focuses the table and selects the cell under the point
 * unless its row and column are already selected, so a right-click inside an existing
 * multi-selection keeps that selection.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class TableSelectionPopupHandler extends PopupHandler {

	public TableSelectionPopupHandler() {
		super();
	}


	/**
	 * Selects the cell under the popup point unless its row and column are already selected.
	 */
	@Override
	public void preparePopup(Component itsSource, JPopupMenu parmMenu, Point parmPt) {
		try {
			JTable itsTable = (JTable)itsSource;
			itsTable.requestFocus();
			int itsRow = itsTable.rowAtPoint(parmPt);
			if (!itsTable.getSelectionModel().isSelectedIndex(itsRow)) {
				itsTable.getSelectionModel().setSelectionInterval(itsRow, itsRow);
			}
			int itsColumn = itsTable.columnAtPoint(parmPt);
			if (!itsTable.getColumnModel().getSelectionModel().isSelectedIndex(itsColumn)) {
				itsTable.getColumnModel().getSelectionModel().setSelectionInterval(itsColumn, itsColumn);
			}

		} catch (Throwable t) {
			// Any failure, such as a source that is not a JTable, is only printed, and the method
			// returns normally.
			t.printStackTrace(System.err);
		}

	}

}
