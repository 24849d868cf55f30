package dev.gui.wizard;

import dev.gui.HyperlinkHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A wizard pane for displaying an informative message.
 */
public class MessageWizardPane extends WizardPane implements ActionListener 
{
  // The pane name
  public static final String paneName;

  // The pane header
  WizardPaneHeader fWizardPaneHeader = new WizardPaneHeader();

  // The label displaying the message.
  JLabel lblMessage = new MessageLabel(this);

  // The hyperlink handler for this message pane.
  protected HyperlinkHandler fHyperlinkSupport = 
    new HyperlinkHandler(lblMessage, new MessageLinkListener(this));

  // Panel to fill the extra space.
  JPanel pnlFill = new JPanel();

  // The message text displayed into the {@link #lblMessage} label.
  protected String fMessage;

  // The message pane header name.
  protected String fHeaderName;

  // The message pane header description.
  protected String fHeaderDescription;

  // Chekbox to indicate confirmation, if showed.
  protected JCheckBox chkConfirmation = new JCheckBox();

  // The icon for the message pane.
  JLabel lblIcon = new JLabel();

  // The name for the back confirmation dialog.
  protected String fBackConfirmation;


  // The serialization UID
  static final long serialVersionUID = 5883371514504014345L;

  static
  {
    String[] strings = new String[3];
    paneName = "message";
    strings[0] = "<end>";
    strings[1] = "Message";
    strings[2] = "Please read the following information.";
    encodedStrings = strings;
  }
  
