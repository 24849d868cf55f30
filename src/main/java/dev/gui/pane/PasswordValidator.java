package dev.gui.pane;

/**
 * Tells whether a password entered in a password prompt is accepted.
 */
public interface PasswordValidator {

	public boolean isValid(char[] password);
}
