/*
 * Relays each of the three popup menu notifications unchanged to the matching method of the
 * PopupField it was built with, so that field reacts when its menu shows, hides or is cancelled.
 */
package dev.gui.field;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Forwards popup menu events to the popup field.
 */
class PopupMenuHandler implements PopupMenuListener
{
	final PopupField popupField;
    
	PopupMenuHandler(PopupField field) { popupField = field; }
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) { popupField.popupWillBecomeVisible(e); }
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { popupField.popupWillBecomeInvisible(e); }
	public void popupMenuCanceled(PopupMenuEvent e) { popupField.popupCanceled(e); } 
}
