package dev.gui.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards action events to the popup button handler of the popup field.
 */
class PopupActionListener implements ActionListener
{
	final PopupField popupField;
    
	PopupActionListener(PopupField field) { popupField = field; }
	public void actionPerformed(ActionEvent e) { popupField.btnPopup_actionPerformed(e); }
}
