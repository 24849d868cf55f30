/*
 * Callback told the column index of an ascending or descending sort.
 */
package com.jp.comp.grid.sort;

public interface SortOrderCallback {

	public void onSortAscending(int column);

	public void onSortDescending(int column);
}
