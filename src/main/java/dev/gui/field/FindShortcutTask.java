package dev.gui.field;

import java.awt.Component;

import javax.swing.SwingUtilities;

/** Used by FindShortcutListener to schedule the activation event on the Swing
 *  event dispatch thread.
 */
class FindShortcutTask implements Runnable
{
	final FindShortcutListener listener;
    
	FindShortcutTask(FindShortcutListener listener) { this.listener = listener; }
	public void run() 
	{
		Component selected = listener.frame.getFocusOwner();
		if (selected != null) {
			Activatable activatable = (Activatable) 
			SwingUtilities.getAncestorOfClass(Activatable.class, selected);
			if (activatable != null) { activatable.activate(); }
		}
	}
}
