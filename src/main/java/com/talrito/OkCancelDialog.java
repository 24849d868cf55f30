package com.talrito;

import dev.gui.OwnerFrame;
import dev.gui.JCDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class OkCancelDialog extends JCDialog
{
  static ResourceBundle bundle = null;
  static { bundle = ResourceBundle.getBundle("com.talrito.resources.OkCancelDialog"); }

  protected JButton btnOk = new JButton();
  protected AboutPanel contentPanel = new AboutPanel();
  protected JPanel panel = new JPanel();

  private static final String[] strings = { "ok", "title" };

  public AccessibleContext getAccessibleContext() { return this.contentPanel.getAccessibleContext(); }

  public String getHeading() {
    return this.contentPanel.getCopyrightText();
  }

  public Icon getIcon() {
    return this.contentPanel.getIcon();
  }

  public void setIcon(Icon icon) {
    this.contentPanel.setIcon(icon);
  }

  public void setMessage(String message) {
    this.contentPanel.setCopyrightText(message);
  }

  public boolean areFocusTraversalKeysSet(int id) {
    return this.contentPanel.areFocusTraversalKeysSet(id);
  }

  public void setSubtitle(String subtitle) {
    this.contentPanel.setLinkText(subtitle);
  }

  public void setFooter(String footer) {
    this.contentPanel.setLinkTooltip(footer);
  }

  public void setDetail(String detail) {
    this.contentPanel.setLinkUrl(detail);
  }

  public void setModel(DialogModel model) {
    this.contentPanel.setModel(model);
  }

  public void setMode(int mode) {
    this.contentPanel.setDescriptionRows(mode);
  }

  public void setTitleText(String titleText) {
    this.contentPanel.setDescription(titleText);
  }

  public void setLabel(String label) {
    this.contentPanel.setTitle(label);
  }

  public void setNote(String note) {
    this.contentPanel.setSecondaryLinkText(note);
  }

  public void setCaption(String caption) {
    this.contentPanel.setSecondaryLinkTooltip(caption);
  }

  public void setHint(String hint) {
    this.contentPanel.setSecondaryLinkUrl(hint);
  }

  public String getMessage() {
    return this.contentPanel.getLinkText();
  }

  public String getSubtitle() {
    return this.contentPanel.getLinkTooltip();
  }

  public String getFooterText() {
    return this.contentPanel.getLinkUrl();
  }

  public DialogModel getModel() {
    return this.contentPanel.getModel();
  }

  public int getMode() {
    return this.contentPanel.getDescriptionRows();
  }

  public String getTitleText() {
    return this.contentPanel.getDescription();
  }

  public String getLabelText() {
    return this.contentPanel.getTitle();
  }

  public String getNote() {
    return this.contentPanel.getSecondaryLinkText();
  }

  public String getCaption() {
    return this.contentPanel.getSecondaryLinkTooltip();
  }

  public String getHint() {
    return this.contentPanel.getSecondaryLinkUrl();
  }

  public OkCancelDialog()
  {
    this((Frame) null);
  }

  public OkCancelDialog(Component parent) {
    this(JOptionPane.getFrameForComponent(parent));
  }

  public OkCancelDialog(Frame frame) {
    super(frame);
    try {
      initLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public OkCancelDialog(Dialog dialog) {
    super(dialog);
    try {
      initLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initLayout() throws Exception {
    setTitle(bundle.getString(strings[1]));
    setResizable(false);
    setModal(true);
    this.btnOk.setText(bundle.getString(strings[0]));
    this.btnOk.addActionListener(new OkButtonListener(this));
    this.panel.setLayout(new GridBagLayout());
    getContentPane().add(this.panel);
    this.panel.add(this.contentPanel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    this.panel.add(this.btnOk, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

    this.btnOk.setDefaultCapable(true);
    getRootPane().setDefaultButton(this.btnOk);

    this.btnOk.requestFocus();
  }

  public static void show(Component parent) {
    show(parent, null);
  }

  public static void show(Component parent, DialogModel model) {
    OkCancelDialog dlg = new OkCancelDialog(parent);
    runDialog(dlg, model);
  }

  public static void runDialog(OkCancelDialog dialog, DialogModel model)
  {
    try {
      dialog.setModel(model);

      dialog.pack();
      Dimension optimal = dialog.getPreferredSize();
      if (dialog.getWidth() != optimal.width) {
        dialog.setSize(optimal);
      }

      dialog.centerOnParent();
      dialog.setVisible(true);
    } finally {
      dialog.dispose();
    }
  }

  void btnOk_actionPerformed(ActionEvent e)
  {
    setResult(RESULT_OK);
    setVisible(false);
  }

  public void setVisible(boolean visible) {
    Window parent = getOwner();
    if (((parent instanceof OwnerFrame)) && 
      (!parent.isVisible()) && (visible)) {
      ((OwnerFrame)parent).activate(getTitle());
    }

    super.setVisible(visible);

    if (((parent instanceof OwnerFrame)) && 
      (parent.isVisible()) && (!visible))
      ((OwnerFrame)parent).deactivate();
  }

  // Only single-character strings get this extra mask.
  private static char[] xorChars(String input)
  {
    int xorKey = 119;
    char[] chars = input.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char)(chars[0] ^ xorKey);
    }
    return chars;
  }

  private static String decodeString(char[] encoded) {
    char[] chars = encoded;
    for (int index = 0; index < chars.length; index++) {
      int xorKey;
      switch (index % 5) {
      case 0:
        xorKey = 83;
        break;
      case 1:
        xorKey = 115;
        break;
      case 2:
        xorKey = 126;
        break;
      case 3:
        xorKey = 61;
        break;
      default:
        xorKey = 119;
      }
      chars[index] = (char)(chars[index] ^ xorKey);
    }
    return new String(chars).intern();
  }
}
