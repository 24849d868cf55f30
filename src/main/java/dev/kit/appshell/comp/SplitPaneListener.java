package dev.kit.appshell.comp;

import java.awt.Component;
import java.util.EventListener;

/**
 * Listeners of this type can be added to a <code>SmartSplitPane</code> instance
 * which informs the interested party about changes of the components in the
 * split pane.
 */
public interface SplitPaneListener extends EventListener {
	public void onComponentAdded(SmartSplitPane source, Component component);

	public void onComponentRemoved(SmartSplitPane source, Component component);

	public void onComponentMoved(SmartSplitPane source, Component component);
}
