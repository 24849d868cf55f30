package com.talrito;

import dev.gui.HyperlinkLabel;
import dev.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class AboutPanel extends JPanel {

  /**
   * Loaded once when the class initialises. A missing bundle or key throws
   * MissingResourceException, which makes loading this class fail.
   */
  static ResourceBundle bundle = ResourceBundle.getBundle("com.talrito.resources.AboutPanel");

  public static final String placeholder = bundle.getString("notAvailable"); // Shown in the detail fields when the model is not valid

  public static final Color ERROR_COLOR = Color.red; // Colour used on error summary messages

  /**
   * Stays null until setModel is called; handleActionClick returns at once while it is null.
   */
  protected DialogModel model;

  protected JLabel iconLabel = new JLabel();

  protected JLabel titleLabel = new BoldLabel(this);

  /**
   * Hidden by initComponents and made visible only when setModel receives a non-null model.
   */
  protected JPanel detailsPanel = new JPanel();

  protected JLabel idLabel = new JLabel();

  protected JLabel statusLabel = new JLabel();

  protected JLabel passwordLabel = new JLabel();

  protected JLabel headingLabel = new JLabel();

  protected Border etchedBorder;

  protected JLabel summaryLabel = new JLabel();

  protected JLabel subtitleLabel = new JLabel();

  protected JLabel statusValue = new JLabel();

  protected JPanel textPanel = new JPanel();

  /**
   * Read-only, word-wrapped and four rows high by default; the Rows accessors below read and
   * change that height.
   */
  protected JTextArea descriptionArea = new TransparentTextArea(this);

  protected BorderLayout textLayout = new BorderLayout();

  protected JTextField idField = new TransparentTextField(this);

  JLabel hintLabel = new JLabel();

  JLabel hintValue = new JLabel();

  protected JLabel noticeLabel = new JLabel();

  protected HyperlinkLabel primaryLink = new HyperlinkLabel();

  protected JPanel linkPanel = new JPanel();

  protected JLabel copyrightLabel = new JLabel();

  protected HyperlinkLabel secondaryLink = new HyperlinkLabel();

  protected JLabel extraLabel = new JLabel();

  /**
   * A mouse listener is attached in initComponents. setModel switches its text and enabled state
   * depending on whether the model has action text.
   */
  protected HyperlinkLabel actionLink = new HyperlinkLabel();

  protected FlowLayout flowLayout = new FlowLayout();

  GridBagLayout gridLayout = new GridBagLayout();

  public String getDescription() {
    return descriptionArea.getText();
  }

  public void setDescription(String text) {
    descriptionArea.setText(text);
  }

  public int getDescriptionRows() {
    return descriptionArea.getRows();
  }

  public void setDescriptionRows(int rows) {
    descriptionArea.setRows(rows);
  }

  /**
   * An exception during initComponents is only printed, so the panel can end up partly built and
   * still be returned to the caller.
   */
  public AboutPanel() {
    try {
      initComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets up every child component and then places it with GridBagConstraints. Components are shown
   * on screen only after they are added here.
   */
  private void initComponents() throws Exception {
    this.etchedBorder = new EtchedBorder(EtchedBorder.RAISED, java.awt.Color.white,
        new Color(142, 142, 142));
    this.setLayout(gridLayout);
    detailsPanel.setLayout(new GridBagLayout());
    idLabel.setText(bundle.getString(encryptedStrings[10]));
    statusLabel.setText(bundle.getString(encryptedStrings[9]));
    passwordLabel.setText(bundle.getString(encryptedStrings[5]));
    headingLabel.setText(bundle.getString(encryptedStrings[1]));
    // Kept hidden until a model arrives, so a panel with no model shows no empty detail rows.
    detailsPanel.setVisible(false);
    detailsPanel.setBorder(BorderFactory.createEtchedBorder());
    detailsPanel.setVerifyInputWhenFocusTarget(true);
    textPanel.setBorder(BorderFactory.createEtchedBorder());
    textPanel.setLayout(textLayout);
    descriptionArea.setFont(new java.awt.Font(encryptedStrings[2], 0, 9));
    descriptionArea.setForeground(UIManager.getColor(encryptedStrings[16]));
    descriptionArea.setEditable(false);
    descriptionArea.setMargin(new Insets(2, 2, 0, 0));
    descriptionArea.setText(bundle.getString(encryptedStrings[24]));
    descriptionArea.setLineWrap(true);
    descriptionArea.setRows(4);
    descriptionArea.setWrapStyleWord(true);
    idField.setEditable(false);
    idField.setText(encryptedStrings[20]);
    noticeLabel.setText(bundle.getString(encryptedStrings[12]));
    primaryLink.setForeground(java.awt.Color.blue);
    primaryLink.setToolTipText(bundle.getString(encryptedStrings[19]));
    primaryLink.setText(encryptedStrings[21]);
    primaryLink.setUrl(encryptedStrings[7]);
    primaryLink.setRolloverColor(java.awt.Color.red);
    // The year is read from the calendar once, at construction, so a panel that stays open across
    // New Year keeps the old year.
    copyrightLabel.setText(bundle.getString(encryptedStrings[25]) + Calendar.getInstance().get(Calendar.YEAR) + encryptedStrings[14]);
    secondaryLink.setForeground(java.awt.Color.blue);
    secondaryLink.setToolTipText(bundle.getString(encryptedStrings[11]));
    secondaryLink.setText(encryptedStrings[15]);
    secondaryLink.setRolloverColor(java.awt.Color.red);
    secondaryLink.setUrl(encryptedStrings[15]);
    extraLabel.setToolTipText("");
    extraLabel.setText(bundle.getString(encryptedStrings[17]));
    actionLink.setForeground(java.awt.Color.blue);
    actionLink.setText(bundle.getString(encryptedStrings[22]));
    actionLink.setRolloverColor(java.awt.Color.red);
    actionLink.addMouseListener(new ClickAdapter(this));
    linkPanel.setLayout(flowLayout);
    flowLayout.setAlignment(FlowLayout.LEFT);
    flowLayout.setHgap(5);
    flowLayout.setVgap(0);
    summaryLabel.setText(encryptedStrings[0]);
    subtitleLabel.setText(encryptedStrings[3]);
    statusValue.setVisible(true);
    statusValue.setText(encryptedStrings[3]);
    titleLabel.setText(encryptedStrings[6]);
    // The first instance to reach this line loads the class and caches it in resourceClass; later
    // instances reuse the cached class. The image is found relative to that class.
    iconLabel.setIcon(new ImageIcon(
        (resourceClass == null ? resourceClass = loadClass(encryptedStrings[4]) : resourceClass).getResource(encryptedStrings[23])));
    hintLabel.setText(bundle.getString(encryptedStrings[18]));
    hintValue.setText(encryptedStrings[8]);
    // Outer grid: the icon sits in column 0 across rows 0 and 1. Row 0 holds the title, row 1 the
    // notice and primary link, row 2 the details panel across five columns, row 3 the link row,
    // and row 4 the text panel.
    this.add(iconLabel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(titleLabel, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    this.add(detailsPanel, new GridBagConstraints(0, 2, 5, 1, 100.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    // Details grid rows: 0 heading, summary and action link (right-aligned in column 2), 1
    // subtitle, 2 status, 3 hint, and 4 the id field, which alone has horizontal weight 1.0 and
    // takes the extra width.
    detailsPanel.add(headingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 40, 0));
    detailsPanel.add(summaryLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    detailsPanel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 27, 0));
    detailsPanel.add(subtitleLabel, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    detailsPanel.add(idLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    detailsPanel.add(idField, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    detailsPanel.add(actionLink, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    detailsPanel.add(hintLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    detailsPanel.add(hintValue, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    detailsPanel.add(statusLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    detailsPanel.add(statusValue, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    this.add(textPanel, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    textPanel.add(descriptionArea, encryptedStrings[13]);
    this.add(noticeLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
    this.add(linkPanel, new GridBagConstraints(0, 3, 3, 1, 100.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    linkPanel.add(copyrightLabel, null);
    linkPanel.add(secondaryLink, null);
    linkPanel.add(extraLabel, null);
    this.add(primaryLink, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
  }
  
  public String getTitle() {
    return titleLabel.getText();
  }
  
  public void setTitle(String title) {
    titleLabel.setText(title);
  }
  
  public String getLinkText() {
    return primaryLink.getText();
  }
  
  public void setLinkText(String text) {
    primaryLink.setText(text);
  }
  
  public String getLinkTooltip() {
    return primaryLink.getToolTipText();
  }
  
  public void setLinkTooltip(String text) {
    primaryLink.setToolTipText(text);
  }
  
  public String getLinkUrl() {
    return primaryLink.getUrl();
  }
  
  public void setLinkUrl(String url) {
    primaryLink.setUrl(url);
  }
  
  public String getSecondaryLinkText() {
    return secondaryLink.getText();
  }
  
  /**
   * When no URL has been set yet, the text is used as the URL too. setSecondaryLinkUrl does the
   * reverse, so setting either one alone gives a working link.
   */
  public void setSecondaryLinkText(String text) {
    secondaryLink.setText(text);
    if (secondaryLink.getUrl() == null) {
      secondaryLink.setUrl(text);
    }
  }
  
  public String getSecondaryLinkTooltip() {
    return secondaryLink.getToolTipText();
  }
  
  public void setSecondaryLinkTooltip(String text) {
    secondaryLink.setToolTipText(text);
  }
  
  public String getSecondaryLinkUrl() {
    return secondaryLink.getUrl();
  }
  
  public void setSecondaryLinkUrl(String url) {
    secondaryLink.setUrl(url);
    if (secondaryLink.getText() == null) {
      secondaryLink.setText(url);
    }
  }
  
  public String getCopyrightText() {
    return copyrightLabel.getText();
  }
  
  public void setCopyrightText(String text) {
    copyrightLabel.setText(text);
  }
  
  public Icon getIcon() {
    return iconLabel.getIcon();
  }
  
  public void setIcon(Icon icon) {
    iconLabel.setIcon(icon);
  }
  
  /**
   * Uses the same UIManager key as the description foreground, so summary text goes back to the
   * normal label colour after being shown in the error colour.
   */
  protected Color getDefaultColor() {
    return UIManager.getColor(encryptedStrings[16]);
  }
  
  public DialogModel getModel() {
    return model;
  }
  
  /**
   * Null hides the details. A valid model fills the rows; an invalid one shows placeholders and an
   * error summary. With depth at zero, each filled case returns before reaching the final hide.
   */
  public void setModel(DialogModel model) {
    // Read once on entry, so every depth check in this call sees the same value.
    int depth = AcceptRejectDialog.depth;
    this.model = model;
    if (model != null) {
      detailsPanel.setVisible(true);
      // Valid-model path: fills the id, subtitle, status, summary, action link and hint from the
      // model.
      if (model.isValid()) {
        idField.setText(model.getSecondaryText());
        subtitleLabel.setText(model.getSubtitle());
        String status = model.getStatus();
        // The status row is shown only when the model gives a status. A null status hides both the
        // label and the value.
        if (status != null) {
          statusLabel.setVisible(true);
          statusValue.setVisible(true);
          statusValue.setText(status);
          if (depth != 0) {
            statusLabel.setVisible(false);
            statusValue.setVisible(false);
          }
        } else {
          statusLabel.setVisible(false);
          statusValue.setVisible(false);
        }
        // The summary turns red unless the model is both verified and accepted. For example,
        // verified but not accepted gives red.
        if (!(model.isVerified() && model.isAccepted())) {
          summaryLabel.setForeground(ERROR_COLOR);
          if (depth != 0) {
            summaryLabel.setForeground(getDefaultColor());
          }
        } else {
          summaryLabel.setForeground(getDefaultColor());
        }
        // Builds "summary detail" with a single space between the parts. Example: "OK" plus detail
        // "v2" gives "OK v2". A null summary with depth zero gives just "v2", and a null detail
        // leaves "OK " with a trailing space.
        String summary = model.getSummary();
        if (summary == null) {
          summary = "";
          if (depth != 0) {
            summary += " ";
          }
        } else {
          summary += " ";
        }
        if (model.getSummaryDetail() != null) {
          summary += model.getSummaryDetail();
        }
        summaryLabel.setText(summary);
        // Blank action text clears and disables the link. Otherwise one bundle key is used for an
        // accepted model and another for an unaccepted one.
        if (!StringUtil.isBlank(model.getActionText())) {
          actionLink.setText(model.isAccepted() ? bundle.getString(encryptedStrings[22]) : bundle.getString(encryptedStrings[27]));
          actionLink.setEnabled(true);
          if (depth != 0) {
            actionLink.setText(null);
            actionLink.setEnabled(false);
          }
        } else {
          actionLink.setText(null);
          actionLink.setEnabled(false);
        }
        hintValue.setText(model.getHint());
        // The hint label and value are hidden together whenever the hint is blank, so no empty row
        // is left behind.
        boolean visible = !StringUtil.isBlank(model.getHint());
        hintValue.setVisible(visible);
        hintLabel.setVisible(visible);
        if (depth == 0)
          return;
      }
      // Invalid-model path: the detail fields show the placeholder text, the summary shows the
      // bundle's invalid message in the error colour, and the action link is cleared and disabled.
      idField.setText(placeholder);
      subtitleLabel.setText(placeholder);
      statusValue.setText(placeholder);
      hintValue.setText(placeholder);
      summaryLabel.setText(bundle.getString(encryptedStrings[26]));
      summaryLabel.setForeground(ERROR_COLOR);
      actionLink.setText(null);
      actionLink.setEnabled(false);
      if (depth == 0)
        return;
    }
    // Reached for a null model, which hides the whole details panel.
    detailsPanel.setVisible(false);
  }

  /**
   * An accepted model only shows its action text as a message. Otherwise the accept dialog is
   * shown, and confirming it accepts the model and re-runs setModel so the summary colour and link
   * text update.
   */
  void handleActionClick(MouseEvent evt) {
    if (model == null) {
      return;
    }
    if (model.isAccepted()) {
      AcceptRejectDialog.showMessage(this, null, model.getActionText());
      if (AcceptRejectDialog.depth == 0)
        return;
    }
    // model.accept() runs only when the dialog returns true; cancelling leaves the model
    // unchanged.
    if (AcceptRejectDialog.showAcceptDialog(this, null, model.getActionText())) {
      model.accept();
      setModel(model);
    }
  }
  
  /**
   * Filled lazily by initComponents and shared by all instances.
   */
  static Class resourceClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps the
   * same message, so callers need no try block.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // Encoded string table, decoded once when the class is loaded
  private static final String[] encryptedStrings = {
      "",
      "label.license",
      "Dialog",
      "",
      "com.talrito.AboutPanel",
      "label.subtitle",
      "Product",
      "mailto:support@example.com",
      "",
      "label.status",
      "label.id",
      "tooltip.secondary",
      "notice",
      "Center",
      ",",
      "http://www.example.com",
      "Label.foreground",
      "extra",
      "label.hint",
      "tooltip.primary",
      "",
      "support@example.com",
      "action.view",
      "about.png",
      "description",
      "copyright",
      "summary.invalid",
      "action.accept"
  };

  // First decoding step: a single-character string has its character XOR-ed with 0x4d
  private static char[] decryptChars(final String string) {
    char[] chars = string.toCharArray();
    char[] ret = chars;
    int length;
    char[] result;
    do {
      length = ret.length;
      result = chars;
      // A string of two or more characters is returned as an unchanged copy; only the
      // one-character case goes on to the XOR.
      if (length >= 2) {
        return result;
      }
      chars = result;
      ret = result;
    } while (length == 0);
    result = chars;
    ret[0] ^= 0x4d;
    return result;
  }

  // Second decoding step: XOR each character with a key cycling over five values
  private static String decryptString(char[] chars) {
    // Changes the array in place: each character at index i is XOR-ed with the key chosen by i %
    // 5. The loop stops once index reaches the length, and the result is interned.
    int length = chars.length;
    int index = 0;
    int limit = length;
    char[] source = chars;
    int check;
    // For a one-character array, check starts at 0, so the single character is XOR-ed first and
    // the length test then ends the loop.
    if (length <= 1) {
      check = 0;
    } else {
      check = 1;
    }
    while (true) {
      if (check != 0) {
        if (limit <= index) {
          // Interning means equal decoded strings share one String instance.
          return new String(source).intern();
        }
        check = 0;
        continue;
      }
      char[] target = source;
      int position = index;
      while (true) {
        char current = target[position];
        int key;
        // The key repeats every five characters. For example, index 7 gives 7 % 5 = 2, so it uses
        // key 99, the same as index 2.
        switch (index % 5) {
        case 0:
          key = 101;
          break;
        case 1:
          key = 20;
          break;
        case 2:
          key = 99;
          break;
        case 3:
          key = 88;
          break;
        default:
          key = 77;
          break;
        }
        target[position] = (char) (current ^ key);
        index++;
        if (limit != 0) {
          check = 1;
          break;
        }
        target = source;
        position = limit;
      }
    }
  }
}
