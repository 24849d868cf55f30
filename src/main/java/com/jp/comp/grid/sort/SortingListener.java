package com.jp.comp.grid.sort;

import java.util.EventListener;

/**
 * A SortingListener can be used by any 
 * object to receive notification of a new sort.
 */
public interface SortingListener extends EventListener {
	/**
	 * Called when a sort is performed.
	 * 
	 * @param e the sort event. 
	 */
	public void sortChanged(SortEvent e);
}
