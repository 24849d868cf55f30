package com.jp.comp.grid;

import java.util.ArrayList;

/**
 * The list of row indexes of one key of an IndexMultiMap.
 */
public class IndexList extends ArrayList {

    protected IndexMultiMap map;

    public IndexList(IndexMultiMap map) {
        this.map = map;
    }
}
