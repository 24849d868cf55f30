package com.jp.comp.grid;

import javax.swing.SwingConstants;

/**
 * A row preview choice: the preview line shows the named column of leaf
 * rows that have a value in it.
 */
public class ValueBean implements RowPreview {

    protected int column;

    protected String label;

    public ValueBean(int column, String label) {
        this.column = column;
        this.label = label;
    }

    public boolean hasPreview(int row, JGrid grid) {
        NodeData data = grid.getNodeData(row);
        if (data == null || data.isGroup()) {
            return false;
        }
        Object value = grid.getSourceModel().getValueAt(data.getSourceRow(), column);
        return value != null && value.toString().trim().length() > 0;
    }

    public int getColumn() {
        return column;
    }

    public int getVerticalAlignment() {
        return SwingConstants.TOP;
    }

    public int getHorizontalAlignment() {
        return -1;
    }

    public String getLabel() {
        return label;
    }

    public boolean equals(Object other) {
        return other instanceof ValueBean && ((ValueBean) other).column == column;
    }

    public int hashCode() {
        return column;
    }
}
