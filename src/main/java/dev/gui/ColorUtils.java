package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Colours of the toolkit's flat components, derived from the look and feel,
 * and helpers to derive colours and paints from them.
 */
public class ColorUtils {

	public static final Color BORDER_TOP = new DerivedUiColor("controlLtHighlight", 0f, Color.WHITE);
	public static final Color BORDER_LEFT = BORDER_TOP;
	public static final Color BORDER_BOTTOM = new DerivedUiColor("controlShadow", 0f, Color.GRAY);
	public static final Color BORDER_RIGHT = BORDER_BOTTOM;

	/** Colour of pane borders. */
	public static final Color BORDER_COLOR = new DerivedUiColor("controlShadow", 0f, Color.GRAY);

	/** Fill colours of a flat button that is pressed, under the mouse or selected. */
	public static final Color PRESSED = new DerivedUiColor("textHighlight", 0.3f, Color.LIGHT_GRAY);
	public static final Color ROLLOVER = new DerivedUiColor("textHighlight", 0.7f, Color.LIGHT_GRAY);
	public static final Color SELECTED = new DerivedUiColor("textHighlight", 0.5f, Color.LIGHT_GRAY);

	/**
	 * Returns the colour with its red, green and blue multiplied by factor
	 * (below 1 darker, above 1 lighter); alpha is kept.
	 */
	public static Color scale(Color c, double factor) {
		return new Color(scale(c.getRed(), factor), scale(c.getGreen(), factor),
			scale(c.getBlue(), factor), c.getAlpha());
	}

	private static int scale(int value, double factor) {
		return Math.max(0, Math.min(255, (int)Math.round(value * factor)));
	}

	/**
	 * Returns the colour moved towards white by amount (0 to 1).
	 */
	public static Color adjustUp(Color c, float amount) {
		return new Color(c.getRed() + Math.round((255 - c.getRed()) * amount),
			c.getGreen() + Math.round((255 - c.getGreen()) * amount),
			c.getBlue() + Math.round((255 - c.getBlue()) * amount), c.getAlpha());
	}

	/**
	 * Returns the colour moved towards black by amount (0 to 1).
	 */
	public static Color adjustDown(Color c, float amount) {
		return scale(c, 1 - amount);
	}

	/** Colour of an outline drawn on a background of colour c. */
	public static Color outlineColor(Color c, double factor) {
		return scale(c, factor);
	}

	/** Colour of a shade painted on a background of colour c. */
	public static Color shadeColor(Color c, double factor) {
		return scale(c, factor);
	}

	/**
	 * Returns a vertical gradient from a light tint of the colour at the top
	 * to the colour at the bottom of an area of the given size.
	 */
	public static Paint createGradient(Color c, Dimension size) {
		return new GradientPaint(0, 0, adjustUp(c, 0.5f), 0, size.height, c);
	}

	/**
	 * Draws the outline of a rectangle with round corners.
	 */
	public static void paintOutline(Graphics2D g, Color c, Rectangle r, int radius) {
		g.setColor(c);
		g.drawRoundRect(r.x, r.y, r.width, r.height, 2 * radius, 2 * radius);
	}

	/**
	 * Fills a rectangle with round corners with a gradient of the colour and
	 * draws its outline a little darker.
	 */
	public static void paintShade(Graphics2D g, Color c, Rectangle r, int radius) {
		g.setPaint(createGradient(c, r.getSize()));
		g.fillRoundRect(r.x, r.y, r.width, r.height, 2 * radius, 2 * radius);
		paintOutline(g, outlineColor(c, 0.85), r, radius);
	}

	/**
	 * Returns a horizontal gradient from the colour at the left to the
	 * background of the component at the right.
	 */
	public static Paint createGradientPaint(Component c, Color color, Dimension size) {
		return new GradientPaint(0, 0, color, size.width, 0, c.getBackground());
	}

	/** Returns a paint of the plain colour. */
	public static Paint createFlatPaint(Color c, Dimension size) {
		return c;
	}

	/**
	 * Returns a vertical gradient that is light at the top, so that an area
	 * painted with it looks raised.
	 */
	public static Paint createBevelPaint(Color c, Dimension size) {
		return new GradientPaint(0, 0, adjustUp(c, 0.6f), 0, size.height / 2, c);
	}

	/**
	 * Applies the colours of the current look and feel to every component of
	 * the window.
	 */
	public static void applyColors(Window w) {
		SwingUtilities.updateComponentTreeUI(w);
	}
}
