package dev.gui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Paints a DividerLabel: its text, then a divider of the label's style from
 * the end of the text to the right edge, centred on the text.
 */
class DividerLabelUI extends BasicLabelUI {

	/** Space between the text and the divider. */
	public static final int TEXT_GAP = 5;

	private static Insets insets = new Insets(0, 0, 0, 0);
	private static Rectangle viewBounds = new Rectangle();
	private static Rectangle iconBounds = new Rectangle();
	private static Rectangle textBounds = new Rectangle();

	public DividerLabelUI() {
		super();
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);

		DividerLabel label = (DividerLabel)c;
		int style = label.getStyle();
		if (style == DividerLabel.DIVIDER_NONE) return;

		insets = c.getInsets(insets);
		viewBounds.x = insets.left;
		viewBounds.y = insets.top;
		viewBounds.width = c.getWidth() - (insets.left + insets.right);
		viewBounds.height = c.getHeight() - (insets.top + insets.bottom);

		int x = viewBounds.x;
		String text = label.getText();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		if ((text != null && text.length() > 0) || icon != null) {
			iconBounds.x = iconBounds.y = iconBounds.width = iconBounds.height = 0;
			textBounds.x = textBounds.y = textBounds.width = textBounds.height = 0;
			FontMetrics fm = g.getFontMetrics(label.getFont());
			layoutCL(label, fm, text, icon, viewBounds, iconBounds, textBounds);
			x = Math.max(iconBounds.x + iconBounds.width,
				textBounds.x + textBounds.width) + TEXT_GAP;
		}
		int right = viewBounds.x + viewBounds.width - 1;
		if (x > right) return;

		Color color = label.getDividerColor();
		if (color == null) color = UIManager.getColor("Separator.foreground");
		if (color == null) color = label.getForeground();
		g.setColor(color);

		int y = viewBounds.y + viewBounds.height / 2;
		switch (style) {
		case DividerLabel.DIVIDER_LINE:
			g.drawLine(x, y, right, y);
			break;
		case DividerLabel.DIVIDER_DOUBLE:
			g.drawLine(x, y - 1, right, y - 1);
			g.drawLine(x, y + 1, right, y + 1);
			break;
		case DividerLabel.DIVIDER_THICK:
			g.fillRect(x, y - 1, right - x + 1, 2);
			break;
		default:
			g.fillRect(x, y - 2, right - x + 1, 4);
			break;
		}
	}
}
