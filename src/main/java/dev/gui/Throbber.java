package dev.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A component that appears like a status indicator typically used when
 * an application is performing an activity that will take <i>an indeterminate
 * amount of time</i>.  Also known as a "throbber", a "busier", or appropriately
 * an "activity indicator."
 * <p>
 * Its appearance can be changed by specifying a different style indicator
 */
public class Throbber extends JComponent implements ActionListener {
	/**
	 * The number of ticks on the activity indicator
	 */
	protected int fTicksNumber = 15;
	/**
	 * The areas of the ticks, arranged around the origin (0, 0).
	 */
	protected Area[] fTickAreas;
	/**
	 * The colors of the ticks fading from the foreground to the background color.
	 */
	protected Color[] fTickColors;

	/**
	 * The index of the tick color that will be used to paint the first tick.
	 */
	protected int fTickColorOffset = 0;
	/**
	 * A style indicator.
	 */
	public static final int STYLE_BARS = 1;
	/**
	 * Another style indicator.
	 */
	public static final int STYLE_DOTS = 2;
	/**
	 * The style indicator currently in use. Default is STYLE_BARS.
	 */
	protected int fStyle = STYLE_BARS;
	/**
	 * The scale of the activity indicator within this component
	 */
	protected double fScale = 1.0;
	/**
	 * The timer responsible for 'ticking' this thing.
	 */
	protected Timer fTimer = new Timer(100, this);
	/**
	 * The current bounds of the ticks in component coordinates, used for repainting
	 */
	protected Rectangle fRelativeTicksBounds;
	/**
	 * The current bounds of the ticks in untransformed coordinates
	 */
	protected Rectangle fTicksBounds;
	/**
	 * The active transform, accounting for scale, etc.
	 */
	protected AffineTransform fTransform;
	/**
	 * The scale computed to fill the entire bounds of this component.
	 */
	protected double fFillBoundsScale = 1.0;
	/**
	 * A flag indicating that this component will always be filled entirely
	 */
	protected boolean fFillBounds = false;

	protected int fRadius = 48;
	protected static final int BAR_WIDTH = 32;
	protected static final int DOT_SIZE = 16;

	static final long serialVersionUID = -6466010429352789479L;

	private static final String[] strings;

	static {
		String[] values = {"Scale must be greater than zero: ", "Number of ticks must be at least 5: "};
		strings = values;

	}

