package dev.kit.appshell.mail;

import dev.gui.JCDialog;
import dev.gui.JPasswordFieldEx;
import dev.gui.JSpinnerEx;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Dialog that edits the mail settings: SMTP server, port, STARTTLS, login,
 * sender address and the Cc, Bcc and priority of new messages.
 */
public class SettingsDialog extends OkCancelHelpDialog
{

  static final long serialVersionUID = 1L;

  /** Priority names, in the order of MailMessage.PRIORITY_HIGHEST..PRIORITY_LOWEST. */
  static final String[] PRIORITIES = { "Highest", "High", "Normal", "Low", "Lowest" };

  protected JPanel pnlFields = new JPanel();
  protected JTextFieldEx txtHost = new JTextFieldEx(24);
  protected JSpinnerEx spnPort = new JSpinnerEx(new SpinnerNumberModel(MailSettings.DEFAULT_PORT, 1, 65535, 1));
  protected JCheckBox chkStartTls = new JCheckBox();
  protected JTextFieldEx txtUser = new JTextFieldEx();
  protected JPasswordFieldEx txtPassword = new JPasswordFieldEx();
  protected EmailAddressField txtSender = new EmailAddressField();
  protected EmailAddressField txtCc = new EmailAddressField();
  protected EmailAddressField txtBcc = new EmailAddressField();
  protected JComboBox cmbPriority = new JComboBox(PRIORITIES);

  public SettingsDialog(Frame owner)
  {
    super(owner, "Mail Settings", true);
    jbInit();
  }

  public SettingsDialog(Dialog owner)
  {
    super(owner, "Mail Settings", true);
    jbInit();
  }

  private void jbInit()
  {
    btnHelp.setVisible(false);
    spnPort.setEditor(new JSpinner.NumberEditor(spnPort, "#"));
    chkStartTls.setText("Use STARTTLS");
    pnlFields.setLayout(new GridBagLayout());
    pnlFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
    addRow(0, "Mail server:", txtHost);
    addRow(1, "Port:", spnPort);
    addRow(2, null, chkStartTls);
    addRow(3, "User name:", txtUser);
    addRow(4, "Password:", txtPassword);
    addRow(5, "Sender:", txtSender);
    addRow(6, "Cc:", txtCc);
    addRow(7, "Bcc:", txtBcc);
    addRow(8, "Priority:", cmbPriority);
    getContentPane().add(pnlFields, BorderLayout.CENTER);
  }

  private void addRow(int row, String label, Component field)
  {
    if (label != null)
      pnlFields.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 0, 2, 8), 0, 0));
    // the port and the priority keep their own width
    int fill = (field == spnPort || field == cmbPriority) ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
    pnlFields.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
      GridBagConstraints.LINE_START, fill, new Insets(2, 0, 2, 0), 0, 0));
  }

  /**
   * Shows the settings in the fields.
   */
  public void setSettings(MailSettings settings)
  {
    txtHost.setText(settings.getHost());
    spnPort.setValue(Integer.valueOf(settings.getPort()));
    chkStartTls.setSelected(settings.isStartTls());
    txtUser.setText(settings.getUser());
    txtPassword.setText(settings.getPassword());
    txtSender.setText(settings.getSender());
    txtCc.setText(settings.getCc());
    txtBcc.setText(settings.getBcc());
    cmbPriority.setSelectedIndex(settings.getPriority() - MailMessage.PRIORITY_HIGHEST);
  }

  /**
   * Writes the fields into the settings.
   */
  public void applySettings(MailSettings settings)
  {
    settings.setHost(txtHost.getText().trim());
    settings.setPort(((Number)spnPort.getValue()).intValue());
    settings.setStartTls(chkStartTls.isSelected());
    settings.setUser(txtUser.getText().trim());
    settings.setPassword(new String(txtPassword.getPassword()));
    settings.setSender(txtSender.getText().trim());
    settings.setCc(txtCc.getText().trim());
    settings.setBcc(txtBcc.getText().trim());
    settings.setPriority(cmbPriority.getSelectedIndex() + MailMessage.PRIORITY_HIGHEST);
  }

  /**
   * The server and a valid sender are required; the addresses must be valid.
   */
  public boolean validateInput()
  {
    if (StringUtil.isBlank(txtHost.getText()))
    {
      txtHost.requestFocus();
      JCDialog.showMessage(this, "Enter the mail server.");
      return false;
    }
    if (StringUtil.isBlank(txtSender.getText()))
    {
      txtSender.requestFocus();
      JCDialog.showMessage(this, "Enter the sender address.");
      return false;
    }
    return txtSender.validateAddresses() && txtCc.validateAddresses() && txtBcc.validateAddresses();
  }

  /**
   * Lets the user edit the settings.
   *
   * @param owner    Owner component.
   * @param settings Settings, changed when the dialog closes with OK.
   * @return true when the dialog was closed with OK.
   */
  public static boolean edit(Component owner, MailSettings settings)
  {
    Window window = (owner == null || owner instanceof Window) ? (Window)owner : SwingUtilities.getWindowAncestor(owner);
    SettingsDialog dialog = (window instanceof Dialog)
      ? new SettingsDialog((Dialog)window)
      : new SettingsDialog(JOptionPane.getFrameForComponent(owner));
    try
    {
      dialog.setSettings(settings);
      dialog.pack();
      dialog.prepareShow();
      dialog.setVisible(true);
      if (dialog.getResult() != RESULT_OK)
        return false;
      dialog.applySettings(settings);
      return true;
    }
    finally
    {
      dialog.dispose();
    }
  }
}
