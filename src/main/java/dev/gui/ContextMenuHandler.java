package dev.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Shows a popup menu over a component on the platform's popup trigger of
 * the mouse, on the context-menu key and on Shift+F10. A menu item can be
 * managed along: it is enabled while the popup has items to show.
 */
public class ContextMenuHandler {

	protected Component fComponent;
	protected JPopupMenu fPopupMenu;
	protected JMenuItem fManagedMenuItem;
	protected boolean fHandleInvisibleComponents;

	/**
	 * @param component the component that gets the popup
	 * @param popupMenu the popup menu
	 * @param managedMenuItem a menu item enabled while the popup has items, or null
	 * @param handleInvisibleComponents whether hidden items of the popup count as items
	 */
	public ContextMenuHandler(Component component, JPopupMenu popupMenu,
		JMenuItem managedMenuItem, boolean handleInvisibleComponents) {
		fComponent = component;
		fPopupMenu = popupMenu;
		fManagedMenuItem = managedMenuItem;
		fHandleInvisibleComponents = handleInvisibleComponents;
		component.addMouseListener(new MouseHandler(this));
		component.addKeyListener(new KeyPressForwarder(this));
	}

	void onPress(MouseEvent e) {
		if (e.isPopupTrigger())
			showPopup(e.getComponent(), e.getPoint());
	}

	void onClick(MouseEvent e) {
		if (e.isPopupTrigger())
			showPopup(e.getComponent(), e.getPoint());
	}

	void onRelease(MouseEvent e) {
		if (e.isPopupTrigger())
			showPopup(e.getComponent(), e.getPoint());
	}

	void handleKeyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU
			|| (e.getKeyCode() == KeyEvent.VK_F10 && e.getModifiers() == KeyEvent.SHIFT_MASK)) {
			e.consume();
			showPopup(e.getComponent(), new Point(0, 0));
		}
	}

	protected void showPopup(Component component, Point point) {
		if (preparePopup(component, point))
			fPopupMenu.show(component, point.x, point.y);
	}

	/**
	 * Called before the popup shows; returns false when there is nothing to
	 * show. Subclasses fill the popup here.
	 */
	protected boolean preparePopup(Component component, Point point) {
		boolean hasItems = false;
		Component[] items = fPopupMenu.getComponents();
		for (int i = 0; i < items.length && !hasItems; i++) {
			hasItems = fHandleInvisibleComponents || items[i].isVisible();
		}
		if (fManagedMenuItem != null)
			fManagedMenuItem.setEnabled(hasItems);
		return hasItems;
	}
}
