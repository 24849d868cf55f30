/*
 * Marker interface with no members.
 */
package dev.util;

public interface Tagged {	
}
