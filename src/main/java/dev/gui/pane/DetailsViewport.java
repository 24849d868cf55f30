/*
 * Viewport bound to a TextDetailsPane whose accept check passes only while that pane's details
 * label text is blank.
 */
package dev.gui.pane;

import dev.gui.ViewBackgroundViewport;
import dev.util.StringUtil;

import java.awt.Component;

class DetailsViewport extends ViewBackgroundViewport {
	@Override
	protected boolean accept(Component c) {
		return StringUtil.isBlank(pane.lblDetails.getText());
	}

	DetailsViewport(TextDetailsPane pane) {
		this.pane = pane;
	}

	final TextDetailsPane pane;
}
