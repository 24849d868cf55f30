package com.talrito;

import dev.gui.ColorUtils;
import dev.gui.OkCancelHelpDialog;
import dev.gui.actions.BasicAction;
import dev.gui.pane.HeaderPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class AcceptRejectDialog extends OkCancelHelpDialog
{
  static ResourceBundle bundle = null;
  static { bundle = ResourceBundle.getBundle("com.talrito.resources.AcceptRejectDialog"); }

  protected JPanel panel = new JPanel();
  protected GridBagLayout layout = new GridBagLayout();
  protected JLabel messageLabel = new JLabel();
  protected JScrollPane scrollPane = new JScrollPane();
  protected boolean readOnly = false;
  JEditorPane editor = new JEditorPane();
  JRadioButton acceptButton = new JRadioButton();
  JRadioButton rejectButton = new JRadioButton();
  ButtonGroup group = new ButtonGroup();
  JPanel buttonPanel = new HeaderPane();
  FlowLayout flowLayout = new FlowLayout();
  public static int depth = 0;

  private static final String[] strings = { "Center", "accept", "ok", "OptionPane.informationIcon", "cancel", "title", "reject", "text/html", "close", "message.accept", "message.readOnly" };

  public AcceptRejectDialog()
  {
    try {
      initUi();
      setReadOnly(false);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public AcceptRejectDialog(Component parent) {
    super(JOptionPane.getFrameForComponent(parent));
    try {
      initUi();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isReadOnly() {
    return this.readOnly;
  }

  public void setReadOnly(boolean readOnly) {
    int bool = depth;
    this.readOnly = readOnly;
    texts: {
      if (this.readOnly) {
        this.messageLabel.setText(bundle.getString(strings[10]));
        this.acceptButton.setVisible(false);
        this.rejectButton.setVisible(false);
        this.btnOk.setVisible(false);
        this.btnCancel.setText(bundle.getString(strings[8]));
        if (bool == 0) {
          break texts;
        }
      }
      this.messageLabel.setText(bundle.getString(strings[9]));
      this.acceptButton.setVisible(true);
      this.rejectButton.setVisible(true);
      this.btnOk.setVisible(true);

      this.btnCancel.setText(bundle.getString(strings[4]));
    }
    if (BasicAction.switchFlag)
      depth += 1;
  }

  private void initUi() throws Exception
  {
    this.btnHelp.setVisible(false);
    setModal(true);
    setTitle(bundle.getString(strings[5]));
    this.panel.setLayout(this.layout);
    this.messageLabel.setIcon(UIManager.getIcon(strings[3]));
    this.btnOk.setText(bundle.getString(strings[2]));
    this.btnOk.addActionListener(new OkActionListener(this));
    this.btnCancel.setText(bundle.getString(strings[4]));
    this.btnCancel.addActionListener(new CancelActionListener(this));
    this.scrollPane.setPreferredSize(new Dimension(450, 300));
    this.editor.setEditable(false);
    this.editor.setContentType(strings[7]);
    this.acceptButton.setText(bundle.getString(strings[1]));
    this.acceptButton.addActionListener(new AcceptActionListener(this));
    this.rejectButton.setText(bundle.getString(strings[6]));
    this.rejectButton.addActionListener(new RejectActionListener(this));
    this.buttonPanel.setLayout(this.flowLayout);
    this.flowLayout.setAlignment(FlowLayout.LEADING);
    this.buttonPanel.setOpaque(false);
    this.rejectButton.setSelected(true);
    getContentPane().add(this.panel, strings[0]);

    this.panel.add(this.scrollPane, new GridBagConstraints(0, 1, 4, 1, 100.0D, 100.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));

    this.panel.add(this.acceptButton, new GridBagConstraints(0, 2, 2, 1, 1.0D, 0.0D, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

    this.panel.add(this.rejectButton, new GridBagConstraints(0, 3, 2, 1, 0.0D, 0.0D, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    this.panel.add(this.buttonPanel, new GridBagConstraints(0, 0, 4, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

    this.buttonPanel.add(this.messageLabel);
    this.scrollPane.getViewport().add(this.editor, null);

    this.btnOk.setEnabled(false);
    this.group.add(this.acceptButton);
    this.group.add(this.rejectButton);

    ColorUtils.applyColors(this);
  }

  void btnOK_actionPerformed(ActionEvent e) {
    setResult(RESULT_OK);
    setVisible(false);
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    setResult(RESULT_CANCEL);
    setVisible(false);
  }

  public String getEditorText() {
    return this.editor.getText();
  }

  public void setEditorText(String text) {
    this.editor.setText(text);
    this.editor.setCaretPosition(0);
  }

  public static boolean showAcceptDialog(Component parent, String title, String text)
  {
    int bool = depth;
    AcceptRejectDialog dialog = new AcceptRejectDialog(parent);
    boolean accepted;
    try
    {
      if (title != null) {
        dialog.setTitle(title);
      }
      dialog.setEditorText(text);
      dialog.setReadOnly(false);
      dialog.pack();

      dialog.centerOnParent();
      dialog.setVisible(true);
      int result = dialog.getResult();
      accepted = result == RESULT_OK; } finally {
      dialog.dispose();
    }
    if (bool != 0)
      BasicAction.switchFlag = !BasicAction.switchFlag;
    return accepted;
  }

  public static void showMessage(Component parent, String title, String text) {
    AcceptRejectDialog dialog = new AcceptRejectDialog(parent);
    try {
      if (title != null) {
        dialog.setTitle(title);
      }
      dialog.setEditorText(text);
      dialog.setReadOnly(true);
      dialog.pack();
      dialog.centerOnParent();
      dialog.setVisible(true);
    } finally {
      dialog.dispose();
    }
  }

  void rbtnAccept_actionPerformed(ActionEvent e) {
    this.btnOk.setEnabled(this.acceptButton.isSelected());
  }

  void rbtnReject_actionPerformed(ActionEvent e) {
    this.btnOk.setEnabled(this.acceptButton.isSelected());
  }

  // Only single-character strings get this extra mask.
  private static char[] xorChars(String input)
  {
    int i = 50;
    char[] arr = input.toCharArray();
    if (arr.length == 1) {
      arr[0] = (char)(arr[0] ^ i);
    }
    return arr;
  }

  private static String decodeString(char[] encoded) {
    char[] arr = encoded;
    for (int idx = 0; idx < arr.length; idx++) {
      int key;
      switch (idx % 5) {
      case 0:
        key = 92;
        break;
      case 1:
        key = 88;
        break;
      case 2:
        key = 41;
        break;
      case 3:
        key = 24;
        break;
      default:
        key = 50;
        break;
      }
      arr[idx] = (char)(arr[idx] ^ key);
    }
    return new String(arr).intern();
  }
}
