package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Text field that selects its text when it gains the focus, can fix its
 * preferred and minimum width and can complete its text from a list
 * (Ctrl+Space). A required field shows a marker at its right end.
 */
public class JTextFieldEx extends JTextField implements RequiredField {
	static final long serialVersionUID = 3071863436284413577L;

	protected boolean fSelectAllOnFocus = true;
	/** Set to skip the selection on the next focus gain only. */
	protected boolean fIgnoreOnceSelectAllOnFocusGain = false;
	protected boolean fSelectionPending = false;
	protected int fPreferredWidth = -1;
	protected int fMinimumWidth = -1;
	protected TextCompletionHandler fCompletionHandler;
	/** Marker drawn at the right end of a required field, or null. */
	protected String fRequiredMarker;

	public JTextFieldEx() {
		super();
	}

	public JTextFieldEx(String text) {
		super(text);
	}

	public JTextFieldEx(int columns) {
		super(columns);
	}

	public JTextFieldEx(String text, int columns) {
		super(text, columns);
	}

	public JTextFieldEx(Document doc, String text, int columns) {
		super(doc, text, columns);
	}

	public String getFieldText() {
		return getText();
	}

	public void setFieldText(String text) {
		setText(text);
	}

	/** Inserts text at a position of the field text. */
	public void insertText(String text, int position) {
		try {
			getDocument().insertString(position, text, null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public void setSelectAllOnFocus(boolean selectAllOnFocus) {
		fSelectAllOnFocus = selectAllOnFocus;
	}

	/** True between a focus gain and the restoring of the selection. */
	public boolean isSelectionPending() {
		return fSelectionPending;
	}

	/** Sets the selection after a focus gain: all text when select-all-on-focus is on. */
	protected void restoreSelection() {
		if (fSelectAllOnFocus)
			selectAll();
	}

	@Override
	protected void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		if (e.getID() == FocusEvent.FOCUS_GAINED && !e.isTemporary()) {
			if (fIgnoreOnceSelectAllOnFocusGain) {
				fIgnoreOnceSelectAllOnFocusGain = false;
			} else {
				fSelectionPending = true;
				// after the caret has been placed by a mouse press
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						fSelectionPending = false;
						restoreSelection();
					}
				});
			}
		}
	}

	/** Sets the texts offered by Ctrl+Space. */
	public void setCompletions(String[] completions) {
		if (fCompletionHandler == null)
			fCompletionHandler = new SelectAllOnFocusField(this, this);
		fCompletionHandler.setCompletions(completions);
	}

	public void setPreferredWidth(int width) {
		fPreferredWidth = width;
		revalidate();
	}

	public void setMinimumWidth(int width) {
		fMinimumWidth = width;
		revalidate();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return (fPreferredWidth > -1) ? new Dimension(fPreferredWidth, size.height) : size;
	}

	@Override
	public Dimension getMinimumSize() {
		Dimension size = super.getMinimumSize();
		return (fMinimumWidth > -1) ? new Dimension(fMinimumWidth, size.height) : size;
	}

	public void setRequiredMarker(String marker) {
		fRequiredMarker = marker;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (fRequiredMarker != null) {
			FontMetrics fm = g.getFontMetrics();
			Insets insets = getInsets();
			g.setColor(Color.red);
			g.drawString(fRequiredMarker, getWidth() - insets.right - fm.stringWidth(fRequiredMarker), insets.top + fm.getAscent());
		}
	}
}
