package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * An action shown in a toolbar as a label and a combo box; choosing an item
 * of the combo box performs the action.
 */
public abstract class ToolbarSelectorAction extends BasicAction {

	protected JLabel fLabel = new JLabel();
	protected JComboBox fComboBox = new JComboBox();

	public ToolbarSelectorAction() {
		fLabel.setLabelFor(fComboBox);
		fComboBox.addActionListener(this);
	}

	public JLabel getLabel() {
		return fLabel;
	}

	public JComboBox getComboBox() {
		return fComboBox;
	}
}
