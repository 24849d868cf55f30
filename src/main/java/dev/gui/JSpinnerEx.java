package dev.gui;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/**
 * Spinner that selects the text of its editor when it gains the focus.
 */
public class JSpinnerEx extends JSpinner {
	static final long serialVersionUID = 8245330216853622613L;

	public JSpinnerEx() {
		super();
		installFocusListener();
	}

	public JSpinnerEx(SpinnerModel model) {
		super(model);
		installFocusListener();
	}

	private void installFocusListener() {
		if (getEditor() instanceof DefaultEditor)
			((DefaultEditor)getEditor()).getTextField().addFocusListener(new SpinnerFocusListener(this));
	}
}
