/*
 * Provides a flat button that paints its own rounded background from its model state (pressed and
 * armed, rollover, selected or idle) in one of three styles, then lets JButton draw the text and
 * icon on top. The strip setting widens the painted shape past chosen sides so those edges look
 * square against neighbours. The border is pinned to one shared FlatBorder, the preferred size can
 * be forced to a fixed height and width, and the button never takes focus. When an action without
 * a "Name" value is set, text and mnemonic updates are ignored, which keeps action buttons
 * icon-only.
 */
package dev.gui;

import dev.gui.actions.ActionSupport;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

public class FlatButton extends JButton implements MouseListener {
	static final long serialVersionUID = 6434874530072582869L;

	public static final int DEFAULT_FIXED_HEIGHT = 26;
	public static final int DEFAULT_SIZE = 26;

	/**
	 * A value of -1 means no fixed width; getPreferredSize then makes the width at least the
	 * height.
	 */
	protected int fFixedWidth = -1;
	protected int fFixedHeight = DEFAULT_FIXED_HEIGHT;

	/**
	 * It is told of each action change in setAction while the old action is still current.
	 */
	protected ActionSupport fActionSupport = new ActionSupport(this);

	public static final int STYLE_FILL = 1;
	public static final int STYLE_OUTLINE = 2;
	public static final int STYLE_SHADE = 3;
	protected int fStyle = STYLE_FILL;
	protected int fRadius = 3;

	public static final int STRIP_LEFT = 1;
	public static final int STRIP_RIGHT = 2;
	public static final int STRIP_BOTH = 3;
	public static final int STRIP_ALL = 4;
	/**
	 * STRIP_LEFT has no case in applyStripInsets, so by default the painted bounds stay as they
	 * are.
	 */
	protected int fStrip = STRIP_LEFT;

	/**
	 * When true, the minimum size comes from JButton; when false, it equals the preferred size.
	 */
	protected boolean fRetainMinimumSize = true;

	/**
	 * Shared by every instance; the setBorder override always installs this border, whatever
	 * argument it gets.
	 */
	protected static Border defaultBorder =
		new FlatBorder(ColorUtils.BORDER_TOP, ColorUtils.BORDER_LEFT,
			ColorUtils.BORDER_BOTTOM, ColorUtils.BORDER_RIGHT);

	public FlatButton() {
		this(null);
	}

	public FlatButton(Icon icon) {
		super(icon);
		// Rollover
		addMouseListener(this);
		// Runs updateUI again now that this class's field initializers have run.
		updateUI();
	}

	public int getStyle() {
		return fStyle;
	}

	public void setStyle(int style) {
		if (fStyle != style) {
			fStyle = style;
			repaint();
		}
	}

	public int getRadius() {
		return fRadius;
	}

	public void setRadius(int radius) {
		if (fRadius != radius) {
			fRadius = radius;
			repaint();
		}
	}

	// Which sides will be flat
	public int getStrip() {
		return fStrip;
	}

