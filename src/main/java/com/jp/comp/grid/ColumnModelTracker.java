/*
 * Listens to a JGrid's column model and mirrors user changes into the grid's fColumns list of
 * ColumnInfo entries. While the grid's fColumnInternalAction flag is set, changes come from the
 * grid itself: added columns are not recorded again, and width and move changes are ignored.
 * Entries are looked up by model index through ColumnInfo equality.
 */
package com.jp.comp.grid;

import dev.gui.table.TableColumnEx;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

class ColumnModelTracker implements TableColumnModelListener {

    private final JGrid grid;

    ColumnModelTracker(JGrid grid) {
        this.grid = grid;
    }

    @Override
    public void columnAdded(TableColumnModelEvent e) {
        // The event's to-index is the view position where the column was added.
        final TableColumn tc = grid.getColumnModel().getColumn(e.getToIndex());

        // manage column width modification done by user.
        if (!grid.fColumnInternalAction) {
            // Only a model index not yet in the list is added, so adding the same column twice
            // keeps one entry; a TableColumnEx also passes on its visibility.
            if (grid.fColumns.indexOf(new ColumnInfo(tc.getModelIndex())) == -1) {
                // just add the new column just new position in column model
                final ColumnInfo info = new ColumnInfo(tc);
                if (tc instanceof TableColumnEx) {
                    info.setVisible(((TableColumnEx) tc).isVisible());
                }
                grid.fColumns.add(info);
            }
        } else if (grid.fColumnInternalAction) {
            if (grid.fColumns.indexOf(new ColumnInfo(tc.getModelIndex())) != -1) {
                // An existing entry for a column that the grid adds itself is marked visible
                // again.
                final ColumnInfo info = (ColumnInfo) grid.fColumns.get(grid.fColumns.indexOf(new ColumnInfo(tc.getModelIndex())));
                // forcing visibility for internal purposes
                info.setVisible(true);
            }
        }
    }

    @Override
    public void columnMarginChanged(ChangeEvent e) {
        final int traceLevel = JGrid.traceLevel;
        // manage columns width modification done by user.
        if (!grid.fColumnInternalAction) {
            // Each entry's stored width is refreshed from its TableColumn, which every entry
            // created in columnAdded carries.
            for (int i = 0; i < grid.fColumns.size(); i++) {
                final ColumnInfo info = (ColumnInfo) grid.fColumns.get(i);
                final TableColumn tc = info.getColumn();
                info.setWidth(tc.getWidth());
                if (traceLevel != 0) {
                    break;
                }
            }
        }
    }

    @Override
    public void columnMoved(TableColumnModelEvent e) {
        // manage column positions modifications done by user
        if (e.getFromIndex() != e.getToIndex()) {
            if (!grid.fColumnInternalAction) {
                // Both view columns are mapped to their fColumns positions by model index, and the
                // two entries are swapped. Example: dragging the column at view 1 onto view 2
                // swaps the entries for those two columns, wherever they sit in the list.
                final int fromIndex = grid.fColumns.indexOf(new ColumnInfo(grid.getColumnModel().getColumn(e.getFromIndex()).getModelIndex()));
                final int toIndex = grid.fColumns.indexOf(new ColumnInfo(grid.getColumnModel().getColumn(e.getToIndex()).getModelIndex()));

                final ColumnInfo value = (ColumnInfo) grid.fColumns.get(fromIndex);
                final ColumnInfo etc = (ColumnInfo) grid.fColumns.get(toIndex);

                grid.fColumns.set(fromIndex, etc);
                grid.fColumns.set(toIndex, value);
            }
        }
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e) {
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
    }

}
