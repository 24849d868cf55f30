/*
 * Holds the state a grid keeps for one column: model index, visibility, a fixed flag, width,
 * header text and, optionally, the TableColumn it came from. Equality rests only on the model
 * index, so a ColumnInfo matches another ColumnInfo, a TableColumn or an Integer with the same
 * index. This lets lists be searched with a fresh ColumnInfo(modelIndex).
 */
package com.jp.comp.grid;

import javax.swing.table.TableColumn;

public class ColumnInfo implements Cloneable {

    protected int modelIndex;

    ColumnInfo() {
    }

    public ColumnInfo(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    public ColumnInfo(TableColumn column) {
        this.column = column;
        // Model index and width are copied once here; this class updates the width afterwards only
        // through setWidth.
        modelIndex = this.column.getModelIndex();
        width = this.column.getWidth();
    }

    protected TableColumn column;

    protected boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        // A fixed column can be made visible but never hidden; a request to hide it is ignored.
        if (fixed) {
            if (!visible) {
                // not allowed !
                return;
            }
        }
        this.visible = visible;
    }

    protected boolean fixed;

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    TableColumn getColumn() {
        return column;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    protected int width;

    public int getWidth() {
        return width;
    }

    /**
     * Sets the width, also on the table column if any.
     * 
     * @param width
     */
    void setWidth(int width) {
        this.width = width;
        if (column != null) {
            column.setPreferredWidth(this.width);
            column.setWidth(this.width);
        }
    }

    protected String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public boolean equals(Object other) {

        // Example: a ColumnInfo with model index 3 equals new ColumnInfo(3), any TableColumn whose
        // model index is 3, and Integer.valueOf(3).
        if (other instanceof ColumnInfo && getModelIndex() == ((ColumnInfo) other).getModelIndex()) {
            return true;
        }
        if (other instanceof TableColumn && getModelIndex() == ((TableColumn) other).getModelIndex()) {
            return true;
        }
        if (other instanceof Integer && ((Integer) other).intValue() == getModelIndex()) {
            return true;
        }

        return false;
    }

    protected Object clone() {
        try {
            // The copy is shallow and shares the same TableColumn reference.
            return super.clone();
        } catch (Exception e) {
            return null;
        }
    }

}
