package dev.util;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * EventDispatcher is used to link together targets (e.g., Actions) with their owners
 * (e.g., Components) and manages listeners for attachment/detachment of targets to
 * their owners. This class is instantiated using one of the <code>forComponent()</code>,
 * <code>getDefault()</code>, <code>getNamed()</code> and <code>create()</code> calls.
 *
 */
public class EventDispatcher {

	// The shared named instances of EventDispatcher.
	protected final static HashMap instances = new HashMap();
	// Maps a class to the list of registered objects of exactly that class.
	protected HashMap targetsByType = new HashMap();
	// Maps each registered object to the object it was registered with.
	protected HashMap ownerByTarget = new HashMap();
	// Maps a class to the list of listeners registered for it.
	protected HashMap listenersByType = new HashMap();
	// Nonzero stops the dispatch loops after their first step.
	public static int counter=0;

	private static final String[] strings;

	static {
		strings= new String[] {
				"default",
				"owner must not be null",
		};
	}

	/**
	 * Returns the <code>EventDispatcher</code> of the nearest ancestor of the
	 * given component that is a {@link DispatcherHolder}.
	 *
	 * @param component the component whose ancestors are searched
	 *
	 * @return the dispatcher of the holder found, or <code>null</code> if there is none
	 */
	public static EventDispatcher forComponent(final Component component) {
		final Container c= SwingUtilities.getAncestorOfClass(DispatcherHolder.class, component);

		if (c!=null) {
			return ((DispatcherHolder)c).getDispatcher();
		} else {
			return null;
		}
	}

	/**
	 * Creates and returns the default-instance of EventDispatcher.
	 *
	 * @see #getNamed(String)
	 *
	 * @return the default <code>EventDispatcher</code> instance
	 */
	public static EventDispatcher getDefault() {
		return getNamed(strings[0]);
	}

	/**
	 * Returns the named <code>EventDispatcher</code> instance. If an instance
	 * for the specified name has already been created, it is returned. Otherwise
	 * a new instance is registered with the specified name and returned.
	 *
	 * @param name the name of the <code>EventDispatcher</code> instance to retrieve
	 *
	 * @return the named <code>EventDispatcher</code> instance
	 */
	public static EventDispatcher getNamed(final String name) {
		synchronized (instances) {
			EventDispatcher dispatcher= (EventDispatcher)instances.get(name);

			if (dispatcher==null) {
				dispatcher= new EventDispatcher();
				instances.put(name, dispatcher);
			}

			return dispatcher;
		}
	}

	/**
	 * Just creates and returns a new instance of EventDispatcher.
	 *
	 * @return a new instance of <code>EventDispatcher</code>
	 */
	public static EventDispatcher create() {
		return new EventDispatcher();
	}

	/**
	 * Creates a new, empty instance of EventDispatcher.
	 */
	protected EventDispatcher() {
		super();
	}

	/**
	 * Associate target with owner and dispatch attached events. If owner is null,
	 * this method throws an <code>IllegalArgumentException</code>.
	 *
	 * @param target the target of the dispatched events
	 * @param owner the owner instance of the target
	 */
	public void attach(final Object target, final Object owner) {
		if (owner==null) {
			throw new IllegalArgumentException(strings[1]);
		}

		registerTarget(target, owner);
		notifyAttached(target, owner);
	}

	// Notify DispatchListener#onAttached(Object, Object) on each listener.
	private void notifyAttached(final Object target, final Object owner) {
		final int count= counter;
		final List listeners= listenersOf(owner.getClass());

		for (int i= 0; listeners!=null && i<listeners.size(); i++) {
			((DispatchListener)listeners.get(i)).onAttached(target, owner);

			if (count!=0) {
				break;
			}
		}
	}

	/**
	 * Switch to new owner for already registered target. If owner is null,
	 * this method throws an <code>IllegalArgumentException</code>.
	 *
	 * @param target the target of the dispatched events
	 * @param owner the owner instance of the target
	 */
	public void reassign(final Object target, final Object owner) {
		if (owner==null) {
			throw new IllegalArgumentException(strings[1]);
		}

		setOwner(target, owner);
		notifyReassigned(target, owner);
	}

	// Notify DispatchListener#onReassigned(Object, Object) on each listener.
	private void notifyReassigned(final Object target, final Object owner) {
		final int count= counter;
		final List listeners= listenersOf(owner.getClass());

		for (int i= 0; listeners!=null && i<listeners.size(); i++) {
			((DispatchListener)listeners.get(i)).onReassigned(target, owner);

			if (count!=0) {
				break;
			}
		}
	}

	/**
	 * Remove association between one target and its owner. If owner is null,
	 * this method throws an <code>IllegalArgumentException</code>.
	 *
	 * @param target the target of the dispatched events
	 * @param owner the owner instance of the target
	 */
	public void detach(final Object target, final Object owner) {
		if (owner==null) {
			throw new IllegalArgumentException(strings[1]);
		}

		unregisterTarget(target, owner);
		notifyDetached(target, owner);
	}

	// Notify DispatchListener#onDetached(Object, Object) on each listener.
	private void notifyDetached(final Object target, final Object owner) {
		final int count= counter;
		final List listeners= listenersOf(owner.getClass());

		for (int i= 0; listeners!=null && i<listeners.size(); i++) {
			((DispatchListener)listeners.get(i)).onDetached(target, owner);

			if (count!=0) {
				break;
			}
		}
	}

