package dev.gui.field;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Forwards focus gained events to the popup field.
 */
class PopupFocusAdapter extends FocusAdapter
{
	final PopupField popupField;
    
	PopupFocusAdapter(PopupField field) { super(); popupField = field; }
	@Override
	public void focusGained(FocusEvent e) { popupField.fieldFocusGained(); }
}
