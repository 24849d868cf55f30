package com.jp.comp.grid;

/**
 * The kind of values of a grid column, with the ways of reading condition
 * values it offers.
 */
public class ColumnType {

    public static final ColumnType TEXT = new ColumnType("Text", new CellContext[0]);
    public static final ColumnType NUMBER = new ColumnType("Number", new CellContext[] {
            new CellContext("Integer", new IntegerFormatter()), new CellContext("Decimal", new DecimalFormatter()) });
    public static final ColumnType BOOLEAN = new ColumnType("Yes/No", new CellContext[0]);

    protected String name;

    protected CellContext[] options;

    public ColumnType(String name, CellContext[] options) {
        this.name = name;
        this.options = options;
    }

    /**
     * Returns the ways of reading condition values of this type.
     */
    public CellContext[] getOptions() {
        return options;
    }

    public String toString() {
        return name;
    }
}
