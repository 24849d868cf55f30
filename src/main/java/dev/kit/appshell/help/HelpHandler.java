package dev.kit.appshell.help;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Help of a window: tells the user which help topic belongs to it. The topic
 * is the "HelpID" client property of the window's content pane.
 */
public class HelpHandler {

	/** Client property of the content pane that names the help topic. */
	public static final String HELP_ID_PROPERTY = "HelpID";

	protected Component fOwner;

	public HelpHandler(Component owner) {
		fOwner = owner;
	}

	/** Shows the help of the owner window. */
	public void showHelp() {
		Window window = (fOwner instanceof Window) ? (Window)fOwner : SwingUtilities.getWindowAncestor(fOwner);
		String title = null;
		if (window instanceof Dialog)
			title = ((Dialog)window).getTitle();
		else if (window instanceof Frame)
			title = ((Frame)window).getTitle();
		Object topic = null;
		if (window instanceof RootPaneContainer && ((RootPaneContainer)window).getContentPane() instanceof JComponent)
			topic = ((JComponent)((RootPaneContainer)window).getContentPane()).getClientProperty(HELP_ID_PROPERTY);
		String message = "No help is installed for this window.";
		if (topic != null)
			message += "\nHelp topic: " + topic;
		JOptionPane.showMessageDialog(fOwner, message, (title != null) ? "Help - " + title : "Help",
			JOptionPane.INFORMATION_MESSAGE);
	}
}
