package com.jp.comp.grid;

public interface NodeConverter {

    /**
     * Converts the data of a tree node into another value.
     */
    public Object convert(NodeData data);

}
