package com.jp.comp.grid;

/**
 * A filter condition of a grid: the model column tested, the condition type,
 * the value compared with and the way the value is read (a CellContext of the
 * column's type, or null).
 */
public class GridRow implements Cloneable {

    public static int traceLevel;

    protected int column;

    protected ConditionType type = ConditionType.EQUALS;

    protected String value;

    protected Object option;

    public GridRow() {
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public ConditionType getType() {
        return type;
    }

    public void setType(ConditionType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Object getOption() {
        return option;
    }

    public void setOption(Object option) {
        this.option = option;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
