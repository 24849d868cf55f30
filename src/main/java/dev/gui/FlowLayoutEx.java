package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components of a container out in one column, one
 * component a line, with a gap between the lines. Each line is aligned
 * (LEFT, CENTER, RIGHT) or, with fill set, stretched to the width of the
 * container; the column as a whole sits at the TOP, CENTER or BOTTOM.
 */
public class FlowLayoutEx implements LayoutManager {

	public static final int TOP = 0;
	public static final int CENTER = 1;
	public static final int BOTTOM = 2;

	public static final int LEFT = 0;
	public static final int RIGHT = 2;

	protected int fAlignment;
	protected int fHgap;
	protected int fVgap;
	protected int fLineAlignment = LEFT;
	protected boolean fFill = false;

	public FlowLayoutEx(int alignment, int hgap, int vgap) {
		fAlignment = alignment;
		fHgap = hgap;
		fVgap = vgap;
	}

	public void setLineAlignment(int lineAlignment) {
		fLineAlignment = lineAlignment;
	}

	public void setFill(boolean fill) {
		fFill = fill;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return layoutSize(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return layoutSize(parent, false);
	}

	private Dimension layoutSize(Container parent, boolean preferred) {
		synchronized (parent.getTreeLock()) {
			int width = 0;
			int height = 0;
			int lines = 0;
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (c.isVisible()) {
					Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
					width = Math.max(width, d.width);
					height += d.height;
					lines++;
				}
			}
			if (lines > 1)
				height += (lines - 1) * fVgap;
			Insets insets = parent.getInsets();
			return new Dimension(width + insets.left + insets.right + 2 * fHgap,
				height + insets.top + insets.bottom);
		}
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			int width = parent.getWidth() - insets.left - insets.right - 2 * fHgap;
			int free = parent.getHeight() - insets.top - insets.bottom
				- (preferredLayoutSize(parent).height - insets.top - insets.bottom);
			int y = insets.top;
			if (free > 0 && fAlignment == CENTER)
				y += free / 2;
			else if (free > 0 && fAlignment == BOTTOM)
				y += free;
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = c.getPreferredSize();
				int w = fFill ? width : Math.min(d.width, width);
				int x = insets.left + fHgap;
				if (!fFill && fLineAlignment == CENTER)
					x += (width - w) / 2;
				else if (!fFill && fLineAlignment == RIGHT)
					x += width - w;
				c.setBounds(x, y, w, d.height);
				y += d.height + fVgap;
			}
		}
	}
}
