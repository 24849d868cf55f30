package dev.gui;

import javax.swing.JPanel;

/**
 * Panel that takes part in a bean context: it sets up its resources when it
 * joins one and releases them when it leaves.
 */
public class JCPanel extends JPanel {
	static final long serialVersionUID = -1822539520264404476L;

	protected PanelResourceAdapter fBeanContextChild = new PanelResourceAdapter(this);

	/** Called when the panel joins a bean context. */
	protected void initializeResources() {
	}

	/** Called when the panel leaves its bean context. */
	protected void releaseResources() {
	}
}
