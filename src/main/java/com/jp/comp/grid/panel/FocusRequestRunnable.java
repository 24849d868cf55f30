/*
 * Runnable queued by TabSelectionListener that moves keyboard focus to its panel's first field.
 */
package com.jp.comp.grid.panel;

class FocusRequestRunnable implements Runnable {
	private final TabSelectionListener owner;

	FocusRequestRunnable(TabSelectionListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		TabSelectionListener.getPanel(owner).firstField.requestFocus();
	}
}
