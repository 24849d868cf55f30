package dev.gui;

import java.awt.event.FocusEvent;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

/**
 * Formatted text field whose text must match a regular expression; it
 * selects its text when it gains the focus.
 */
public class JFormattedTextFieldEx extends JFormattedTextField {
	static final long serialVersionUID = -4904446417460286339L;

	/**
	 * @param format regular expression the text must match
	 */
	public JFormattedTextFieldEx(String format) {
		super(new RegexFormatter(format));
	}

	@Override
	protected void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		// later, as the formatter resets the text on focus gain
		if (e.getID() == FocusEvent.FOCUS_GAINED && !e.isTemporary())
			SwingUtilities.invokeLater(new SelectAllRunnable(this));
	}
}
