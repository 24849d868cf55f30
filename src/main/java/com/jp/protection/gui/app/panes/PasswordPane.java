/*
 * A panel with a message label, a divider and one password field, used as the body of an
 * OK/Cancel/Help dialog. validateInput checks the typed characters against an optional
 * PasswordValidator and reports failure in an error dialog. showPasswordDialog builds the pane,
 * runs the dialog and returns the password only when the user confirms.
 */
package com.jp.protection.gui.app.panes;

import com.jp.protection.gui.app.AppIcons;

import dev.gui.DividerLabel;
import dev.gui.JCDialog;
import dev.gui.JPasswordFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.Validatable;
import dev.gui.pane.PasswordValidator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PasswordPane extends JPanel implements Validatable
{
	
	/**
	 * When null, validateInput accepts any input.
	 */
	protected PasswordValidator validator;
	GridBagLayout layout = new GridBagLayout();
	JLabel messageLabel = new JLabel();
	JLabel passwordLabel = new JLabel();
	JPasswordFieldEx passwordField = new JPasswordFieldEx();
	DividerLabel divider = new DividerLabel();
	
	private static final String[] strings = { "The password is not valid.", "Password:" };
	
	public PasswordPane()
	{
		try {
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public PasswordValidator getValidator()
	{
		return validator;
	}

	public void setValidator(PasswordValidator validator)
	{
		this.validator = validator;
	}
	
	/**
	 * Returns true when no validator is set. On failure it focuses the field first and then shows
	 * the error, so the user can retype at once.
	 */
	public boolean validateInput()
	{
		boolean valid = true;
		if (validator != null)
		{
			valid = validator.isValid(passwordField.getPassword());
			if (!valid)
			{
				passwordField.requestFocus();
				JCDialog.showErrorMessage(this, strings[0]);
			}
		}
		return valid;
	}
	
	private void initLayout() throws Exception
	{
		this.setLayout(layout);
		messageLabel.setIcon(AppIcons.PASSWORD_ICON);
		// Together with setLabelFor, the P mnemonic moves keyboard focus to the password field.
		passwordLabel.setDisplayedMnemonic('P');
		passwordLabel.setLabelFor(passwordField);
		passwordLabel.setText(strings[1]);
		passwordField.setMinimumWidth(170);
		passwordField.setPreferredWidth(170);
		divider.setText("");
		
		// Grid rows: row 0 holds the message across both columns, row 1 the divider across both,
		// row 2 the label and then the field.
		this.add(messageLabel,	new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 5), 0, 0));
		this.add(divider,		new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		this.add(passwordLabel,	new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 5, 0), 0, 0));
		this.add(passwordField,	new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));
	}
	
	public String getMessage()
	{
		return messageLabel.getText();
	}

	public void setMessage(String message)
	{
		messageLabel.setText(message);
	}

	/**
	 * Returns null for any dialog result other than RESULT_OK, for example Cancel.
	 */
	public static char[] showPasswordDialog(JComponent parent, String title, String message, PasswordValidator validator)
	{
		char[] password = null;
		
		PasswordPane pane = new PasswordPane();
		pane.setValidator(validator);
		pane.setMessage(message);
		
		int result = OkCancelHelpDialog.showDialog(parent, title, pane);
		
		if (result == JCDialog.RESULT_OK)
			password = pane.getPassword();
		
		return password;
	}
	
	public char[] getPassword()
	{
		return passwordField.getPassword();
	}
}
