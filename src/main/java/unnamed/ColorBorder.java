package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Border of a given width filled with a colour and edged by a one-pixel line
 * of another colour.
 */
public class ColorBorder extends AbstractBorder {

	protected Color fColor;
	protected int fThickness;
	protected Color fLineColor;

	public ColorBorder(Color color, int thickness, Color lineColor) {
		fColor = color;
		fThickness = thickness;
		fLineColor = lineColor;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color oldColor = g.getColor();
		g.setColor(fColor);
		for (int i = 1; i < fThickness; i++)
			g.drawRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1);
		g.setColor(fLineColor);
		g.drawRect(x, y, width - 1, height - 1);
		g.setColor(oldColor);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(fThickness, fThickness, fThickness, fThickness);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		insets.left = insets.top = insets.right = insets.bottom = fThickness;
		return insets;
	}
}
