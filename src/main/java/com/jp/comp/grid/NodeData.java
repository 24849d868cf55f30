package com.jp.comp.grid;

/**
 * User object of a grid tree node: a group of rows with the same value in a
 * column, or a leaf standing for one row of the source model.
 */
public class NodeData {

    protected int level;

    protected boolean group;

    protected int column = -1;

    protected NodeDescriptor descriptor;

    protected Object value;

    protected NodeData parent;

    protected int sourceRow = -1;

    /**
     * Creates the data of a group node.
     */
    public NodeData(int level, NodeDescriptor descriptor, Object value, NodeData parent) {
        this.level = level;
        this.group = true;
        this.descriptor = descriptor;
        this.column = descriptor.getColumn();
        this.value = value;
        this.parent = parent;
    }

    /**
     * Creates the data of a leaf node.
     */
    public NodeData(int level, int sourceRow) {
        this.level = level;
        this.sourceRow = sourceRow;
    }

    public int getLevel() {
        return level;
    }

    public boolean isGroup() {
        return group;
    }

    /**
     * Returns the model column of a group, -1 for a leaf.
     */
    public int getColumn() {
        return column;
    }

    public NodeDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Returns the value shared by the rows of a group, null for a leaf.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Returns the row of the source model a leaf stands for, -1 for a group.
     */
    public int getSourceRow() {
        return sourceRow;
    }

    /**
     * Groups are equal when they have the same column, value and parent
     * group; leaves when they stand for the same source row.
     */
    public boolean equals(Object other) {
        if (!(other instanceof NodeData)) {
            return false;
        }
        NodeData data = (NodeData) other;
        if (group != data.group || level != data.level) {
            return false;
        }
        if (!group) {
            return sourceRow == data.sourceRow;
        }
        return column == data.column
                && (value == null ? data.value == null : value.equals(data.value))
                && (parent == null ? data.parent == null : parent.equals(data.parent));
    }

    public int hashCode() {
        return group ? column * 31 + (value == null ? 0 : value.hashCode()) : sourceRow;
    }
}
