/*
 * Draws a yellow outline over one or more components in the popup layer of their root pane, blinks
 * it, then removes itself. showHighlight places it and starts the invoker; each actionPerformed
 * call toggles visibility and restarts it until step reaches 10. The active flag stops repeated
 * show or hide calls from acting twice.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public class HighlightOverlay extends JComponent implements ActionListener {

protected JComponent[] components;
protected DelayedInvoker invoker = new DelayedInvoker(250, this);
protected boolean active = false;
protected int step = 0;

public HighlightOverlay(JComponent component) {
	this(new JComponent[] {component});
}
public HighlightOverlay(JComponent[] components) {
	this.components = components;
	setBorder(new LineBorder(Color.YELLOW));
	setFocusable(false);
	setEnabled(false);
}

public boolean isOpaque() {
	return false;
}

public Rectangle getHighlightBounds() {
	// Needs at least one component; the union is in the first component's parent coordinates, and
	// several components get 2 extra pixels on each side.
	Rectangle answer = new Rectangle(components[0].getBounds());
	// remaining
	for (int index = 1; index < components.length; index++) {
		answer.add(components[index].getBounds());
	}
	if (components.length > 1)
		answer.grow(2, 2);
	return answer;
}

public void refresh() {
	this.showHighlight();
}
public boolean isActive() {
	return this.active;
}
public void showHighlight() {
	if (!active) {
		RootPaneContainer parent = (RootPaneContainer)SwingUtilities.getAncestorOfClass(RootPaneContainer.class, components[0]);
		if (parent != null) {
			active = true;
			setBounds(SwingUtilities.convertRectangle(components[0].getParent(), getHighlightBounds(), parent.getLayeredPane()));
			parent.getLayeredPane().add(this, JLayeredPane.POPUP_LAYER);
			invoker.start();
		}
	}
}

public void hideHighlight() {
	if (active) {
		invoker.stop();
		// the layered pane that holds the overlay, even once the component has left its window
		Container layer = getParent();
		if (layer != null) {
			layer.remove(this);
			layer.repaint(getX(), getY(), getWidth(), getHeight());
		}
		
		step = 0;
		active = false;
	}
}

public void actionPerformed(ActionEvent event) {
	if (step >= 10) {
		// hide and abandon
		hideHighlight();
	} else {
		// blink
		if (step++ % 2 == 0) {
			setVisible(false);
		} else {
			setVisible(true);
		}
		invoker.start();
	}
}

}
