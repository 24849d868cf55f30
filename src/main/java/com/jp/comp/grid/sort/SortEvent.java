package com.jp.comp.grid.sort;

import java.util.EventObject;

/**
 * Tells that the sort state of a column changed: 1 ascending, 2 descending,
 * 3 not sorted. A clearing event makes the column the only sort key; else
 * the column is added to the sort keys.
 */
public class SortEvent extends EventObject {

	protected int column;
	protected int state;
	protected boolean clear;

	public SortEvent(Object source, int column, int state, boolean clear) {
		super(source);
		this.column = column;
		this.state = state;
		this.clear = clear;
	}

	/**
	 * Returns the model index of the column.
	 */
	public int getColumn() {
		return column;
	}

	public int getState() {
		return state;
	}

	public boolean isClear() {
		return clear;
	}
}
