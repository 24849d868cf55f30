package com.jp.protection;

/**
 * Maps the names of classes and resources to the names an obfuscator gave
 * them, as its change log records.
 */
public interface ObfuscationProvider {

	/** Returns the ID under which build configs name the provider. */
	String getID();

	/** Returns a description of the provider and its change log, or null. */
	String getDescription();

	/**
	 * Returns the obfuscated name ("a.b") of a class, given as class file
	 * ("com/x/Y.class") or class name ("com.x.Y"), or null if the change log
	 * does not know it.
	 */
	String mapClassName(String className);

	/**
	 * Returns the name of a resource in the obfuscated archive, or null if it
	 * cannot be mapped.
	 */
	String mapResourceName(String resourceName);
}
