/*
 * Contract for a condition tested against a ValueLookup that yields a CheckResult; every check
 * must be cloneable and serializable.
 */
package dev.util;

import java.io.Serializable;

public interface Check extends Cloneable, Serializable {
	
	CheckResult evaluate(ValueLookup valueSource);

	Object clone();
	
}
