package dev.gui.field;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * The icons of the search field's buttons: a magnifying glass, or a cross
 * for the button that clears the text.
 */
class SearchIcon implements Icon
{
	protected boolean fClear;

	SearchIcon(boolean clear) { fClear = clear; }

	public int getIconWidth() { return 12; }

	public int getIconHeight() { return 12; }

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(c.isEnabled() ? Color.GRAY : Color.LIGHT_GRAY);
		g2d.setStroke(new BasicStroke(1.5f));
		g2d.translate(x, y);
		if (fClear) {
			g2d.drawLine(2, 2, 9, 9);
			g2d.drawLine(9, 2, 2, 9);
		} else {
			g2d.drawOval(1, 1, 7, 7);
			g2d.drawLine(7, 7, 11, 11);
		}
		g2d.dispose();
	}
}