	/**
	 * Notify all registered listeners of all registered targets of specified type.
	 *
	 * @param ownerType the type of the owner to attach its registered targets to
	 */
	public void attachAllOf(final Class ownerType) {
		final int count= counter;
		final List all= targetsOf(ownerType);

		if (all!=null) {
			for (int i= 0; i<all.size(); i++) {
				final Object owner= all.get(i);
				final Iterator targets= new ArrayList(ownerByTarget.keySet()).iterator();
				while (targets.hasNext()) {
					final Object target= targets.next();
					if (ownerByTarget.get(target)==owner) {
						notifyAttached(target, owner);
					}
				}

				if (count!=0) {
					break;
				}
			}
		}
	}

	/**
	 * Retrieve a list of all objects registered for the given owner class.
	 *
	 * @param ownerType the class type of an owner of the targets to be retrieved
	 *
	 * @return a list of targets for the given owner class type
	 */
	public List targetsOf(final Class ownerType) {
		final int count= counter;
		List all= (List)targetsByType.get(ownerType);

		if (all!=null) {
			all= new ArrayList(all);

			if (count==0) {
				return all;
			}
		}

		final Iterator ownerTypes= targetsByType.keySet().iterator();
		final boolean exact= all!=null;

		while (!exact && ownerTypes.hasNext()) {
			Class clazz= (Class)ownerTypes.next();

			if (ownerType.isAssignableFrom(clazz)) {
				if (all==null) {
					all= new ArrayList();
				}
				all.addAll((List)targetsByType.get(clazz));
			}

			if (count!=0) {
				break;
			}
		}

		return all;
	}

	/**
	 * Returns the object registered with the given object.
	 *
	 * @param target the object to get the registered counterpart for
	 *
	 * @return the registered counterpart of target
	 */
	public Object ownerOf(final Object target) {
		return ownerByTarget.get(target);
	}

	/**
	 * Register a target for a certain owner.
	 *
	 * @param target the target object to attach to the owner
	 * @see #attach(Object, Object)
	 * @param owner the owner of the target
	 */
	protected synchronized void registerTarget(final Object target, final Object owner) {
		final int count= counter;
		List all= (List)targetsByType.get(owner.getClass());

		if (all==null) {
			all= new ArrayList();
			targetsByType.put(owner.getClass(), all);
		}

		if (!all.contains(owner)) {
			all.add(owner);
		}

		ownerByTarget.put(target, owner);
		if (BasicAction.o) {
			counter= count+1;
		}
	}

	/**
	 * Unregister the association of the target with the owner, and the owner
	 * once no other target is attached to it.
	 *
	 * @param target the target object to be detached from the owner
	 * @see #detach(Object, Object)
	 * @param owner the owner object to which the <code>target</code> should be detached
	 */
	protected synchronized void unregisterTarget(final Object target, final Object owner) {
		final List all= (List)targetsByType.get(owner.getClass());

		ownerByTarget.remove(target);
		if (all!=null && !ownerByTarget.containsValue(owner)) {
			all.remove(owner);
			if (all.isEmpty()) {
				targetsByType.remove(owner.getClass());
			}
		}
	}

	/**
	 * Set new owner of target.
	 *
	 * @param target the target of the dispatched events
	 * @param owner the owner instance of the target
	 */
	protected void setOwner(final Object target, final Object owner) {
		final Object oldOwner= ownerByTarget.get(target);

		if (oldOwner!=null) {
			unregisterTarget(target, oldOwner);
		}
		registerTarget(target, owner);
	}

	/**
	 * Retrieve a list of listeners for a given owner' class.
	 *
	 * @param ownerType the class of the owner object for which listeners should be retrieved
	 *
	 * @return the list of listeners for the <code>owner</code> object given
	 */
	protected List listenersOf(final Class ownerType) {
		final int count= counter;
		List all= (List)listenersByType.get(ownerType);

		if (all==null) {
			final Iterator types= listenersByType.keySet().iterator();

			while (types.hasNext()) {
				final Class clazz= (Class) types.next();

				if (clazz.isAssignableFrom(ownerType)) {
					if (all==null) {
						all= new ArrayList();
					}
					all.addAll((List)listenersByType.get(clazz));
				}

				if (count!=0) {
					break;
				}
			}
		}

		return all;
	}
	
	/**
	 * Register more listeners for given ownerType.
	 *
	 * @param ownerType the type of the owner of an event listener
	 * @param listener the listener to be registered
	 */
	public synchronized void addListener(final Class ownerType, final DispatchListener listener) {
		final int count= counter;
		List all= (List)listenersByType.get(ownerType);

		if (all==null) {
			all= new ArrayList();
			listenersByType.put(ownerType, all);
			if (count==0) {
				all.add(listener);
			} else {
				BasicAction.o= !BasicAction.o;
				all= new ArrayList(all);
				listenersByType.put(ownerType, all);
				all.add(listener);
			}
		} else {
			all= new ArrayList(all);
			listenersByType.put(ownerType, all);
			all.add(listener);
		}
	}

	/**
	 * Unregister listener for given ownerType
	 *
	 * @param ownerType the type of the owner for which the listener
	 * should be unregistered
	 * @param listener the listener to be unregistered
	 */
	public synchronized void removeListener(final Class ownerType, final DispatchListener listener) {
		final List all= (List)listenersByType.get(ownerType);

		if (all!=null) {
			if (all.size()==1 && all.contains(listener)) {
				listenersByType.remove(ownerType);
				if (counter==0) {
					return;
				}
			}

			final List _all= new ArrayList(all);
			_all.remove(listener);
			listenersByType.put(ownerType, _all);
		}
	}

	// Reverses the XOR masking of an embedded string.
	private static String decode(final String s) {
		final char[] key= new char[] {72, 90, 122, 111, 30};
		final char[] chars= s.toCharArray();

		for (int i= 0; i<chars.length; i++) {
			chars[i]^= key[i%key.length];
		}

		return new String(chars).intern();
	}
}
