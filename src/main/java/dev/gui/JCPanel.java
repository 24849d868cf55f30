package dev.gui;

import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;

import javax.swing.JPanel;

/**
 * Panel that takes part in a bean context: it sets up its resources when it
 * joins one and releases them when it leaves.
 */
public class JCPanel extends JPanel implements BeanContextProxy {
	static final long serialVersionUID = -1822539520264404476L;

	protected PanelResourceAdapter fBeanContextChild = new PanelResourceAdapter(this);

	public BeanContextChild getBeanContextProxy() {
		return fBeanContextChild;
	}

	/** Called when the panel joins a bean context. */
	protected void initializeResources() {
	}

	/** Called when the panel leaves its bean context. */
	protected void releaseResources() {
	}
}
