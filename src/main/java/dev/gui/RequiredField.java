package dev.gui;

/**
 * A field that can show that a value is required.
 */
public interface RequiredField {

	/** Sets the marker shown by the field, or null for none. */
	public void setRequiredMarker(String marker);
}
