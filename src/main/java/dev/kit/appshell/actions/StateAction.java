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

	/** Sets the icon shown while the state is off. */
	public void setOffIcon(Icon icon) {
		fOffIcon = icon;
		setIcon(icon);
	}

	/** Sets the icon shown while the state is on. */
	public void setOnIcon(Icon icon) {
		fOnIcon = icon;
	}

	/** Returns the state of the target. */
	public abstract boolean isSelected(Object target);

	/** Sets the state of the target. */
	public abstract void setSelected(Object target, boolean selected);

	/** Shows the state of the target: selection and icon. */
	public void updateState(Object target) {
		boolean selected = isSelected(target);
		putValue(Action.SELECTED_KEY, Boolean.valueOf(selected));
		if (selected && fOnIcon != null)
			setIcon(fOnIcon);
		else if (fOffIcon != null)
			setIcon(fOffIcon);
	}

	/** Switches the state of the target, the source of the event. */
	public void actionPerformed(ActionEvent e) {
		setSelected(e.getSource(), !isSelected(e.getSource()));
		updateState(e.getSource());
	}
}
