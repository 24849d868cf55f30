package dev.gui;

import dev.kit.appshell.help.HelpHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Modal dialog with an OK, a Cancel and a Help button below its content.
 * OK closes the dialog with RESULT_OK when validateInput() passes, Cancel
 * (or Escape) closes it with RESULT_CANCEL, Help runs the help handler.
 * Subclasses add their content to the center of the content pane.
 */
public class OkCancelHelpDialog extends JCDialog implements ActionListener {
	static final long serialVersionUID = -2163808427615293390L;

	public static boolean skipChecks;

	protected JPanel pnlButtons = new JPanel();
	protected JButton btnOk = new JButton();
	protected JButton btnCancel = new JButton();
	protected JButton btnHelp = new JButton();

	protected HelpHandler fHelpHandler;
	protected Dimension fMinimumContentSize;

	public OkCancelHelpDialog() {
		this((Frame)null, true);
	}

	public OkCancelHelpDialog(Frame owner) {
		this(owner, true);
	}

	public OkCancelHelpDialog(Dialog owner) {
		this(owner, true);
	}

	public OkCancelHelpDialog(Frame owner, boolean modal) {
		super(owner, modal);
		initButtons();
	}

	public OkCancelHelpDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		initButtons();
	}

	public OkCancelHelpDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initButtons();
	}

	public OkCancelHelpDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		initButtons();
	}

	private void initButtons() {
		btnOk.setText(UIManager.getString("OptionPane.okButtonText"));
		btnOk.addActionListener(this);
		btnCancel.setText(UIManager.getString("OptionPane.cancelButtonText"));
		btnCancel.addActionListener(this);
		btnHelp.setText(UIManager.getString("FileChooser.helpButtonText"));
		btnHelp.addActionListener(this);
		// enabled once a help handler is set
		btnHelp.setEnabled(false);

		pnlButtons.setLayout(new GridBagLayout());
		pnlButtons.setBorder(new DialogBorder(this));
		// the glue pushes the buttons to the right; subclasses add theirs at 1..10
		pnlButtons.add(Box.createHorizontalGlue(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlButtons.add(btnOk, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		pnlButtons.add(btnCancel, new GridBagConstraints(12, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		pnlButtons.add(btnHelp, new GridBagConstraints(13, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(btnOk);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk)
			handleOk(e);
		else if (e.getSource() == btnCancel)
			handleCancel(e);
		else if (e.getSource() == btnHelp)
			handleHelp(e);
	}

	protected void handleOk(ActionEvent e) {
		validateAndClose();
	}

	protected void handleCancel(ActionEvent e) {
		closeDialog(RESULT_CANCEL);
	}

	protected void handleHelp(ActionEvent e) {
		if (fHelpHandler != null)
			fHelpHandler.showHelp();
	}

	/** Closes the dialog with RESULT_OK if the input is valid. */
	protected void validateAndClose() {
		if (validateInput())
			closeDialog(RESULT_OK);
	}

	/**
	 * Checks the input before the dialog closes with OK; shows what is wrong
	 * and returns false to keep the dialog open. Validates the Validatable
	 * components of the content pane.
	 */
	public boolean validateInput() {
		Component[] components = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof Validatable && !((Validatable)components[i]).validateInput())
				return false;
		}
		return true;
	}

	public void setHelpHandler(HelpHandler helpHandler) {
		fHelpHandler = helpHandler;
		btnHelp.setEnabled(helpHandler != null);
	}

	/** Sets the size below which the inside of the dialog cannot be resized. */
	public void setMinimumContentSize(Dimension size) {
		fMinimumContentSize = size;
		if (isDisplayable())
			applyMinimumContentSize();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		applyMinimumContentSize();
	}

	// the window insets are known once the dialog is displayable
	private void applyMinimumContentSize() {
		if (fMinimumContentSize != null) {
			Insets insets = getInsets();
			setMinimumSize(new Dimension(fMinimumContentSize.width + insets.left + insets.right,
				fMinimumContentSize.height + insets.top + insets.bottom));
		}
	}

	/** Clears the result and centres the dialog; called before it is shown. */
	protected void prepareShow() {
		setResult(RESULT_NONE);
		centerOnParent();
	}

	/**
	 * Shows a modal dialog with the given content and returns the result it
	 * was closed with. Validatable content is validated on OK.
	 */
	public static int showDialog(JComponent parent, String title, Component content) {
		Window window = (parent != null) ? SwingUtilities.getWindowAncestor(parent) : null;
		OkCancelHelpDialog dialog = (window instanceof Dialog)
			? new OkCancelHelpDialog((Dialog)window, title, true)
			: new OkCancelHelpDialog(JOptionPane.getFrameForComponent(parent), title, true);
		try {
			dialog.btnHelp.setVisible(false);
			dialog.getContentPane().add(content, BorderLayout.CENTER);
			dialog.pack();
			dialog.prepareShow();
			dialog.setVisible(true);
			return dialog.getResult();
		} finally {
			dialog.dispose();
		}
	}
}
