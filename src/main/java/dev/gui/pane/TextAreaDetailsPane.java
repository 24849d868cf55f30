/*
 * Read-only, non-wrapping text area in a scroll pane, with an optional label above it that shows
 * only when label text is set.
 */
package dev.gui.pane;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextAreaDetailsPane extends JPanel {

	protected JScrollPane scrollPane = new JScrollPane();
	protected JTextArea textArea = new JTextArea();
	protected JLabel lblDetails = new JLabel();

	public TextAreaDetailsPane() {
		this(null);
	}

	public TextAreaDetailsPane(String text) {
		setLayout(new BorderLayout());

		textArea.setEditable(false);
		textArea.setLineWrap(false);
		scrollPane.getViewport().add(textArea);

		lblDetails.setVisible(false);
		// strings[1] is BorderLayout's "North" and strings[0] its "Center", so the label sits
		// above the scrolling text.
		add(lblDetails, strings[1]);  //$NON-NLS-1$
		add(scrollPane, strings[0]);  //$NON-NLS-1$

		setText(text);
		updateUI();
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#updateUI()
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		// JPanel's constructor calls updateUI before this class's field initializers run, so
		// textArea is still null on that first call.
		if (textArea != null) {
			textArea.setFont(textArea.getFont().deriveFont(12f));
		}
	}

	public String getLblDetails() {
		return lblDetails.getText();
	}

	public void setLblDetails(String lblText) {
		lblDetails.setText(lblText);
		// Only null hides the label; an empty string keeps it visible.
		lblDetails.setVisible(lblText != null);
	}

	public String getText() {
		return textArea.getText();
	}

	public void setText(String text) {
		textArea.setText(text);
		// Moves the caret to the start so the scroll pane shows the top of new text.
		textArea.setCaretPosition(0);
	}

	private static final String[] strings;
	static {
		String[] tmpStrings = new String[2];

		int tmpIdx = 0;

		tmpStrings[tmpIdx++] = "Center";  //$NON-NLS-1$
		tmpStrings[tmpIdx++] = "North";  //$NON-NLS-1$

		strings = tmpStrings;
	}
}
