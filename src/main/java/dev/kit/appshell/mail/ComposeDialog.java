package dev.kit.appshell.mail;

import dev.gui.JCDialog;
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

import javax.activation.DataSource;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Dialog that composes a message: To, Cc, subject and body are edited, the
 * attachments are listed. OK checks the addresses before the dialog closes.
 */
public class ComposeDialog extends OkCancelHelpDialog
{

  static final long serialVersionUID = 1L;

  protected JPanel pnlFields = new JPanel();
  protected EmailAddressField txtTo = new EmailAddressField(40);
  protected EmailAddressField txtCc = new EmailAddressField();
  protected JTextFieldEx txtSubject = new JTextFieldEx();
  protected JTextArea txtBody = new JTextArea(12, 40);
  protected JList lstAttachments = new JList();

  public ComposeDialog(Frame owner)
  {
    super(owner, "New Message", true);
    jbInit();
  }

  public ComposeDialog(Dialog owner)
  {
    super(owner, "New Message", true);
    jbInit();
  }

  private void jbInit()
  {
    btnHelp.setVisible(false);
    btnOk.setText("Send");
    txtBody.setLineWrap(true);
    txtBody.setWrapStyleWord(true);
    txtBody.setMargin(new Insets(2, 3, 2, 3));
    lstAttachments.setVisibleRowCount(3);
    lstAttachments.setCellRenderer(new AttachmentRenderer());
    pnlFields.setLayout(new GridBagLayout());
    pnlFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
    addRow(0, "To:", txtTo, 0.0);
    addRow(1, "Cc:", txtCc, 0.0);
    addRow(2, "Subject:", txtSubject, 0.0);
    addRow(3, null, new JScrollPane(txtBody), 1.0);
    addRow(4, "Attachments:", new JScrollPane(lstAttachments), 0.0);
    getContentPane().add(pnlFields, BorderLayout.CENTER);
  }

  private void addRow(int row, String label, Component field, double weighty)
  {
    if (label != null)
      pnlFields.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(4, 0, 2, 8), 0, 0));
    int column = (label != null) ? 1 : 0;
    pnlFields.add(field, new GridBagConstraints(column, row, 2 - column, 1, 1.0, weighty,
      GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(2, 0, 2, 0), 0, 0));
  }

  /**
   * Shows the message in the fields.
   */
  public void setMessage(MailMessage msg)
  {
    txtTo.setText(msg.getTo());
    txtCc.setText(msg.getCc());
    txtSubject.setText(msg.getSubject());
    txtBody.setText(msg.getBody());
    txtBody.setCaretPosition(0);
    lstAttachments.setListData(msg.getAttachments().toArray());
  }

  /**
   * Writes To, Cc, subject and body into the message; blank fields are null.
   */
  public void applyMessage(MailMessage msg)
  {
    msg.setTo(valueOf(txtTo.getText()));
    msg.setCc(valueOf(txtCc.getText()));
    msg.setSubject(valueOf(txtSubject.getText()));
    msg.setBody(txtBody.getText());
  }

  private static String valueOf(String text)
  {
    return !StringUtil.isBlank(text) ? text.trim() : null;
  }

  /**
   * At least one recipient is required; all addresses must be valid.
   */
  public boolean validateInput()
  {
    if (StringUtil.isBlank(txtTo.getText()))
    {
      txtTo.requestFocus();
      JCDialog.showMessage(this, "Enter at least one recipient.");
      return false;
    }
    return txtTo.validateAddresses() && txtCc.validateAddresses();
  }

  /**
   * Lets the user compose the message.
   *
   * @param owner Owner component.
   * @param msg   Message, changed when the dialog closes with OK.
   * @return true when the dialog was closed with OK (Send).
   */
  public static boolean compose(Component owner, MailMessage msg)
  {
    Window window = (owner == null || owner instanceof Window) ? (Window)owner : SwingUtilities.getWindowAncestor(owner);
    ComposeDialog dialog = (window instanceof Dialog)
      ? new ComposeDialog((Dialog)window)
      : new ComposeDialog(JOptionPane.getFrameForComponent(owner));
    try
    {
      dialog.setMessage(msg);
      dialog.pack();
      dialog.prepareShow();
      dialog.setVisible(true);
      if (dialog.getResult() != RESULT_OK)
        return false;
      dialog.applyMessage(msg);
      return true;
    }
    finally
    {
      dialog.dispose();
    }
  }

  /**
   * Shows an attachment by its name and, for an IconDataSource, its icon.
   */
  static class AttachmentRenderer extends DefaultListCellRenderer
  {
    static final long serialVersionUID = 1L;

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      super.getListCellRendererComponent(list, ((DataSource)value).getName(), index, isSelected, cellHasFocus);
      if (value instanceof IconDataSource)
        setIcon(((IconDataSource)value).getIcon());
      return this;
    }
  }
}
