package dev.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JViewport;

/**
 * Viewport that takes the background of its view when it accepts the view,
 * so that the area the view leaves free (below the rows of a table, say)
 * looks like the view.
 */
public class ViewBackgroundViewport extends JViewport {

	public ViewBackgroundViewport() {
		super();
	}

	/**
	 * Tells whether the viewport takes the background of the view; by default
	 * for every view.
	 */
	protected boolean accept(Component c) {
		return true;
	}

	@Override
	public Color getBackground() {
		Component view = getView();
		if (view != null && accept(view)) return view.getBackground();
		return super.getBackground();
	}
}
