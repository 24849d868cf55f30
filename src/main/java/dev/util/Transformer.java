/*
 * Declares one method that turns an input object into a result object.
 */
package dev.util;

public interface Transformer {
	public Object transform(Object input);
}
