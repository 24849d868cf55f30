package dev.gui;

import javax.swing.JScrollPane;

/**
 * Scroll pane whose scrolling can be switched off: then it shows no scroll
 * bars and ignores the mouse wheel.
 */
public class JScrollPaneEx extends JScrollPane {

	protected boolean fScrollEnabled = true;

	public JScrollPaneEx() {
		super();
	}

	public boolean isScrollEnabled() {
		return fScrollEnabled;
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		fScrollEnabled = scrollEnabled;
		setVerticalScrollBarPolicy(scrollEnabled ? VERTICAL_SCROLLBAR_AS_NEEDED :
			VERTICAL_SCROLLBAR_NEVER);
		setHorizontalScrollBarPolicy(scrollEnabled ? HORIZONTAL_SCROLLBAR_AS_NEEDED :
			HORIZONTAL_SCROLLBAR_NEVER);
		setWheelScrollingEnabled(scrollEnabled);
	}
}