  /**
   * The resource bundle for the wizard pane.
   */
  static ResourceBundle resourceBundle = 
    ResourceBundle.getBundle("dev.gui.wizard.resources.MessageWizardPane");
    
  
  /**
   * Creates a message wizard pane.
   */
  public MessageWizardPane() 
  {
    super();
    setName(MessageWizardPane.paneName);
    try
    {
      initLayout();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  
  /**
   * Initializes the wizard pane layout.
   * @throws Exception if any error occurs.
   */
  private void initLayout() throws Exception
  {
    this.setLayout(new GridBagLayout());
    
    chkConfirmation.setVisible(false);
    chkConfirmation.setText("");
    chkConfirmation.addActionListener(this);
    fWizardPaneHeader.setTitle(MessageWizardPane.encodedStrings[1]);
    fWizardPaneHeader.setDescription(MessageWizardPane.encodedStrings[2]);
    pnlFill.setMinimumSize(new Dimension(0, 0));
    pnlFill.setPreferredSize(new Dimension(0, 0));
    lblMessage.setText("");
    lblIcon.setText("");
    add(fWizardPaneHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, 
      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(lblMessage, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 5), 0, 0));
    add(pnlFill, new GridBagConstraints(0, 21, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, 
      GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    add(chkConfirmation, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
    add(lblIcon, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
      GridBagConstraints.NONE, new Insets(15, 5, 0, 5), 0, 0));
  }


  /**
   * Returns the message text displayed into the {@link #lblMessage} label.
   * @return the message text.
   */
  public String getMessage()
  {
    return fMessage;
  }


  /**
   * Specifies the message text to be displayed into the {@link #lblMessage} label.
   * @param newMessage the new message text.
   */
  public void setMessage(String newMessage)
  {
    this.fMessage = newMessage;
    this.lblMessage.setText(fMessage);
  }

  
  /**
   * Returns the message pane header name.
   * @return the message pane header name.
   */    
  public String getHeaderName()
  {
    return fWizardPaneHeader.getTitle();
  }

  
  /**
   * Specifies the message pane header name.
   * @param newHeaderName the new pane header name.
   */
  public void setHeaderName(String newHeaderName)
  {
    fWizardPaneHeader.setTitle(newHeaderName);
  }

  
  /**
   * Returns the message pane header description.
   * @return the message pane header description.
   */
  public String getHeaderDescription()
  {
    return fWizardPaneHeader.getDescription();
  }


  /**
   * Specifies the message pane header description.
   * @param newHeaderDescription the new pane header description.
   */
  public void setHeaderDescription(String newHeaderDescription)
  {
    fWizardPaneHeader.setDescription(newHeaderDescription);
  }
  

  /**
   * Returns true if the next pane name is valid and either the confirmation checkbox is hidden or is showed but selected.
   * @return <code>true</code> in the situations described above or <code>false</code> otherwise.
   */
  @Override
  public boolean canGoNext()
  {
    boolean enabled = fNextPaneName != null;
    if (enabled && isConfirmationShown())
    {
      enabled = chkConfirmation.isSelected();
    }

    return enabled;
  }


  /**
   * Returns the next pane name after this pane, or <code>null</code> if there is not next pane.
   * @return the next pane name.
   */
  @Override
  public String getTargetPaneName()
  {
    return fNextPaneName;
  }
  
  
  /**
   * Returns the previous pane name after this pane, or <code>null</code> if there is not previous pane.
   * @return the previous pane name.
   */
  @Override
  public String getPreviousPaneName()
  {
    String backPaneName = super.getPreviousPaneName();
    if (fBackConfirmation != null)
    {
      if (WizardDialog.showConfirmDialog(this, fBackConfirmation) != 0)
        backPaneName = MessageWizardPane.encodedStrings[0];
    }
    return backPaneName;
  }

  
  /**
   * Returns the icon displayed in the pane.
   * @return the icon displayed in the pane.
   */
  public Icon getIcon()
  {
    return lblIcon.getIcon();
  }


  /**
   * Sets the icon displayed in the pane.
   * @param newIcon the new icon to display in the pane.
   */  
  public void setIcon(Icon newIcon)
  {
    lblIcon.setIcon(newIcon);
  }


  /**
   * Returns a boolean value indicating whether the confirmation checkbox is visible.
   * @return <code>true</code> if the confirmation checkbox is visible or <code>false</code> otherwise.
   */
  public boolean isConfirmationShown()
  {
    return chkConfirmation.isVisible();
  }


  /**
   * Specifies a boolean value indicating whether the confirmation checkbox must be visible or not.
   * @param show set to <code>true</code> to make the confirmation checkbox visible or <code>false</code>
   *   otherwise.
   */
  public void setConfirmationShown(boolean show)
  {
    chkConfirmation.setVisible(show);
    if (show)
      chkConfirmation.setSelected(false);
    updateButtonStates();
  }


  /**
   * Returns the confirmation checkbox caption.
   * @return the confirmation checkbox caption.
   */
  public String getConfirmationText()
  {
    return chkConfirmation.getText();
  }


  /**
   * Specifies the caption text to be displayed in the confirmation checkbox.
   * @param newConfirmationText the new checkbox caption.
   */
  public void setConfirmationText(String newConfirmationText)
  {
    chkConfirmation.setText(newConfirmationText);
  }


  /**
   * Returns the name and text for the back confirmation dialog.
   * @return the name and text for the back confirmation dialog.
   */
   public String getBackConfirmation()
   {
    return fBackConfirmation;
   }


  /**
   * Specifies the name and text for the back confirmation dialog.
   * @param newBackConfirmation the name and text for the back confirmation dialog.
   */
   public void setBackConfirmation(String newBackConfirmation)
   {
    this.fBackConfirmation = newBackConfirmation;
   }

  
  /**
   * Returns true if the message wizard pane can finalize the wizard dialog.
   * @return false for the message wizard pane.
   */
  @Override
  public boolean isFinishable()
  {
    return false;
  }


  /**
   * The result code returned by this pane.
   * @return 0.
   */
  @Override
  public int getResultCode()
  {
    return 0;
  }


  /**
   * Implementation of {@link java.awt.event.ActionListener} interface for updating the buttons into the wizard dialog.
   * @param e the event fired.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == chkConfirmation)
      updateButtonStates();
  }

  

  /**
   * Converts the text to characters, masking the only character of a one-character text.
   */
  private static char[] decodeToChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length == 1)
      chars[0] = (char)(chars[0] ^ 0x4);
    return chars;
  }

  /**
   * Unmasks the characters with a repeating five-value key and returns the interned string.
   */
  private static String decodeString(char[] chars)
  {
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
        case 0:
          key = 70;
          break;
        case 1:
          key = 92;
          break;
        case 2:
          key = 118;
          break;
        case 3:
          key = 83;
          break;
        default:
          key = 4;
          break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }

  private static final String[] encodedStrings;
}
