package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * The table model a grid shows: one row for each group and each shown leaf
 * of the grid's tree. Leaf rows take their values from the source model; a
 * group row holds its value in the group's column. Changes of the source
 * model rebuild the grid.
 */
public class GridTableModel extends AbstractTableModel implements TableModelListener {

    protected JGrid grid;

    /** TreeNodeEntry for a group row, DefaultMutableTreeNode for a leaf row */
    protected List rows = new ArrayList();

    public GridTableModel(JGrid grid) {
        this.grid = grid;
    }

    public List getRows() {
        return rows;
    }

    public void setRows(List rows) {
        this.rows = rows;
        fireTableDataChanged();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return grid.getSourceModel().getColumnCount();
    }

    public String getColumnName(int column) {
        return grid.getSourceModel().getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return grid.getSourceModel().getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        NodeData data = grid.getNodeData(row);
        if (data == null) {
            return null;
        }
        if (data.isGroup()) {
            return data.getColumn() == column ? data.getValue() : null;
        }
        return grid.getSourceModel().getValueAt(data.getSourceRow(), column);
    }

    public boolean isCellEditable(int row, int column) {
        NodeData data = grid.getNodeData(row);
        return data != null && !data.isGroup() && grid.getSourceModel().isCellEditable(data.getSourceRow(), column);
    }

    public void setValueAt(Object value, int row, int column) {
        NodeData data = grid.getNodeData(row);
        if (data != null && !data.isGroup()) {
            grid.getSourceModel().setValueAt(value, data.getSourceRow(), column);
        }
    }

    /**
     * Rebuilds the grid when the source model changes.
     */
    public void tableChanged(TableModelEvent e) {
        grid.rebuild();
    }
}
