package dev.gui;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens URLs in the default browser of the desktop (java.awt.Desktop).
 */
public class DesktopUrlOpener implements UrlOpener {

	public void open(String url) throws Exception {
		Desktop.getDesktop().browse(new URI(url));
	}
}
