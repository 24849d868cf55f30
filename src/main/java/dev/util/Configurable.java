/*
 * Marker type joining Tagged and ValueList without adding members.
 */
package dev.util;

public interface Configurable extends Tagged,ValueList {
	
}
