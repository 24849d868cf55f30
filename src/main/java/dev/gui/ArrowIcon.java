package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Small filled triangle pointing up or down, in the foreground colour of
 * the component it is painted on.
 */
public class ArrowIcon implements Icon {

	protected Polygon upArrow = new Polygon(new int[] {4, 8, 0}, new int[] {0, 4, 4}, 3);
	protected Polygon downArrow = new Polygon(new int[] {0, 8, 4}, new int[] {0, 0, 4}, 3);

	protected boolean up;

	public ArrowIcon(boolean up) {
		this.up = up;
	}

	public int getIconWidth() {
		return 9;
	}

	public int getIconHeight() {
		return 5;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2d = (Graphics2D)g;
		Object oldAntialiasingHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color color = c.isEnabled() ? c.getForeground() : UIManager.getColor("controlShadow");
		g.setColor(color != null ? color : Color.GRAY);
		g.translate(x, y);
		g.fillPolygon(up ? upArrow : downArrow);
		g.drawPolygon(up ? upArrow : downArrow);
		g.translate(-x, -y);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasingHint);
	}
}
