package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.border.AbstractBorder;

/**
 * One pixel border with a colour for each side. On a button it is only
 * painted while the mouse is over it or it is pressed, so the button looks
 * flat otherwise.
 */
public class FlatBorder extends AbstractBorder {
	protected Color fTop;
	protected Color fLeft;
	protected Color fBottom;
	protected Color fRight;

	public FlatBorder(Color top, Color left, Color bottom, Color right) {
		fTop = top;
		fLeft = left;
		fBottom = bottom;
		fRight = right;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if (c instanceof AbstractButton) {
			ButtonModel model = ((AbstractButton)c).getModel();
			if (!model.isRollover() && !model.isArmed()) return;
		}
		g.setColor(fTop);
		g.drawLine(x, y, x + width - 1, y);
		g.setColor(fLeft);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(fBottom);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.setColor(fRight);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = insets.left = insets.bottom = insets.right = 1;
		return insets;
	}
}
