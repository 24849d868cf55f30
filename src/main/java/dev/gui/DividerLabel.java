/*
 * Provides a JLabel for section dividers: it defaults to bold text and a foreground derived from
 * the look-and-feel label color. Its style and divider color are stored here for the shared
 * DividerLabelUI to use. Font style and size increment are applied in setFont, so every font the
 * label receives is rewritten with them. Changing either setting calls updateUI, which installs
 * the shared UI again. Preferred and minimum heights get a small floor so an empty divider still
 * takes up space.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;

public class DividerLabel extends JLabel {
	static final long serialVersionUID = 8608607670562129132L;

	/**
	 * One UI instance is shared by every divider label, and updateUI installs it without
	 * consulting UIManager.
	 */
	private static DividerLabelUI labelUI = new DividerLabelUI();

	protected Color fDividerColor;
	protected int fFontStyle = -1;
	protected int fFontIncrement = 0;

	public static final int FONT_STYLE_UNSET = -1;

	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_ONE_LINE = 1;
	public static final int STYLE_TWO_LINES = 2;

	public static final int DIVIDER_NONE = 0;
	public static final int DIVIDER_LINE = 1;
	public static final int DIVIDER_DOUBLE = 2;
	/**
	 * This shares the value 2 with DIVIDER_DOUBLE and STYLE_TWO_LINES, so checks on fStyle cannot
	 * tell these three apart.
	 */
	public static final int DIVIDER_DOUBLE_TOP = 2;
	public static final int DIVIDER_THICK = 3;
	public static final int DIVIDER_HEAVY = 4;

	public DividerLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		initialize();
	}

	public DividerLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		initialize();
	}

	public DividerLabel(String text) {
		super(text);
		initialize();
	}

	public DividerLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
		initialize();
	}

	public DividerLabel(Icon image) {
		super(image);
		initialize();
	}

	public DividerLabel() {
		initialize();
	}

	private static final String colorName = "Label.foreground";
	
	private void initialize() {
		// The field starts at FONT_STYLE_UNSET, so this is a change and triggers updateUI.
		setFontStyle(Font.BOLD);
		
		// The foreground follows the look-and-feel "Label.foreground" key, adjusted by -0.3
		// through DerivedUiColor.
		setForeground(new DerivedUiColor(colorName, -0.3f));
	}

	@Override
	public void setFont(Font f) {
		// For example, a 12-point plain font with style BOLD and increment 2 becomes 14-point
		// bold. Wrapping it in FontUIResource marks it as a look-and-feel value, which UI
		// delegates may replace. With the style unset and no increment, the font passes through
		// unchanged.
		if (f != null && ((fFontStyle != FONT_STYLE_UNSET) ||
			(fFontIncrement != 0)))
			super.setFont(new FontUIResource(f.deriveFont(
				(fFontStyle != FONT_STYLE_UNSET) ? fFontStyle : f.getStyle(),
				f.getSize() + fFontIncrement)));
		else super.setFont(f);
	}

	public Color getDividerColor() {
		return fDividerColor;
	}

	public void setDividerColor(Color dividerColor) {
		fDividerColor = dividerColor;
		repaint();
	}

	@Override
	public void updateUI() {
		setUI(labelUI);
	}

	public int getFontStyle() {
		return fFontStyle;
	}

	public void setFontStyle(int fontStyle) {
		if (fFontStyle != fontStyle) {
			fFontStyle = fontStyle;
			// Only a real change triggers updateUI, so setting the same style twice costs nothing.
			updateUI();
		}
	}

	public int getFontIncrement() {
		return fFontIncrement;
	}

	public void setFontIncrement(int fontIncrement) {
		if (fFontIncrement != fontIncrement) {
			fFontIncrement = fontIncrement;
			updateUI();
		}
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// Labels can have zero size preference when empty
		if (size.height == 0) size.height = 4;
		// Values 2, 3 and 4 get four extra pixels; for example, an empty label with style 3
		// prefers height 4 + 4 = 8.
		if (fStyle == STYLE_TWO_LINES || fStyle == DIVIDER_THICK ||
			fStyle == DIVIDER_THICK || fStyle == DIVIDER_HEAVY)
			size.height += 4;
		return size;
	}

	@Override
	public Dimension getMinimumSize() {
		Dimension size = super.getMinimumSize();
		// Applies the same four-pixel floor as the preferred size, but without the per-style extra
		// height.
		if (size.height == 0) size.height = 4;
		return size;
	}

	protected int fStyle = STYLE_PLAIN;

	public int getStyle() {
		return fStyle;
	}

	public void setStyle(int style) {
		if (fStyle != style) {
			fStyle = style;
			// Preferred height depends on the style, so the layout must be redone and not only
			// repainted.
			revalidate();
			repaint();
		}
	}
}
