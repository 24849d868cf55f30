package dev.gui.field;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Keeps the popup button from staying pressed while the popup menu is visible.
 */
class PopupChangeListener implements ChangeListener
{
	final PopupField popupField;
    
	PopupChangeListener(PopupField field) { popupField = field; }
	public void stateChanged(ChangeEvent e) 
	{ 
		if (popupField.popupMenu != null && popupField.popupMenu.isVisible()) {
			popupField.btnPopup.getModel().setPressed(false);
		}
	}
}
