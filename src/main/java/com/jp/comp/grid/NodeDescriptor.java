package com.jp.comp.grid;

/**
 * Describes a grouping level of a grid: the model column whose values form
 * the groups, and the name shown in front of a group value.
 */
public class NodeDescriptor {

    protected int column;

    protected String name;

    public NodeDescriptor(int column, String name) {
        this.column = column;
        this.name = name;
    }

    public int getColumn() {
        return column;
    }

    public String getName() {
        return name;
    }
}
