package dev.gui.border;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * Line border of a colour and thickness, with square or round corners.
 */
public class LineBorderEx extends LineBorder {

	public LineBorderEx(Color color, int thickness, boolean roundedCorners) {
		super(color, thickness, roundedCorners);
	}
}
