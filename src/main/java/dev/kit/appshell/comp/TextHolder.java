/*
 * Declares a contract for objects that hold a text value and a foreground color, and that can also
 * be given a value of any type.
 */
package dev.kit.appshell.comp;

import java.awt.Color;

public interface TextHolder {
	public void setValue(Object value);
	
	public void setText(String text);
	public String getText();
	
	public void setForeground(Color color);
	public Color getForeground();
	
}
