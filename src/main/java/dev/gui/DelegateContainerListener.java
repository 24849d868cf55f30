package dev.gui;

import dev.util.collections.ContainerListener;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Tells the listeners of a DelegateListModel about elements added to its
 * bound list; removals are told before they happen by the list itself.
 */
class DelegateContainerListener implements ContainerListener {
	final DelegateListModel model;

	DelegateContainerListener(DelegateListModel model) {
		this.model = model;
	}

	public void elementAdded(Object element, Object container) {
		int index = model.getBoundList().indexOf(element);
		ListDataEvent event = new ListDataEvent(model, ListDataEvent.INTERVAL_ADDED, index, index);
		ListDataListener[] listeners = model.getListDataListeners();
		for (int i = listeners.length - 1; i >= 0; i--)
			listeners[i].intervalAdded(event);
	}

	public void elementRemoved(Object element, Object container) {
	}
}
