/*
 * Builds a modal information dialog with an icon, a centered message, an optional detail line, two
 * rows that each pair a note with a clickable link, a caption and an OK button, all placed on one
 * GridBagLayout panel. initComponents fills the texts from the class resource bundle and a private
 * string table. The setters then let callers replace the message, detail, note and link values
 * before showing the dialog. The static show method creates a dialog for an owner, sets its title
 * and message, runs display (pack, center, show) and disposes it in a finally block. Because the
 * dialog is modal, the call to display returns only after the dialog is hidden.
 */
package com.jp.protection.gui.dialogs;

import dev.gui.HyperlinkLabel;
import dev.gui.JCDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class InfoDialog extends JCDialog {

	JPanel contentPanel = new JPanel();

	GridBagLayout gridLayout = new GridBagLayout();

	JLabel iconLabel = new JLabel();

	JLabel noteLabel = new JLabel();

	HyperlinkLabel linkLabel = new HyperlinkLabel();

	JLabel secondNoteLabel = new JLabel();

	HyperlinkLabel secondLinkLabel = new HyperlinkLabel();

	JLabel captionLabel = new JLabel();

	JButton okButton = new JButton();

	JPanel linkPanel = new JPanel();

	JPanel secondLinkPanel = new JPanel();

	FlowLayout linkLayout = new FlowLayout();

	FlowLayout secondLinkLayout = new FlowLayout();

	JLabel messageLabel = new JLabel();

	JLabel detailLabel = new JLabel();

	/**
	 * Constructor without parameters
	 */
	public InfoDialog() {
		// Exceptions thrown during setup are only printed, so a failure leaves a partly built
		// dialog instead of stopping construction.
		try {
			initComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor
	 */
	public InfoDialog(Component parent) {
		// getFrameForComponent resolves the parent to its enclosing Frame, so the dialog is always
		// owned by a frame rather than by an arbitrary component.
		super(JOptionPane.getFrameForComponent(parent));
		try {
			initComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * JComponent.updateUI resets only the content pane's own look-and-feel delegate, not those of
	 * its child components.
	 */
	public void refreshUI() {
		((JComponent) getContentPane()).updateUI();
	}

	private void initComponents() throws Exception {
		// Modality makes setVisible(true) in display block until btnOK_actionPerformed hides the
		// dialog.
		setModal(true);

		contentPanel.setLayout(gridLayout);
		// strings[6] is a UIManager key for the look-and-feel's standard information icon.
		iconLabel.setIcon(UIManager.getIcon(InfoDialog.strings[6]));
		noteLabel.setText(InfoDialog.bundle
				.getString(InfoDialog.strings[3]));

		linkLabel.setForeground(Color.blue);
		linkLabel.setText(InfoDialog.strings[1]);
		linkLabel.setRolloverColor(Color.red);
		// The first link shows one string-table entry as its text but uses a different entry as
		// its URL, whereas the second link below uses the same entry for both.
		linkLabel.setUrl(InfoDialog.strings[4]);

		secondNoteLabel.setText(InfoDialog.bundle
				.getString(InfoDialog.strings[7]));
		secondLinkLabel.setForeground(Color.blue);
		secondLinkLabel.setText(InfoDialog.strings[9]);
		secondLinkLabel.setRolloverColor(Color.red);
		secondLinkLabel.setUrl(InfoDialog.strings[9]);

		captionLabel.setText(InfoDialog.bundle
				.getString(InfoDialog.strings[8]));
		okButton.setText(InfoDialog.bundle
				.getString(InfoDialog.strings[5]));
		okButton.addActionListener(new InfoDialogOkAdapter(this));

		linkPanel.setLayout(linkLayout);
		linkLayout.setHgap(2);
		linkLayout.setVgap(0);

		secondLinkPanel.setLayout(secondLinkLayout);
		secondLinkLayout.setHgap(2);
		secondLinkLayout.setVgap(0);

		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setText(InfoDialog.strings[0]);
		detailLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// The "Center" constraint places contentPanel in the middle region of a BorderLayout
		// content pane, so it takes all the free space.
		getContentPane().add(contentPanel, InfoDialog.strings[2]);
		// Column 0 holds the icon across rows 0 to 2. Column 1 holds the message (row 0), the
		// detail (row 1) and the two link rows (rows 2 and 3). The caption and OK button span
		// three columns at rows 4 and 5, and only the column-1 cells, with weightx 1.0, take extra
		// width.
		contentPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 5, 5), 0, 0));
		contentPanel.add(captionLabel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,
						0, 5, 0), 2, 0));
		contentPanel.add(okButton, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,
						0, 5, 0), 0, 0));
		contentPanel.add(linkPanel, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));

		linkPanel.add(noteLabel, null);
		linkPanel.add(linkLabel, null);

		contentPanel.add(secondLinkPanel, new GridBagConstraints(1, 3, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		secondLinkPanel.add(secondNoteLabel, null);
		secondLinkPanel.add(secondLinkLabel, null);

		contentPanel.add(messageLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		contentPanel.add(detailLabel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));

		okButton.setDefaultCapable(true);
		// Registering OK as the root pane's default button lets Enter close the dialog through the
		// same action as a click.
		getRootPane().setDefaultButton(okButton);

		// The detail row starts hidden and appears only once setDetailText receives a non-empty
		// value.
		detailLabel.setVisible(false);
	}

	void btnOK_actionPerformed(ActionEvent e) {
		// Result 1 records that the dialog was closed with OK, and hiding it releases the blocked
		// modal setVisible call in display.
		setResult(1);
		setVisible(false);
	}

	public String getDetailText() {
		return detailLabel.getText();
	}

	public void setDetailText(String value) {
		detailLabel.setText(value);
		// For example, null or "" hides the row and "Error 5" shows it, because GridBagLayout
		// leaves no space for invisible components.
		detailLabel.setVisible((value != null) && (!value.equals("")));
	}

	public String getMessageText() {
		return messageLabel.getText();
	}

	public void setMessageText(String value) {
		messageLabel.setText(value);
	}

	public String getNoteText() {
		return noteLabel.getText();
	}

	public void setNoteText(String value) {
		noteLabel.setText(value);
	}

	public String getLinkText() {
		return linkLabel.getText();
	}

	public void setLinkText(String value) {
		linkLabel.setText(value);
	}

	public String getLinkTooltip() {
		return linkLabel.getToolTipText();
	}

	public void setLinkTooltip(String value) {
		linkLabel.setToolTipText(value);
	}

	public String getLinkUrl() {
		return linkLabel.getUrl();
	}

	public void setLinkUrl(String value) {
		linkLabel.setUrl(value);
	}

	public String getSecondLinkText() {
		return secondLinkLabel.getText();
	}

	public void setSecondLinkText(String value) {
		secondLinkLabel.setText(value);
	}

	public String getSecondLinkTooltip() {
		return secondLinkLabel.getToolTipText();
	}

	public void setSecondLinkTooltip(String value) {
		secondLinkLabel.setToolTipText(value);
	}

	public String getSecondLinkUrl() {
		return secondLinkLabel.getUrl();
	}

	public void setSecondLinkUrl(String value) {
		secondLinkLabel.setUrl(value);
	}

	static ResourceBundle bundle = ResourceBundle
			.getBundle("com.jp.protection.gui.dialogs.resources.InfoDialog");

	public static void display(InfoDialog dialog) {
		// pack runs first so that centerOnParent works with the dialog's final size.
		dialog.pack();
		dialog.centerOnParent();
		dialog.setVisible(true);
	}

	public static void show(Component owner, String title, String cmd) {
		InfoDialog dlg = new InfoDialog(owner);
		try {
			dlg.setTitle(title);
			dlg.setMessageText(cmd);

			display(dlg);
		} finally {
			// dispose in finally releases the window's native resources even if display throws.
			// Since the dialog is modal, this normally runs only after the user has dismissed it.
			dlg.dispose();
		}
	}

	private static final String[] strings = {
			"Message",
			"support@example.com",
			"Center",
			"note.mail",
			"mailto:support@example.com",
			"ok",
			"OptionPane.informationIcon",
			"note.web",
			"caption",
			"http://www.example.com" };

	// Strings of at most one character get their first character XOR-ed.
	private static char[] xorChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2)
				return chars;
		} while (length == 0);
		chars[0] ^= 0x78;
		return chars;
	}

	// Restores a string constant by XOR-ing each character with a rotating key.
	private static String decodeChars(char[] chars) {
		int length = chars.length;
		int x = 0;
		do {
			chars[x] ^= ((x % 5 == 0) ? 0x54
					: (x % 5 == 1) ? 0x63 : (x % 5 == 2) ? 0x07
							: (x % 5 == 3) ? 0x3a : 0x78);
			x++;
		} while (x < length);

		return new String(chars).intern();
	}

}
