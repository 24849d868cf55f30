/*
 * Implemented by objects that report through validateInput whether their input is acceptable.
 */
package dev.gui;

public interface Validatable {
	public boolean validateInput();
}
