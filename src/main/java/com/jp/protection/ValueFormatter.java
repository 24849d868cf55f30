package com.jp.protection;

/**
 * Formats a value for display. Subclasses convert the value; the base
 * returns it unchanged.
 */
public class ValueFormatter {

	public Object format(Object value) {
		return value;
	}
}
