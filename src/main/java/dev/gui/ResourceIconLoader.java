package dev.gui;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads icons from class resources.
 */
public class ResourceIconLoader {

	/**
	 * Loads the icon from the resource of the given name, relative to the
	 * class's package.
	 * 
	 * @return the icon, or null when there is no such resource
	 */
	public static ImageIcon loadIcon(Class c, String name) {
		URL url = c.getResource(name);
		return url != null ? new ImageIcon(url) : null;
	}
}
