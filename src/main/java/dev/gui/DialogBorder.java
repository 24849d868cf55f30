/*
 * Empty border with 5 pixels left and right; when JCDialog reports compact layout, each of the
 * three getBorderInsets variants sets top to GAP - PADDING, so callers get the same insets
 * whichever variant they use.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class DialogBorder extends EmptyBorder {
  static final int GAP = 16;
  static final int PADDING = 6;
	final OkCancelHelpDialog dialog;
	public DialogBorder(OkCancelHelpDialog dialog) {
		super(0,5,0,5);
		this.dialog = dialog;
	}
	public Insets getBorderInsets(Component c) {
		Insets insets = super.getBorderInsets(c);
		// extra space above in compact layout
		if (JCDialog.isCompactLayout()) {
			// 16 - 6 gives 10 pixels above; otherwise top stays 0.
			insets.top = GAP - PADDING;
		}
		return insets; 
	}
	
	public Insets getBorderInsets(Component c, Insets insets) {
		Insets answer = super.getBorderInsets(c, insets);
		// extra space above in compact layout
		if (JCDialog.isCompactLayout()) {
			answer.top = GAP - PADDING;
		}
		return answer; 
	}
	
	public Insets getBorderInsets() {
		Insets insets = super.getBorderInsets();
		// extra space above in compact layout
		if (JCDialog.isCompactLayout()) {
			insets.top = GAP - PADDING;
		}
		return insets; 
	}
}
