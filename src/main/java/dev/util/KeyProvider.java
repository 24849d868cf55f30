package dev.util;

/**
 * Computes and returns the key for an object.
 */
public interface KeyProvider
	extends java.io.Serializable
{
	/**
	 * Returns the key for the object. 
	 */
	public Object getKeyForObject(Object o);
}
