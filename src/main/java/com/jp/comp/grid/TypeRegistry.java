package com.jp.comp.grid;

import java.util.HashMap;
import java.util.Map;

/**
 * The column types of a grid: set for a column, or else found from the
 * column's class, and the transformers that show condition values.
 */
public class TypeRegistry {

    /** model column (Integer) -> ColumnType */
    protected Map columnTypes = new HashMap();

    /**
     * Returns the type set for the model column, or null.
     */
    public ColumnType typeForColumn(int column) {
        return (ColumnType) columnTypes.get(new Integer(column));
    }

    /**
     * Returns the type of the values of a class.
     */
    public ColumnType typeForClass(Class c) {
        if (c != null && Number.class.isAssignableFrom(c)) {
            return ColumnType.NUMBER;
        }
        if (c != null && Boolean.class.isAssignableFrom(c)) {
            return ColumnType.BOOLEAN;
        }
        return ColumnType.TEXT;
    }

    /**
     * Returns the type of a column of the grid: the one set, or the one of
     * the column's class.
     */
    public ColumnType typeOf(JGrid grid, int column) {
        ColumnType type = typeForColumn(column);
        return type != null ? type : typeForClass(grid.getTableModel().getColumnClass(column));
    }

    /**
     * Returns the transformer that shows values read the way of the option
     * (a CellContext of the type), or null when they are shown as they are.
     */
    public Transformer transformerFor(ColumnType type, Object option, int column) {
        if (option instanceof CellContext && ((CellContext) option).getFormatter() != null) {
            return new FormatTransformer((CellContext) option, column);
        }
        return null;
    }
}
