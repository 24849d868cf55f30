package dev.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * Password field whose preferred and minimum width can be fixed.
 */
public class JPasswordFieldEx extends JPasswordField {
	static final long serialVersionUID = -6218130559420811275L;

	protected int fPreferredWidth = -1;
	protected int fMinimumWidth = -1;

	public JPasswordFieldEx() {
		super();
	}

	public void setPreferredWidth(int width) {
		fPreferredWidth = width;
		revalidate();
	}

	public void setMinimumWidth(int width) {
		fMinimumWidth = width;
		revalidate();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return (fPreferredWidth > -1) ? new Dimension(fPreferredWidth, size.height) : size;
	}

	@Override
	public Dimension getMinimumSize() {
		Dimension size = super.getMinimumSize();
		return (fMinimumWidth > -1) ? new Dimension(fMinimumWidth, size.height) : size;
	}
}
