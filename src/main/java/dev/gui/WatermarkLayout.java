package dev.gui;

import java.awt.Dimension;
import java.awt.Rectangle;

class WatermarkLayout implements Runnable {
	final WatermarkResizeListener host;
	WatermarkLayout(WatermarkResizeListener host) {
		this.host = host;
	}
	public void run() {
		// pin the watermark to the top-right corner of the content pane
  	Rectangle bounds = host.dialog.getContentPane().getBounds();
  	Dimension dim = host.dialog.fWatermarkComponent.getPreferredSize();
  	host.dialog.fWatermarkComponent.setBounds(bounds.x + bounds.width - dim.width, bounds.y, dim.width, dim.height);
	}
}
