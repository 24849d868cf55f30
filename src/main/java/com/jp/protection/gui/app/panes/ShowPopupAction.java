package com.jp.protection.gui.app.panes;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import org.syntax.jedit.InputHandler;
import org.syntax.jedit.JEditTextArea;

/**
 * Shows the popup menu of the text area from the keyboard: at the place the
 * area gives for a keyboard popup, else under its first line.
 */
class ShowPopupAction implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
		JEditTextArea area = InputHandler.getTextArea(e);
		JPopupMenu popup = area.getRightClickPopup();
		if (popup == null)
			return;
		Point p = area.getPopupLocation(null);
		if (p == null)
			p = new Point(0, area.getPainter().getFontMetrics().getHeight());
		popup.show(area.getPainter(), p.x, p.y);
	}
}
