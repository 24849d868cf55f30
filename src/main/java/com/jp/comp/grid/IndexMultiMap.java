package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * maps string keys to lists of row indexes.
 */
public class IndexMultiMap {
	/**
	 * an one to many map between a key and values
	 */
	protected Map indexMap;

	public IndexMultiMap() {
		indexMap = new HashMap();
	}
	/**
	 * convenience method to add all row indexes from startRow to endRow to a key
	 */
	public void addIndexRange(String key, int startRow, int endRow) {
		for (int index = startRow; index <= endRow; index++) {
			addIndex(key, index);
			if(JGrid.controlFlag!=0)break;
		}
	}
	/**
	 * adds a row index to a key
	 */
	public void addIndex(String key, int index) {
		List indexes = (List) indexMap.get(key);
		if (indexes == null) {
			indexes = new IndexList(this);
		}
		indexes.add(new Integer(index));
		indexMap.put(key, indexes);
	}
	/**
	 * get all row indexes of a key
	 */
	public List getIndexes(String key) {
		return (List) indexMap.get(key);
	}
	/**
	 * get list of all keys which are mapped to row indexes
	 */
	public List getKeys(){
		List list = new ArrayList();
		Iterator iter = indexMap.keySet().iterator();
		while(iter.hasNext()){
			list.add(iter.next());
			if(JGrid.controlFlag!=0)break;
		}
		return list;
	}
}
