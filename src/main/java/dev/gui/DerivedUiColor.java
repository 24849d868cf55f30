/*
 * A Color whose value is read from a UIManager key on each getRGB call, falling back to a fixed
 * color, then lightened or darkened through ColorUtils according to the sign of adjustment.
 */
package dev.gui;

import java.awt.Color;

import javax.swing.UIManager;

public class DerivedUiColor extends Color {

	protected String lafKey;
	protected Color fallbackColor;
	protected float adjustment = 0;
	protected Color lastColor;
	protected Color derivedColor;

	public DerivedUiColor() {
		super(0);
	}

	public DerivedUiColor(String lafKey, float adjustment, Color fallback) {
		this();
		this.lafKey = lafKey;
		this.adjustment = adjustment;
		this.fallbackColor = fallback;
	}

	public DerivedUiColor(String lafKey, float adjustment) {
		this(lafKey, adjustment, null);
	}

	public DerivedUiColor(String lafKey) {
		this(lafKey, 0);
	}

	@Override
	public int getRGB() {
		Color curColor = UIManager.getColor(lafKey);
		if (curColor == null)
			curColor = fallbackColor; // use fallback..
		// The adjusted color is recomputed only when the looked-up color differs from the last
		// one; with neither a UI color nor a fallback, the cached value or 0 is returned.
		if (curColor != null && (lastColor == null || !lastColor.equals(curColor))) {
			derivedColor = curColor;
			lastColor = curColor;

			if (adjustment > 0) {
				derivedColor = ColorUtils.adjustUp(lastColor, adjustment);
			}
			if (adjustment < 0) {
				derivedColor = ColorUtils.adjustDown(lastColor, Math.abs(adjustment));
			}
		}
		return (derivedColor != null) ? derivedColor.getRGB() : 0;
	}
}
