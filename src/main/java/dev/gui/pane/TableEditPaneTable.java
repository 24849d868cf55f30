package dev.gui.pane;

import javax.swing.JTable;

/** The table of a TableEditPane: cells are editable only if the pane allows it.
 */
class TableEditPaneTable extends JTable {
    final TableEditPane pane;

    static final long serialVersionUID = -2093412604771953822L;

    TableEditPaneTable(TableEditPane pane) {
        this.pane = pane;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return pane.fCellEditable && super.isCellEditable(row, column);
    }
}
