/*
 * Button whose minimum and preferred sizes follow the owner model's content component, so it
 * always measures the same as that content.
 */
package com.jp.comp.grid.panel;

import java.awt.Dimension;

import javax.swing.JButton;

@SuppressWarnings("serial")
class PanelSizedButton extends JButton {
	private final GridPanelModel owner;

	PanelSizedButton(GridPanelModel owner) {
		this.owner = owner;
	}

	@Override
	public Dimension getMinimumSize() {
		return owner.content.getMinimumSize();
	}

	@Override
	public Dimension getPreferredSize() {
		return owner.content.getPreferredSize();
	}
}
