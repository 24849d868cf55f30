package dev.util.collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * List that wraps a contained list and notifies container listeners when
 * elements are added or removed. Subclasses may veto changes in the
 * before... methods.
 */
public class BoundList extends AbstractList implements Serializable {
	static final long serialVersionUID = -2960382476516387321L;

	protected List fContainedList;
	protected transient Vector fListeners;

	public BoundList() {
		this(new ArrayList());
	}

	public BoundList(List list) {
		fContainedList = list != null ? list : new ArrayList();
	}

	public List getContainedList() {
		return fContainedList;
	}

	public void setContainedList(List list) {
		fContainedList = list != null ? list : new ArrayList();
	}

	public Object get(int index) {
		return fContainedList.get(index);
	}

	public int size() {
		return fContainedList.size();
	}

	public void add(int index, Object element) {
		if (!beforeAddElement(element))
			return;
		fContainedList.add(index, element);
		modCount++;
		fireElementAdded(element);
	}

	public boolean addAll(Collection c) {
		return addAll(size(), c);
	}

	public boolean addAll(int index, Collection c) {
		if (c.isEmpty() || !beforeAddElements(c))
			return false;
		fContainedList.addAll(index, c);
		modCount++;
		for (Iterator i = c.iterator(); i.hasNext();)
			fireElementAdded(i.next());
		return true;
	}

	public Object set(int index, Object element) {
		Object old = fContainedList.get(index);
		if (!beforeRemoveElement(old) || !beforeAddElement(element))
			return old;
		fContainedList.set(index, element);
		fireElementRemoved(old);
		fireElementAdded(element);
		return old;
	}

	public Object remove(int index) {
		Object element = fContainedList.get(index);
		if (!beforeRemoveElement(element))
			return null;
		fContainedList.remove(index);
		modCount++;
		fireElementRemoved(element);
		return element;
	}

	public void clear() {
		if (fContainedList.isEmpty())
			return;
		List removed = new ArrayList(fContainedList);
		if (!beforeRemoveElements(removed))
			return;
		fContainedList.clear();
		modCount++;
		for (Iterator i = removed.iterator(); i.hasNext();)
			fireElementRemoved(i.next());
	}

	/**
	 * Called before an element is added; returns false to refuse it.
	 */
	protected boolean beforeAddElement(Object elt) {
		return true;
	}

	/**
	 * Called before a collection of elements is added; returns false to
	 * refuse it.
	 */
	protected boolean beforeAddElements(Collection c) {
		return true;
	}

	/**
	 * Called before an element is removed; returns false to keep it.
	 */
	protected boolean beforeRemoveElement(Object elt) {
		return true;
	}

	/**
	 * Called before a collection of elements is removed; returns false to
	 * keep them.
	 */
	protected boolean beforeRemoveElements(Collection c) {
		return true;
	}

	public synchronized void addContainerListener(ContainerListener l) {
		Vector v = fListeners == null ? new Vector(2) : (Vector) fListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			fListeners = v;
		}
	}

	protected void fireElementAdded(Object element) {
		if (fListeners != null) {
			Vector v = fListeners;
			for (int i = 0; i < v.size(); i++)
				((ContainerListener) v.elementAt(i)).elementAdded(element, this);
		}
	}

	protected void fireElementRemoved(Object element) {
		if (fListeners != null) {
			Vector v = fListeners;
			for (int i = 0; i < v.size(); i++)
				((ContainerListener) v.elementAt(i)).elementRemoved(element, this);
		}
	}
}
