package dev.gui.wizard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives modal dialogs from a test thread: shows them on the event thread,
 * presses their buttons and answers the message boxes they open.
 */
public class DialogDriver {

	/** Runs the task on the event thread and returns at once (it may show a modal dialog). */
	public static void later(Runnable task) {
		SwingUtilities.invokeLater(task);
	}

	/** Runs the task on the event thread and waits for it and for the events it posted. */
	public static void now(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	public static void click(final AbstractButton button) throws Exception {
		now(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Clicks a button whose action opens a modal dialog. */
	public static void press(final AbstractButton button) {
		later(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	public static void waitUntilShowing(Window window) throws InterruptedException {
		for (int i = 0; i < 200 && !window.isShowing(); i++)
			Thread.sleep(25);
		if (!window.isShowing())
			fail("window not shown");
	}

	public static void waitUntilHidden(Window window) throws InterruptedException {
		for (int i = 0; i < 200 && window.isShowing(); i++)
			Thread.sleep(25);
		if (window.isShowing())
			fail("window still shown");
	}

	/** Waits for a message box and presses its button with the given text. */
	public static void answer(String buttonText) throws Exception {
		JOptionPane pane = null;
		for (int i = 0; i < 200 && pane == null; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length && pane == null; j++) {
				if (windows[j] instanceof JDialog && windows[j].isShowing())
					pane = (JOptionPane)find(((JDialog)windows[j]).getContentPane(), JOptionPane.class, null);
			}
			if (pane == null)
				Thread.sleep(25);
		}
		assertNotNull("no message box", pane);
		AbstractButton button = (AbstractButton)find(pane, AbstractButton.class, buttonText);
		assertNotNull("no button " + buttonText, button);
		click(button);
	}

	/** Finds the first component of the class (and with the text, for a button) in the container. */
	public static Component find(Container container, Class type, String text) {
		if (type.isInstance(container) && text == null)
			return container;
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i])
				&& (text == null || text.equals(((AbstractButton)children[i]).getText())))
				return children[i];
			if (children[i] instanceof Container) {
				Component found = find((Container)children[i], type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
