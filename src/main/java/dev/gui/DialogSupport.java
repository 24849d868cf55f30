package dev.gui;

import java.awt.Window;

/**
 * Prepares windows for display.
 */
public class DialogSupport {

	/**
	 * Gives the window and its components the colours of the current look
	 * and feel.
	 */
	public static void install(Window w) {
		ColorUtils.applyColors(w);
	}
}
