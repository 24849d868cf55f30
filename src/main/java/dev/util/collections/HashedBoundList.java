package dev.util.collections;

import dev.util.KeyProvider;

import java.util.Iterator;
import java.util.List;

/**
 * Bound list that also finds its elements by key; the key of each element
 * comes from a {@link KeyProvider}.
 */
public class HashedBoundList extends BoundList {
	static final long serialVersionUID = 3412496437412377853L;

	protected KeyProvider fKeyProvider;

	public HashedBoundList(List list, KeyProvider keyProvider) {
		super(list);
		fKeyProvider = keyProvider;
	}

	public HashedBoundList(List list, KeyProvider keyProvider, ContainerListener listener) {
		this(list, keyProvider);
		addContainerListener(listener);
	}

	/**
	 * Returns the element with the given key, or null.
	 */
	public Object get(Object key) {
		for (Iterator i = getContainedList().iterator(); i.hasNext();) {
			Object o = i.next();
			Object k = fKeyProvider.getKeyForObject(o);
			if (k != null ? k.equals(key) : key == null)
				return o;
		}
		return null;
	}
}
