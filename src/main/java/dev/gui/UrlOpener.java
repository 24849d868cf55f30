package dev.gui;

/**
 * Opens a URL, usually in the web browser.
 */
public interface UrlOpener {

	public void open(String url) throws Exception;
}
