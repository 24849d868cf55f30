/*
 * Wraps another border and reserves room on its right edge for a row of 12-pixel action icons,
 * followed by a sort icon. State 1 selects the ascending icon and state 2 the descending one.
 * Insets are built from the delegate on first request and cached until the state changes. Painting
 * draws the delegate, then the icons, and stores the icon strip's rectangle in the renderer's
 * bounds.
 */
package com.jp.comp.grid.sort;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/** 
 * A {@link javax.swing.border.Border border} used
 * by the {@link com.jp.comp.grid.JGrid grid}.
 */
public class SortHeaderBorder implements Border, UIResource {
	protected Border delegate;
	protected Insets cachedInsets;
	protected int state;
	private final SortHeaderRenderer renderer;

	public SortHeaderBorder(SortHeaderRenderer renderer, Border delegate) {
		this.renderer = renderer;
		this.delegate = delegate;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		if (this.state != state) {
			this.state = state;
			cachedInsets = null;
		}
	}

	public Insets getBorderInsets(Component c) {
		if (cachedInsets == null) {
			// Cloned so that widening the insets does not alter the object the delegate returned.
			cachedInsets = (Insets) delegate.getBorderInsets(c).clone();
			cachedInsets.left = Math.max(cachedInsets.left, 2);
			cachedInsets.right = Math.max(cachedInsets.right, 2);
			// Example: delegate right inset 1, two active actions, state 2 and a descIcon 8 wide
			// give max(1, 2) + 24 + 8 = 34.
			cachedInsets.right += renderer.countActive() * 12;

			switch (state) {
			case 1:
				cachedInsets.right += renderer.ascIcon.getIconWidth();
				if (SortHeaderRenderer.renderCount != 0) {
					cachedInsets.right += renderer.descIcon.getIconWidth();
				}
				break;
			case 2:
					cachedInsets.right += renderer.descIcon.getIconWidth();
				break;
			default:
			}
		}

		return cachedInsets;
	}

	public boolean isBorderOpaque() {
		return delegate.isBorderOpaque();
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		Icon i = null;
		delegate.paintBorder(c, g, x, y, w, h);

		switch (state) {
		case 1:
			i = renderer.ascIcon;
			break;
		case 2:
			i = renderer.descIcon;
			break;
		default:
		}

		int active = renderer.countActive();
		Insets ins = getBorderInsets(c);

		int x2 = x + w - ins.right;
		// Centers the 12-pixel icons vertically; a height of 20 puts them 4 pixels down.
		int y2 = y + (h - 12) / 2;

		renderer.bounds.setRect(
			c.getLocation().x + w - ins.right,
			c.getLocation().y + (h - 12) / 2,
			active * 12,
			12.0
		);

		for (int j = 0; j < renderer.actions.size(); j++) {
			BasicAction a = (BasicAction) renderer.actions.get(j);
			if (a.isActive()) {
				a.getIcon().paintIcon(c, g, x2, y2);
				x2 += 12;
			}
			if(SortHeaderRenderer.renderCount != 0) {
				break;
			}
		}
		
		// The sort icon goes right after the last action icon drawn; states other than 1 and 2
		// draw none.
		if (i != null) {
			i.paintIcon(c, g, x2, y2);
		}
	}
}
