package dev.util.collections;

import java.io.Serializable;

/**
 * Empty implementation of {@link ContainerListener}.
 */
public abstract class ContainerAdapter implements ContainerListener, Serializable {

	public void elementAdded(Object element, Object container) {
	}

	public void elementRemoved(Object element, Object container) {
	}
}
