/*
 * Listens for property changes and calls propertyActivated on the PopupField it was built with
 * when the watched property turns true; events for other properties, or turning false, are
 * ignored.
 */
package dev.gui.field;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Notifies the popup field when the watched property changes to true.
 */
class PopupPropertyListener implements PropertyChangeListener
{
	final PopupField popupField;
    
	private static final String WATCHED_PROPERTY = "visible";

	/*
	 * Reverses the XOR masking of the string constants.
	 */
	private static String unmask(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 20;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 14;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 103;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
		PopupPropertyListener(PopupField field) { popupField = field; }	
		public void propertyChange(PropertyChangeEvent e) 
		{ 
			// The identity test matches only the Boolean.TRUE instance, so false, null or a
			// separately constructed true value never triggers activation.
			if (e.getPropertyName().equals(WATCHED_PROPERTY) && e.getNewValue() == Boolean.TRUE) { 
				popupField.propertyActivated();
			} 
		}
}
