package dev.gui;

/**
 * Opens URLs by starting the platform's open command as a separate
 * process: rundll32 on Windows, open on Mac OS, xdg-open elsewhere.
 * Needs java.lang.ProcessBuilder.
 */
public class ExternalUrlOpener implements UrlOpener {

	public void open(String url) throws Exception {
		String os = System.getProperty("os.name").toLowerCase();
		String[] command;
		if (os.startsWith("windows"))
			command = new String[] {"rundll32", "url.dll,FileProtocolHandler", url};
		else if (os.startsWith("mac"))
			command = new String[] {"open", url};
		else
			command = new String[] {"xdg-open", url};
		new ProcessBuilder(command).start();
	}
}