	public void setStrip(int strip) {
		if (fStrip != strip) {
			fStrip = strip;
			repaint();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D graphics = (Graphics2D)g;
		// Both hints are saved and restored before super.paintComponent, so the text and icon are
		// drawn with the caller's original hints.
		Object oldAntialiasingHint = graphics.getRenderingHint(
			RenderingHints.KEY_ANTIALIASING);
		Object oldRenderingHint = graphics.getRenderingHint(
			RenderingHints.KEY_RENDERING);
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
			RenderingHints.VALUE_RENDER_QUALITY);
		int style = getStyle();
		// getBounds is in parent coordinates, so x and y are zeroed to get a rectangle local to
		// the button.
		Rectangle boundsRect = getBounds();
		boundsRect.x = 0;
		boundsRect.y = 0;
		// Make a bit smaller so we show with borders
		--boundsRect.height;
		--boundsRect.width;
		// The arc diameter is twice the corner radius; for example, radius 3 gives 6.
		int intraDiameter = 2 * fRadius;
		applyStripInsets(boundsRect);
		// The checks run in priority order: pressed-and-armed first, then rollover, then selected.
		// A press dragged off the button is no longer armed, so it falls through to the rollover
		// or selected look.
		if (getModel().isPressed() && getModel().isArmed()) {
			if (style == STYLE_FILL) {
				// STYLE_FILL fills the full component size with round corners, ignoring the shrunk
				// and strip-adjusted rectangle that the outline and shade styles use.
				graphics.setPaint(ColorUtils.createGradient(ColorUtils.PRESSED, getSize()));
				g.fillRoundRect(0, 0, getWidth(), getHeight(),
					intraDiameter, intraDiameter);
			}
			if (style == STYLE_OUTLINE)
				ColorUtils.paintOutline(graphics, ColorUtils.PRESSED,
					boundsRect, fRadius);
			if (style == STYLE_SHADE)
				ColorUtils.paintShade(graphics, ColorUtils.PRESSED,
					boundsRect, fRadius);
		}
		else if (getModel().isRollover()) {
			if (style == STYLE_FILL) {
				graphics.setPaint(ColorUtils.createGradient(ColorUtils.ROLLOVER, getSize()));
				g.fillRoundRect(0, 0, getWidth(), getHeight(),
					intraDiameter, intraDiameter);
			}
			if (style == STYLE_OUTLINE)
				ColorUtils.paintOutline(graphics, ColorUtils.ROLLOVER,
					boundsRect, fRadius);
			if (style == STYLE_SHADE)
				ColorUtils.paintShade(graphics, ColorUtils.ROLLOVER,
					boundsRect, fRadius);
		}
		else if (getModel().isSelected()) {
			if (style == STYLE_FILL) {
				graphics.setPaint(ColorUtils.createGradient(ColorUtils.SELECTED, getSize()));
				g.fillRoundRect(0, 0, getWidth(), getHeight(),
					intraDiameter, intraDiameter);
			}
			if (style == STYLE_OUTLINE)
				ColorUtils.paintOutline(graphics, ColorUtils.SELECTED,
					boundsRect, fRadius);
			if (style == STYLE_SHADE)
				ColorUtils.paintShade(graphics, ColorUtils.SELECTED,
					boundsRect, fRadius);
		}
		else {
			// In the idle state STYLE_FILL paints nothing, and configureFlatLook turns off
			// content-area filling, so the parent shows through.
			if (style == STYLE_OUTLINE)
				ColorUtils.paintOutline(graphics,
					ColorUtils.outlineColor(getBackground(), .95),
					boundsRect, fRadius);
			if (style == STYLE_SHADE)
				ColorUtils.paintShade(graphics,
					ColorUtils.shadeColor(getBackground(), .99),
					boundsRect, fRadius);
		}
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			oldAntialiasingHint);
		graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
			oldRenderingHint);
		// Called last so the label and icon land on top of the custom background.
		super.paintComponent(g);
	}

	// Extends the painted bounds past the flat sides so their corners fall outside
	protected void applyStripInsets(Rectangle boundsRect) {
		// For example, with radius 3 and a width of 39 after shrinking, STRIP_BOTH gives x = -3
		// and width 45, pushing both rounded ends out of view. STRIP_RIGHT gives width 42, pushing
		// only the right end out. STRIP_LEFT and unknown values leave the rectangle unchanged.
		switch (getStrip()) {
		case STRIP_RIGHT:
			boundsRect.width += fRadius;
			break;
		case STRIP_BOTH:
			boundsRect.x -= fRadius;
			boundsRect.width += 2 * fRadius;
			break;
		case STRIP_ALL:
			boundsRect.x -= fRadius;
			boundsRect.width += fRadius;
			break;
		}
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// For example, with the default fixed height of 26, an icon-only preferred size of 16x22
		// becomes 26x22 in height, then 26x26 once the width is raised to match.
		if (fFixedHeight > -1) size.height = fFixedHeight;
		if (fFixedWidth > -1) size.width = fFixedWidth;
		else size.width = Math.max(size.width, size.height);
		return size;
	}

	public boolean isRetainMinimumSize() {
		return fRetainMinimumSize;
	}

	public void setRetainMinimumSize(boolean retainMinimumSize) {
		fRetainMinimumSize = retainMinimumSize;
	}

	@Override
	public Dimension getMinimumSize() {
		// Without retention, layouts cannot shrink the button below its preferred size.
		return isRetainMinimumSize() ? super.getMinimumSize() :
			getPreferredSize();
	}

	@Override
	public void updateUI() {
		// super.updateUI can reset properties from the look and feel, so the flat settings and
		// border are applied again after each change of look and feel.
		super.updateUI();
		configureFlatLook();
		setBorder(defaultBorder);
	}

	@Override
	public void setBorder(Border border) {
		// Ignore
		super.setBorder(defaultBorder);
	}

	@Override
	public void setAction(Action a) {
		// This runs before super.setAction, so getAction still returns the old action here.
		fActionSupport.actionChanged(a, getAction());
		super.setAction(a);
	}

	private static final String actionKey = "Name";

	@Override
	public void setText(String text) {
		// The key matches Action.NAME. When the action has no name, text pushed from it, or from
		// any caller, is dropped.
		if (getAction() == null ||
			(getAction().getValue(actionKey) != null))
			super.setText(text);
	}

	@Override
	public void setMnemonic(int mnemonic) {
		// Mnemonics follow the same rule as text, so an unnamed action leaves no mnemonic on an
		// icon-only button.
		if (getAction() == null ||
			(getAction().getValue(actionKey) != null))
			super.setMnemonic(mnemonic);
	}

	protected void configureFlatLook() {
		setContentAreaFilled(false);
		setDefaultCapable(false);
		setFocusPainted(false);
		setRequestFocusEnabled(false);
		// Not focusable, so clicking the button never takes keyboard focus from other components.
		setFocusable(false);
		setRolloverEnabled(true);
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		// After removal from the hierarchy no mouse-exit event will arrive, so the hover state and
		// model rollover are cleared here. A null event is accepted because mouseExited does not
		// read it.
		mouseExited(null);
		getModel().setRollover(false);
	}

	public void mouseClicked(MouseEvent e) {
		setHoverState(false);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		setHoverState(true);
	}

	public void mouseExited(MouseEvent e) {
		setHoverState(false);
	}

	/**
	 * Left empty as a hook; every mouse handler above reports hover changes only through this
	 * method.
	 */
	public void setHoverState(boolean rollover) {
	}

	public int getFixedHeight() {
		return fFixedHeight;
	}

	public void setFixedHeight(int fixedHeight) {
		// Nothing is revalidated here, so a new fixed size takes effect at the next layout.
		fFixedHeight = fixedHeight;
	}

	public int getFixedWidth() {
		return fFixedWidth;
	}

	public void setFixedWidth(int fixedWidth) {
		fFixedWidth = fixedWidth;
	}
}
