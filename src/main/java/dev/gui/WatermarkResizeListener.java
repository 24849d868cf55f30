package dev.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

/**
 * Keeps the watermark of a dialog in place when the dialog is resized.
 */
class WatermarkResizeListener extends ComponentAdapter {
	final JCDialog dialog;

	WatermarkResizeListener(JCDialog dialog) {
		this.dialog = dialog;
		dialog.addComponentListener(this);
	}

	@Override
	public void componentResized(ComponentEvent e) {
		if (dialog.fWatermarkComponent != null)
			SwingUtilities.invokeLater(new WatermarkLayout(this));
	}
}
