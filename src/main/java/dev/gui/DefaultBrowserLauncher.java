package dev.gui;

/**
 * Installs the ExternalUrlOpener as handler when the class named by the
 * encoded string can be loaded.
 */
public class DefaultBrowserLauncher extends BrowserLauncher {

private static final String strings;
static {
	strings = "java.lang.ProcessBuilder";
}

// strings are stored XOR-encoded
private static String decode(String encoded) {
	char[] chars = encoded.toCharArray();
	for (int i = 0; i < chars.length; i++) {
		int key;
		switch (i % 5) {
			case 0:
				key = 25;
				break;
			case 1:
				key = 112;
				break;
			case 2:
				key = 107;
				break;
			case 3:
				key = 126;
				break;
			default:
				key = 84;
				break;
		}
		chars[i] = (char)(chars[i] ^ key);
	}
	return new String(chars).intern();
}

public static void installDefaultHandler() {
  try {
  	// checked by name, so the class is not loaded here when unavailable
  	Class.forName(DefaultBrowserLauncher.strings);
		setHandler(new ExternalUrlOpener());
  } catch (Exception e) {
  	// not available at runtime; the default handler stays in place
  }
}
}
