package dev.gui.field;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Global keyboard event listener that, on the menu shortcut key plus F,
 *  activates the Activatable ancestor of the frame's focus owner.
 */
class FindShortcutListener implements AWTEventListener
{
	final JFrame frame;
    
	FindShortcutListener(JFrame frame) { this.frame = frame; }
	public void eventDispatched(AWTEvent e) 
	{ 
		if (e instanceof KeyEvent) {
			if (((KeyEvent) e).getID() == KeyEvent.KEY_PRESSED &&
				((KeyEvent) e).getKeyCode() == KeyEvent.VK_F &&
				((KeyEvent) e).getModifiers() == Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
				// Respond to meta+F or ctrl+F on Windows
				SwingUtilities.invokeLater(new FindShortcutTask(this));
			}
		}
	}
}
