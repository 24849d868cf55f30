/*
 * Settings subclass whose bean context resource hooks call the panel's initializeResources and
 * releaseResources.
 */
package dev.gui;

import dev.Settings;

class PanelResourceAdapter extends Settings {
	final JCPanel panel;
	PanelResourceAdapter(JCPanel panel) {
		this.panel = panel;
	}
	protected void initializeBeanContextResources() {
		this.panel.initializeResources();
	}
  protected void releaseBeanContextResources() {
		this.panel.releaseResources();
  }
}
