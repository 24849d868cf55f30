package dev.kit.appshell.comp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the selection of the target when an action is performed
 */
class ClearActionListener implements ActionListener {
	final SelectionField target;

	ClearActionListener(SelectionField target) {
		this.target = target;
	}

	public void actionPerformed(ActionEvent e) {
		target.setSelection(null);
	}
}
