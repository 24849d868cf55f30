/*
 * Requests focus for a component when it is shown, either at once or, when focusOnShow is set,
 * through a FocusRequestTask queued on the event dispatch thread.
 */
package dev.gui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class FocusOnShowListener extends ComponentAdapter {


/**
 * Whether the focus is requested later on the event dispatch thread.
 */
	protected boolean focusOnShow = false;
	protected Component component;
/**
 * @param comp
 */
	public FocusOnShowListener(Component comp) {
		this(comp, false);
	}
/**
 * @param component
 * @param focusOnShow
 */
	public FocusOnShowListener(Component component, boolean focusOnShow) {
		this.component = component;
		this.focusOnShow = focusOnShow;
	}

 	@Override
 	public void componentShown(ComponentEvent e) {
 		if (focusOnShow) {
			SwingUtilities.invokeLater(
				new FocusRequestTask(this)
			);
 		} else {
 			requestComponentFocus();
 		}
 		
	}
	
	private void requestComponentFocus() {
        if (this.component instanceof JComponent) {
            boolean used = ((JComponent) this.component).requestDefaultFocus();
            // requestDefaultFocus returns false when there is no default focus target, so the
            // component itself takes focus instead.
            if (!used) {
	            this.component.requestFocus();
	        }
        } else {
            this.component.requestFocus();
        }
	}


	/**
	 * Static entry into the private focus request, reachable from other classes in this package.
	 */
	static void requestComponentFocus(FocusOnShowListener l) {
		l.requestComponentFocus();
	}

}
