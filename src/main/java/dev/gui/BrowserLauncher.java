/*
 * Opens a URL through the applet context of an applet found for the owner component, otherwise
 * through the static handler. The URL and Component overloads all end in open(String, Component).
 * An applet is taken from the owner's ancestors or, failing that, searched depth-first in the
 * owner of the owner's window when that owner's class name matches strings[0] or strings[1]. Any
 * exception is printed rather than thrown, and a null URL does nothing.
 */
package dev.gui;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URL;

import javax.swing.SwingUtilities;

/**
 * Opens URLs: through the applet context when an applet is found above the
 * owner component, otherwise through the installed UrlOpener.
 */
public class BrowserLauncher {
	
	/**
	 * Shared by all callers; setHandler replaces it and rejects null with the message in
	 * strings[2].
	 */
	protected static UrlOpener handler = new DesktopUrlOpener();


	static private final String[] strings = new String[3];
	static {
		strings[0] = "sun.applet.AppletViewer";
		strings[1] = "sun.plugin2.main.client.PluginEmbeddedFrame";
		strings[2] = "The URL opener must not be null";
	}

	// strings are stored XOR-encoded
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 91;
					break;
				case 1:
					key = 24;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 108;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}


	public static void open(String url) {
		BrowserLauncher.open(url, null);
	}

	public static void open(String url, Component owner) {
		try {
			if (url != null) {
				
				// if window has a parent applet, open via appcontext			
  			Applet parentApplet = null;
  			// Only the next statement depends on this check; the parent-window search below runs
  			// for a null owner too and then finds nothing.
  			if (owner != null) 
  				parentApplet = (Applet)SwingUtilities.getAncestorOfClass(Applet.class, owner);
				if (parentApplet == null) {
					Window parentWindow = null;
					if (owner != null)
						parentWindow = (Window)SwingUtilities.getAncestorOfClass(Window.class, owner);
					if (parentWindow != null && parentWindow.getOwner() != null) {
						if (parentWindow.getOwner().getClass().getName().equals(BrowserLauncher.strings[1]) 
							|| parentWindow.getOwner().getClass().getName().equals(BrowserLauncher.strings[0])) {
							parentApplet = BrowserLauncher.findApplet(parentWindow.getOwner());
						}
					}
				}
				
				if (parentApplet != null) {
  				// A malformed URL string throws here and lands in the catch below, so nothing
  				// opens.
  				parentApplet.getAppletContext().showDocument(new java.net.URL(url));
				} else {
					// otherwise, use the installed handler
					handler.open(url);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
  }
	
  public static void setHandler(UrlOpener handler) {
    if (handler == null) {
      throw new 
      	IllegalArgumentException(BrowserLauncher.strings[2]);
    }
    BrowserLauncher.handler = handler;
  }

	// depth-first search of the container tree for an applet
	public static Applet findApplet(Container window) {
  	Applet applet = null;
    for (int index = 0; applet == null && index < window.getComponentCount(); index++) {
    	// Marks a found applet so it is not also searched as a Container, which would overwrite it
    	// with the result of searching its children.
    	boolean defect = false;
    	Component component = window.getComponent(index);
    	if (component instanceof Applet) {
    		applet = (Applet)component;
    		defect = true;
    	}
    	if (!defect && component instanceof Container) {
    		applet = findApplet((Container)component);
    	}
    }
    return applet;
	}
	
  public static void open(URL url) {
  	BrowserLauncher.open(url, null);
  }
	public static void open(URL url, Component component) {
  	if (url != null) {
  		BrowserLauncher.open(url.toString(), component);
  	}
	}
}
