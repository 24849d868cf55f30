package dev.util;

/**
 * A list whose values can also be looked up by an object.
 */
public interface ValueList
	extends java.util.List
{
	/**
	 * Returns the value associated with the given object.
	 */
	public Object get(Object stringValue);
}
