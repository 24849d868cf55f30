package dev.util;

/**
 * Interface for any object that looks up a value by key, falling back to a default.
 */
public interface ValueLookup{	
	public Object get(Object key, Object vdefault);	
}
