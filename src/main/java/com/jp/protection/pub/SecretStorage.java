package com.jp.protection.pub;

import java.io.Serializable;

/**
 * A place where a license host keeps values the user should not change:
 * use counts, first-use dates, activation records.
 */
public interface SecretStorage {

	/** Returns the stored value, or null if there is none. */
	String getValue(String key);

	/** Stores the value; null removes it. */
	void setValue(String key, String value);

	/**
	 * Describes a secret storage in a launcher configuration and creates it.
	 */
	public interface Provider extends Serializable, Cloneable {

		Object clone();

		SecretStorage create();
	}
}