	/**
	 * Decode a string masked with a repeating five-value XOR key.
	 */
	private static String decryptString(final String aEncoded) {
		final char[] chars = aEncoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 47;
				break;
			case 1:
				key = 89;
				break;
			case 2:
				key = 49;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 27;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Create empty throbber instance.
	 */
	public Throbber() {
		rebuild();
	}

	/**
	 * Get which style indicator is currently in use.
	 */
	public int getStyle() {
		return fStyle;
	}

	/**
	 * Must be STYLE_BARS or STYLE_DOTS.
	 */
	public void setStyle(final int aStyle) {
		if (fStyle != aStyle) {
			fStyle = aStyle;
			rebuild();
		}
	}

	/**
	 * How many ticks there are on this activity indicator.
	 */
	public int getTicksNumber() {
		return fTicksNumber;
	}

	/**
	 * The number of ticks must be at least 5.
	 */
	public void setTicksNumber(final int ticks) {
		if (ticks < 5) {
			throw new IllegalArgumentException(strings[1] + ticks);
		}

		if (fTicksNumber != ticks) {
			fTicksNumber = ticks;
			rebuild();
			repaint();
		}
	}

	/**
	 * Scale must be greater than zero.
	 */
	public double getScale() {
		return fScale;
	}

	/**
	 * Scale, used to resize the entire throbber, must be greater than zero.
	 * @see #setFillBounds(boolean)
	 */
	public void setScale(final double scale) {
		if (scale <= 0) {
			throw new IllegalArgumentException(strings[0] + scale);
		}

		if (fScale != scale) {
			fScale = scale;
			updateTransform();
			repaint();
		}
	}

	protected double getActiveScale() {
		return isFillBounds() ? fFillBoundsScale : fScale;
	}

	/**
	 * Throbber shall grow to fill all available bounds
	 * of this enclosing component and will also center itself.
	 * <p>This overrides the scale property.  When fill bounds is enabled,
	 * a call to {@code #setScale(double)} will have no effect.
	 *
	 * @return true if fill bounds is enabled.
	 */
	public boolean isFillBounds() {
		return fFillBounds;
	}

	/**
	 * Throbber shall grow to fill all available bounds
	 * of this enclosing component and will also center itself.
	 * <p>This overrides the scale property.  When fill bounds is enabled,
	 * a call to {@code #setScale(double)} will have no effect.
	 */
	public void setFillBounds(final boolean aFillBounds) {
		if (fFillBounds != aFillBounds) {
			fFillBounds = aFillBounds;

			updateFillBoundsScale();
			updateTransform();

			repaint();
		}
	}

	private void updateFillBoundsScale() {
		final int margin = 1;
		if (fTicksBounds != null) {
			final Insets insets = getInsets();
			final int availableWidth = getWidth() - insets.left - insets.right;
			final int availableHeight = getHeight() - insets.top - insets.bottom;
			final double scaleX = (double) (availableWidth - 2 * margin) / fTicksBounds.width;
			final double scaleY = (double) (availableHeight - 2 * margin) / fTicksBounds.height;
			fFillBoundsScale = Math.min(scaleX, scaleY);
		}
	}

	public int getRadius() {
		return fRadius;
	}

	public void setRadius(final int aRadius) {
		if (fRadius != aRadius) {
			fRadius = aRadius;
			rebuild();
			repaint();
		}
	}

	/**
	 * Returns false.
	 * @return false
	 */
	@Override
	public boolean isOpaque() {
		return false;
	}

	/**
	 * Recreate the activity indicator after property changes that affect it.
	 */
	protected void rebuild() {
		fTickColorOffset = 0;

		createTickAreas();
		createTickColors();
		computeTicksBounds();
		updateFillBoundsScale();
		updateTransform();
	}

	/**
	 * Compute the composite bounds of the aggregated tick areas from end to end.
	 */
	protected void computeTicksBounds() {
		fTicksBounds = new Rectangle();
		for (int i = 0; i < fTickAreas.length; i++) {
			fTicksBounds = fTicksBounds.union(fTickAreas[i].getBounds());
		}
	}

	/**
	 * Create colors for ticks fading linearly from the foreground color
	 * to the background color.
	 */
	protected void createTickColors() {
		fTickColors = new Color[fTicksNumber];

		Color fore = getForeground();
		if (fore == null) fore = Color.BLACK;
		float r1 = fore.getRed();
		float g1 = fore.getGreen();
		float b1 = fore.getBlue();
		float a1 = fore.getAlpha();

		Color back = getBackground();
		if (back == null) back = Color.LIGHT_GRAY;
		float r0 = back.getRed();
		float g0 = back.getGreen();
		float b0 = back.getBlue();
		float a0 = back.getAlpha();

		double rInc = ((double) r1 - r0) / fTicksNumber;
		double gInc = ((double) g1 - g0) / fTicksNumber;
		double bInc = ((double) b1 - b0) / fTicksNumber;
		double aInc = ((double) a1 - a0) / fTicksNumber;

		for (int i = 0; i < fTickAreas.length; i++) {
			int r = (int) Math.round(r0 + (fTicksNumber - i) * rInc);
			int g = (int) Math.round(g0 + (fTicksNumber - i) * gInc);
			int b = (int) Math.round(b0 + (fTicksNumber - i) * bInc);
			int a = (int) Math.round(a0 + (fTicksNumber - i) * aInc);
			fTickColors[i] = new Color(r, g, b, a);
		}

	}

	/**
	 * Update tick colors.
	 */
	@Override
	public void setBackground(final Color fillColor) {
		super.setBackground(fillColor);
		createTickColors();
	}

	/**
	 * Update tick colors.
	 */
	@Override
	public void setForeground(final Color fillColor) {
		super.setForeground(fillColor);
		createTickColors();
	}

	/**
	 * Create the areas to be painted for each tick.
	 */
	protected void createTickAreas() {
		fTickAreas = new Area[fTicksNumber];
		final double angle = 2 * Math.PI / fTicksNumber;
		for (int i = 0; i < fTicksNumber; i++) {
			Area a = null;
			switch (fStyle) {
			case STYLE_DOTS:
				a = createDotArea();
				break;
			default:
				a = createBarArea();
			}

			AffineTransform transform = new AffineTransform();
			transform.concatenate(AffineTransform.getTranslateInstance(fRadius, -DOT_SIZE / 2));
			a.transform(transform);

			a.transform(AffineTransform.getRotateInstance(angle * -i, 0, 0));

			fTickAreas[i] = a;
		}
	}

	/**
	 * Create a bar-shaped tick area, pointing along the x-axis from the origin.
	 */
	protected Area createBarArea() {
		Area area = new Area(new Rectangle2D.Double(DOT_SIZE / 2, 0, BAR_WIDTH, DOT_SIZE));
		area.add(new Area(new Ellipse2D.Double(0, 0, DOT_SIZE, DOT_SIZE)));
		area.add(new Area(new Ellipse2D.Double(BAR_WIDTH, 0, DOT_SIZE, DOT_SIZE)));
		return area;
	}

	/**
	 * Create a dot-shaped tick area at the origin.
	 */
	protected Area createDotArea() {
		return new Area(new Ellipse2D.Double(0, 0, DOT_SIZE, DOT_SIZE));
	}

	/**
	 * Action method is used for the timer
	 */
	public void actionPerformed(final ActionEvent ae) {
		if (fTickColorOffset == fTicksNumber - 1) {
			fTickColorOffset = 0;
		} else {
			fTickColorOffset++;
		}

		if (fRelativeTicksBounds != null) {
			repaint(fRelativeTicksBounds);
		} else {
			repaint();
		}
	}

	/**
	 * Tell the timer that the “ticking” will start and that this component shall become “active”.
	 */
	public void start() {
		fTimer.start();
	}

	/**
	 * Check whether the “ticking” has started and this component is “active”.
	 */
	public boolean isRunning() {
		return fTimer.isRunning();
	}

	/**
	 * Set whether the “ticking” has started and this component is “active”.
	 */
	public void setRunning(final boolean aRunning) {
		if (aRunning) {
			fTimer.start();
		} else {
			fTimer.stop();
		}
	}

	/**
	 * Tell the timer to stop “ticking” for the time being until it is restarted.
	 */
	public void stop() {
		fTimer.stop();
	}

	/**
	 * Toggle the visibility and turn off the timer when hidden.
	 */
	@Override
	public void setVisible(final boolean b) {
		super.setVisible(b);
		if (!b && isRunning()) {
			stop();
		}
	}

	/**
	 * Handle the removal of the Throbber in code and stop the timer if it is
	 * still running.
	 */
	@Override
	public void removeNotify() {
		if (isRunning()) {
			stop();
		}
		super.removeNotify();
	}

	/**
	 * Adjust fill scale when bounds are set.
	 */
	@Override
	public void setBounds(final int x, final int y, final int width, final int height) {
		super.setBounds(x, y, width, height);

		updateFillBoundsScale();
		updateTransform();
	}

	/**
	 * Compute a new transform for centering and scaling the activity indicator
	 * within this component.
	 */
	protected void updateTransform() {
		fTransform = new AffineTransform();

		fTransform.translate(getWidth() / 2.0, getHeight() / 2.0);

		final double scaleXY = getActiveScale();
		fTransform.scale(scaleXY, scaleXY);

		if (fTicksBounds != null) {
			Area b = new Area(fTicksBounds);
			b.transform(fTransform);
			fRelativeTicksBounds = b.getBounds();
		}
	}

	@Override
	protected void paintComponent(Graphics aGraphics) {
		final Graphics2D g = (Graphics2D) aGraphics.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.transform(fTransform);

		if (isRunning()) {
			int j = fTickColorOffset;
			for (int i = 0; i < fTickAreas.length; i++, j++) {
				if (j >= fTickColors.length) j = 0;
				g.setColor(fTickColors[j]);
				g.fill(fTickAreas[i]);
			}

		} else {
			g.setColor(fTickColors[fTickColors.length / 2]);
			for (int i = 0; i < fTickAreas.length; i++) {
				g.fill(fTickAreas[i]);
			}
		}

	}

}
