/*
 * Adapts a BoundList to Swing's ListModel so a JList can show and track a caller-supplied list.
 * The anonymous BoundList fires interval-removed events from its before-removal hooks, while
 * elements are still present and their indices can be found. A DelegateContainerListener is
 * registered on the bound list when the model is built. Edits should go through getBoundList
 * rather than the raw contained list, as sort does.
 */
package dev.gui;

import dev.util.collections.BoundList;
import dev.util.collections.ContainerListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

public class DelegateListModel extends AbstractListModel {
	static final long serialVersionUID = -7854810304479921182L;

	protected BoundList fBoundList = new BoundList()
	{
		static final long serialVersionUID = 7172144290936242740L;
	
		@Override
		protected boolean beforeRemoveElement(Object elt) {
			// The index is read before super removes anything; an element not in the list gives
			// indexOf -1, so the event reports -1..-1.
			int i = fBoundList.indexOf(elt);
			fireIntervalRemoved(DelegateListModel.this, i, i);
			return super.beforeRemoveElement(elt);
		}
		
		@Override
		protected boolean beforeRemoveElements(Collection c) {
			if (!c.isEmpty()) {
				// Treats the removed elements as one contiguous run starting at the first one's
				// index; for example, three elements whose first sits at 2 are reported as 2..4.
				int i = fBoundList.indexOf(c.iterator().next());
				fireIntervalRemoved(DelegateListModel.this, i, i + c.size() - 1);
			}
			return super.beforeRemoveElements(c);
		}
	};
	
	protected ContainerListener fContainerListener = new DelegateContainerListener(this); 
	
	public DelegateListModel(List list) {
		// Chaining to this() registers the container listener before the list is installed.
		this();
		setList(list);
	}

	public DelegateListModel() {
		fBoundList.addContainerListener(fContainerListener);
	}
	
	@Override
	public Object getElementAt(int index) {
		return fBoundList.get(index);
	}

	public List getBoundList() {
		return fBoundList;
	}

	@Override
	public int getSize() {
		return fBoundList.size();
	}
	
	public List getList() {
		return fBoundList.getContainedList();
	}

	public void setList(List list) {
		fBoundList.setContainedList(list);
		// A null or empty list is reported as a change over the range -1..-1, since there is no
		// valid row range.
		if (list != null && !list.isEmpty())
			fireContentsChanged(this, 0, list.size() - 1);
		else fireContentsChanged(this, -1, -1);
	}

	public void sort(Comparator comparator) {
		// Sorts a copy, then clears and refills through the bound list so the removal and addition
		// hooks run. A null comparator sorts by natural ordering.
		ArrayList list = new ArrayList(fBoundList.getContainedList());
		Collections.sort(list, comparator);
		getBoundList().clear();
		getBoundList().addAll(list);
	}
}
