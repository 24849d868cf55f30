package dev.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Mouse listener that shows the component popup menu of the component it
 * listens to on the platform's popup trigger.
 */
public class PopupHandler extends MouseAdapter {

	public PopupHandler() {
		super();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		handlePopupTrigger(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		handlePopupTrigger(e);
	}

	protected void handlePopupTrigger(MouseEvent e) {
		if (e.isPopupTrigger() && e.getComponent() instanceof JComponent) {
			JPopupMenu menu = ((JComponent)e.getComponent()).getComponentPopupMenu();
			if (menu != null) {
				preparePopup(e.getComponent(), menu, e.getPoint());
				// the look and feel may have shown it already
				if (!menu.isVisible())
					menu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/** Called before the popup menu shows at the point. */
	public void preparePopup(Component source, JPopupMenu menu, Point point) {
	}
}
