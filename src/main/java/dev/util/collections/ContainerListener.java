package dev.util.collections;

import java.util.EventListener;

/**
 * Listener notified when elements are added to or removed from a bound
 * container.
 */
public interface ContainerListener extends EventListener {

	/**
	 * Called after an element was added to the container.
	 */
	public void elementAdded(Object element, Object container);

	/**
	 * Called after an element was removed from the container.
	 */
	public void elementRemoved(Object element, Object container);
}
