package dev.gui;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;

/**
 * Label with a style: plain, or bold for titles.
 */
public class JLabelEx extends JLabel {

	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;

	protected int fLabelStyle = STYLE_PLAIN;

	public JLabelEx() {
		super();
	}

	public void setLabelStyle(int labelStyle) {
		if (fLabelStyle != labelStyle) {
			fLabelStyle = labelStyle;
			updateUI();
		}
	}

	@Override
	public void setFont(Font f) {
		if (f != null && fLabelStyle == STYLE_BOLD)
			super.setFont(new FontUIResource(f.deriveFont(Font.BOLD)));
		else super.setFont(f);
	}
}
