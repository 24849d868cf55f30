package dev.gui.pane;

/**
 * Tells whether a secret given as characters, such as a password, matches.
 */
public interface CharArrayMatcher {

	public boolean matches(char[] buf);
}
