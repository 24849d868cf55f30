package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * An action with an on/off state kept by its target, shown by a toggle
 * button. Performing the action switches the state; the action shows the
 * state through Action.SELECTED_KEY and through its icon, one for each
 * state.
 */
public abstract class StateAction extends BasicAction {

	protected Icon fOffIcon;
	protected Icon fOnIcon;

	/** Sets the name of the action. */
	public void b(String name) {
		setName(name);
	}

	/** Sets the description of the action, shown as its tool tip. */
	public void c(String description) {
		setDescription(description);
	}

	/** Sets the icon shown while the state is off. */
	public void b(Icon icon) {
		fOffIcon = icon;
		setIcon(icon);
	}

	/** Sets the icon shown while the state is on. */
	public void a(Icon icon) {
		fOnIcon = icon;
	}

	/** Returns the state of the target. */
	public abstract boolean b(Object target);

	/** Sets the state of the target. */
	public abstract void a(Object target, boolean selected);

	/** Shows the state of the target: selection and icon. */
	public void a(Object target) {
		boolean selected = b(target);
		putValue(Action.SELECTED_KEY, Boolean.valueOf(selected));
		if (selected && fOnIcon != null)
			setIcon(fOnIcon);
		else if (fOffIcon != null)
			setIcon(fOffIcon);
	}

	/** Switches the state of the target, the source of the event. */
	public void actionPerformed(ActionEvent e) {
		a(e.getSource(), !b(e.getSource()));
		a(e.getSource());
	}
}
