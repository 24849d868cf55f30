package com.jp.comp.grid;

/**
 * A labelled choice offered by the grid's combo boxes: a way to read the
 * values of a column (holding a CellFormatter) or a column itself (holding
 * its model index).
 */
public class CellContext {

    protected String label;

    protected Object value;

    public CellContext(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Returns the formatter held by this choice, or null.
     */
    public CellFormatter getFormatter() {
        return value instanceof CellFormatter ? (CellFormatter) value : null;
    }

    public String toString() {
        return label;
    }
}
