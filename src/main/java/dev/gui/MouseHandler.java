/*
 * Mouse listener that forwards press, click and release events to the target's onPress, onClick
 * and onRelease; other mouse events are ignored.
 */
package dev.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter
{
	final ContextMenuHandler target;
	
	MouseHandler(ContextMenuHandler target) {
		this.target = target;
	}
	
  public void mousePressed(MouseEvent e) {
  	target.onPress(e);
  }
  public void mouseClicked(MouseEvent e) {
  	target.onClick(e);
  }
  public void mouseReleased(MouseEvent e) {
  	target.onRelease(e);
  }
  
}
