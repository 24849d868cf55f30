package dev.gui.wizard;

import dev.gui.JPasswordFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.actions.BasicAction;
import dev.util.StringUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * A wizard pane for configuring the Internet proxy server connection.
 */
public class InternetConnectionWizardPane extends WizardPane implements ActionListener 
{
  // The properties used to configure a proxy server
  public static final String proxyEnabledKey;
  public static final String secureProxyEnabledKey;
  public static final String proxySetKey;
  public static final String httpProxyHostKey;
  public static final String httpProxyPortKey;
  public static final String proxyUserKey;
  public static final String proxyPasswordKey;
  public static final String secureProxySetKey;
  public static final String secureProxyHostKey;
  public static final String secureProxyPortKey;
    
  /**
   * This field specifies whether the HTTP or HTTPS proxy settings are managed.
   */
  protected boolean fUseHTTPS = false;

  /**
   * This field specifies where are the {@link Preferences} located for the application.
   */
  protected Preferences fPreferences;

  /**
   * This flag specifies whether this pane was activated for the first time.
   */
  protected boolean fActivated = false;


  static
  {
    String[] strings = new String[18];
    secureProxyEnabledKey = "https.proxyEnabled";
    proxyUserKey = "http.proxyUser";
    proxyPasswordKey = "http.proxyPassword";
    secureProxyPortKey = "https.proxyPort";
    secureProxySetKey = "https.proxySet";
    httpProxyPortKey = "http.proxyPort";
    proxySetKey = "proxySet";
    proxyEnabledKey = "http.proxyEnabled";
    secureProxyHostKey = "https.proxyHost";
    paneName = "internetConnection";
    httpProxyHostKey = "http.proxyHost";
    strings[0] = "proxy";
    strings[1] = "proxy.http";
    strings[2] = "proxy.https";
    strings[3] = "true";
    strings[4] = "HelpID";
    strings[5] = "wizard.internetConnection";
    strings[6] = "direct";
    strings[7] = "port.mnemonic";
    strings[8] = "user";
    strings[9] = "password";
    strings[10] = "host";
    strings[11] = "host.mnemonic";
    strings[12] = "port";
    strings[13] = "description";
    strings[14] = "title";
    strings[15] = "error.portEmpty";
    strings[16] = "error.hostEmpty";
    strings[17] = "<end>";
    encodedStrings = strings;
  }


  /**
   * The resource bundle for the wizard pane.
   */
  static ResourceBundle resourceBundle = 
    ResourceBundle.getBundle("dev.gui.wizard.resources.InternetConnectionWizardPane");
    
  // The pane name
  public static final String paneName;
  
  // The gridbag layout for the wizard pane.
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  // The pane header
  WizardPaneHeader wizardPaneHeader1 = new WizardPaneHeader();

  // Radio button used to configure with proxy settings.
  JRadioButton rbtnProxy = new JRadioButton();
    
  // The label for the HTTP proxy host variable value.
  JLabel lblHttpProxyHost = new JLabel();

  // The TextField for the HTTP proxy host variable value.
  JTextFieldEx edtHttpProxyHost = new JTextFieldEx();

  // The label for the HTTP proxy port variable value.
  JLabel lblHttpProxyPort = new JLabel();

  // The TextField for the HTTP proxy port variable value.
  JTextFieldEx edtHttpProxyPort = new JTextFieldEx();

  // Radio button used to configure with direct connection.
  JRadioButton rbtnDirect = new JRadioButton();

  // The button group for direct/proxy radio buttons.
  ButtonGroup fButtonGroup = new ButtonGroup();

  // Panel to fill the extra space.
  JPanel pnlFill = new JPanel();

  // The label for the HTTP proxy user variable value.
  JLabel lblHttpProxyUser = new JLabel();

  // The TextField for the HTTP proxy user variable value.
  JTextFieldEx edtHttpProxyUser = new JTextFieldEx();

  // The label for the HTTP proxy password variable value.
  JLabel lblHttpProxyPassword = new JLabel();

  // The TextField for the HTTP proxy password variable value.
  JPasswordFieldEx edtHttpProxyPassword = new JPasswordFieldEx();
    
  // The serialization UID
  static final long serialVersionUID = 3856122270257359322L;
    
  
  /**
   * Creates an Internet connection wizard pane;
   */
  public InternetConnectionWizardPane()
  {
    super();
    setName(InternetConnectionWizardPane.paneName);
    try   
    {
      initLayout();    
      putClientProperty(InternetConnectionWizardPane.encodedStrings[4], InternetConnectionWizardPane.encodedStrings[5]);
    }
      
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  
  /**
   * Initializes the wizard pane layout.
   * @exception Exception if any error occurs.
   */
  private void initLayout() throws Exception
  {
    setLayout(gridBagLayout1);
    
    wizardPaneHeader1.setTitle(InternetConnectionWizardPane.resourceBundle.
      getString(InternetConnectionWizardPane.encodedStrings[14]));
    wizardPaneHeader1.setDescription( InternetConnectionWizardPane.resourceBundle.
      getString(InternetConnectionWizardPane.encodedStrings[13]));
    rbtnProxy.setMnemonic('P');
    rbtnProxy.setText(InternetConnectionWizardPane.resourceBundle.getString(
      InternetConnectionWizardPane.encodedStrings[0]));
    rbtnProxy.addActionListener(this);
    lblHttpProxyHost.setEnabled(false);
    lblHttpProxyHost.setDisplayedMnemonic(InternetConnectionWizardPane.resourceBundle.
      getString(InternetConnectionWizardPane.encodedStrings[11]).charAt(0));
    lblHttpProxyHost.setLabelFor(edtHttpProxyHost);
    lblHttpProxyHost.setText(InternetConnectionWizardPane.resourceBundle.
      getString(InternetConnectionWizardPane.encodedStrings[10]));
    lblHttpProxyPort.setEnabled(false);
    lblHttpProxyPort.setDisplayedMnemonic(InternetConnectionWizardPane.resourceBundle.
      getString(InternetConnectionWizardPane.encodedStrings[7]).charAt(0));
    lblHttpProxyPort.setLabelFor(edtHttpProxyPort);
    lblHttpProxyPort.setText(InternetConnectionWizardPane.resourceBundle.
      getString(InternetConnectionWizardPane.encodedStrings[12]));
    rbtnDirect.setMnemonic('D');
    rbtnDirect.setSelected(true);
    rbtnDirect.setText(InternetConnectionWizardPane.resourceBundle.getString(
      InternetConnectionWizardPane.encodedStrings[6]));
    rbtnDirect.addActionListener(this);
    edtHttpProxyHost.setEnabled(false);
    edtHttpProxyHost.setText("");
    edtHttpProxyPort.setEnabled(false);
    edtHttpProxyPort.setText("");
    edtHttpProxyPort.setPreferredWidth(40);
    pnlFill.setMinimumSize(new Dimension(0, 0));
    
    lblHttpProxyUser.setEnabled(false);
    lblHttpProxyUser.setDisplayedMnemonic('U');
    lblHttpProxyUser.setLabelFor(edtHttpProxyUser);
    lblHttpProxyUser.setText(InternetConnectionWizardPane.resourceBundle.
      getString(InternetConnectionWizardPane.encodedStrings[8]));
    edtHttpProxyUser.setEnabled(false);
    edtHttpProxyUser.setPreferredWidth(150);
    edtHttpProxyUser.setMinimumWidth(150);

    lblHttpProxyPassword.setEnabled(false);
    lblHttpProxyPassword.setDisplayedMnemonic('W');
    lblHttpProxyPassword.setLabelFor(edtHttpProxyPassword);
    lblHttpProxyPassword.setText(InternetConnectionWizardPane.resourceBundle.
      getString(InternetConnectionWizardPane.encodedStrings[9]));
    edtHttpProxyPassword.setEnabled(false);
    edtHttpProxyPassword.setPreferredWidth(150);
    edtHttpProxyPassword.setMinimumWidth(150);
    
    add(wizardPaneHeader1, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER, 
      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(rbtnProxy, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    add(lblHttpProxyHost, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
    add(edtHttpProxyHost, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    add(rbtnDirect, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
    add(lblHttpProxyPort, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    add(edtHttpProxyPort, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    fButtonGroup.add(rbtnDirect);
    fButtonGroup.add(rbtnProxy);
    add(pnlFill, new GridBagConstraints(1, 20, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, 
      GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    add(edtHttpProxyUser, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    add(lblHttpProxyUser, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
    add(lblHttpProxyPassword, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
    add(edtHttpProxyPassword, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
      GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
  }
  
  
  /**
   * Determines whether the obtained proxy settings will be used by the JVM for secure (<code>https</code>) connections.
   * @return <code>true</code> if the proxy settings are for secure connections or <code>false</code>
   *   for the proxy settings for insecure connections.
   */
  public boolean isUseHTTPS()
  {
    return fUseHTTPS;
  }

  
  /**
   * Specifies whether the obtained proxy settings will be used by the JVM for secure (<code>https</code>) connections.
   * @param useHTTPS if <code>true</code> then the obtained proxy settings will be used for secure connections
   *   or <code>false</code> otherwise.
   */
  public void setUseHTTPS(boolean useHTTPS)
  {
    this.fUseHTTPS = useHTTPS;
  }
  

  /**
   * Updates the proxy fields state (enabled/disabled) according to the radio button state.
   */
  protected void updateProxyFieldStates()
  {
    boolean enabled = rbtnProxy.isSelected();
    
    lblHttpProxyPort.setEnabled(enabled);
    edtHttpProxyPort.setEnabled(enabled);
    lblHttpProxyHost.setEnabled(enabled);
    edtHttpProxyHost.setEnabled(enabled);

    lblHttpProxyUser.setEnabled(enabled);
    edtHttpProxyUser.setEnabled(enabled);
    lblHttpProxyPassword.setEnabled(enabled);
    edtHttpProxyPassword.setEnabled(enabled);
  }
  
  
  /**
   * Validates that the proxy settings are not empty.
   * @return <code>true</code> if the settings text fields are not empty or <code>false</code> otherwise.
   */
  public boolean validateProxyFields()
  {
    boolean valid = true;
    if (rbtnProxy.isSelected())
    {
      if ("".equals(edtHttpProxyHost.getText()))
      {
        showMessage(InternetConnectionWizardPane.resourceBundle.
          getString(InternetConnectionWizardPane.encodedStrings[16]));              
        edtHttpProxyHost.requestFocus();
        valid = false;
        if (!WizardPane.skipChecks) 
          return valid;
      }
      
      if ("".equals(edtHttpProxyPort.getText()))
      {
        showMessage(InternetConnectionWizardPane.resourceBundle.
          getString(InternetConnectionWizardPane.encodedStrings[15]));
        edtHttpProxyPort.requestFocus();
        valid = false;
      }
    }
    
    return valid;
  }


  
  /**
   * Returns <code>false</code>, notifying that there is not next pane.
   * @return <code>false</code>.
   */
  @Override
  public boolean canGoNext()
  {
    return false;
  }


  
  /**
   * Returns 1 if the proxy fields are not empty and applying the settings was successfully or 0 otherwise.
   */
  @Override
  public int getResultCode()
  {
    return validateProxyFields() && applyProxySettings() ? 1 : 0;
  }


  /**
   * Returns the next pane name after this pane, or <code>null</code> if there is not next pane.
   * @return the next pane name.
   */
  @Override
  public String getTargetPaneName()
  {
    return validateProxyFields() && applyProxySettings() ? fNextPaneName : InternetConnectionWizardPane.encodedStrings[17];
  }


  
  /**
   * Returns true, notifying that this pane can finalize the wizard dialog.
   * @return <code>true</code>.
   */
  @Override
  public boolean isFinishable()
  {
    return true;
  }


  
  /**
   * Gets the preferences object where the proxy settings information is stored.
   * @return the {@link Preferences} object or <code>null</code> if the preferences aren't set.
   */
  public Preferences getPreferences()
  {
    return fPreferences;
  }


  /**
   * Specifies the preferences object where the proxy settings information is stored.
   * @param newPreferences the object to store the user preferences.
   */
  public void setPreferences(Preferences newPreferences)
  {
    this.fPreferences = newPreferences;
  }


  /**
   * Applies the proxy settings to the JVM system properties and to the preferences, if it's not <code>null</code>.
   * @return <code>true</code> if the settings was applied or <code>false</code> otherwise.
   */
  protected boolean applyProxySettings()
  {
    boolean skip = WizardPane.skipChecks;
    boolean useProxy = rbtnProxy.isSelected();
    String host = useProxy ? edtHttpProxyHost.getText() : null;
    String port = useProxy ? edtHttpProxyPort.getText() : null;
    String user = useProxy ? edtHttpProxyUser.getText() : null;
    String password = useProxy ? new String(edtHttpProxyPassword.getPassword()) : null;
    setSystemProperty(
      isUseHTTPS() ? InternetConnectionWizardPane.secureProxySetKey : InternetConnectionWizardPane.proxySetKey, 
      useProxy ? InternetConnectionWizardPane.encodedStrings[3] : null);
    setSystemProperty(
      isUseHTTPS() ? InternetConnectionWizardPane.secureProxyHostKey : InternetConnectionWizardPane.httpProxyHostKey, host);
    setSystemProperty(
      isUseHTTPS() ? InternetConnectionWizardPane.secureProxyPortKey : InternetConnectionWizardPane.httpProxyPortKey, port);
    setSystemProperty(InternetConnectionWizardPane.proxyUserKey, user);
    setSystemProperty(InternetConnectionWizardPane.proxyPasswordKey, password);
    savePreference(
      isUseHTTPS() ? InternetConnectionWizardPane.secureProxyEnabledKey : InternetConnectionWizardPane.proxyEnabledKey, 
      Boolean.toString(rbtnProxy.isSelected()));
    savePreference(
      isUseHTTPS() ? InternetConnectionWizardPane.secureProxyHostKey : InternetConnectionWizardPane.httpProxyHostKey, host);
    savePreference(
      isUseHTTPS() ? InternetConnectionWizardPane.secureProxyPortKey : InternetConnectionWizardPane.httpProxyPortKey, port);
    savePreference(InternetConnectionWizardPane.proxyUserKey, user);
    savePreference(InternetConnectionWizardPane.proxyPasswordKey, password);
    if (skip)
      BasicAction.stateFlag = !BasicAction.stateFlag;
    return true;
  }


  /**
   * If <code>value</code> is <code>null</code> or blank, then removes the property with the
   * specified <code>key</code>, otherwise sets the property to the <code>value</code>.
   * @param key the property's name.
   * @param value the property's new value.
   */
  protected void setSystemProperty(String key, String value)
  {
    if (!StringUtil.isBlank(value))
    {
      System.setProperty(key, value);
      if (!WizardPane.skipChecks)
        return;
    }
    System.clearProperty(key);
  }
        
        
  /**
   * If <code>value</code> is <code>null</code>, then removes the preference with the
   * specified <code>key</code>, otherwise sets the preference with the specified <code>key</code>
   * to the <code>value</code>
   * @param key the preference's key.
   * @param value the preference's new value.
   */
  protected void savePreference(String key, String value)
  {
    Preferences preferences = getPreferences();
    if (preferences != null)
    {
      if (value != null)
      {
        preferences.put(key, value);
        if (!WizardPane.skipChecks)
          return;
      }
      preferences.remove(key);
    }
  }


  /**
   * Sets the name for this pane to return to when the <code>back</code> button is clicked.
   * @param newBackPaneName the new back pane name.
   */    
  @Override
  public void setBackPaneNameIfNotNull(String newBackPaneName)
  {
    super.setBackPaneNameIfNotNull(newBackPaneName);
    this.rbtnProxy.setText(MessageFormat.format(InternetConnectionWizardPane.resourceBundle.
      getString(InternetConnectionWizardPane.encodedStrings[0]), new Object[] {
        isUseHTTPS() ? 
          InternetConnectionWizardPane.resourceBundle.
            getString(InternetConnectionWizardPane.encodedStrings[2]) : 
          InternetConnectionWizardPane.resourceBundle.
            getString(InternetConnectionWizardPane.encodedStrings[1])}));
    loadProxySettings();
    SwingUtilities.invokeLater(new ProxyStateUpdateTask(this));
    fActivated = true;
  }
    
  
  /**
   * Updates the proxy fields with the current proxy settings obtained by the system properties, or
   * from the preferences, if the system properties aren't set.
   */
  protected void loadProxySettings()
  {
    if (loadFromSystemProperties()) 
      return;
    loadFromPreferences();
  }
  

  /**
   * Updates the proxy fields states and values with the current system properties.
   * @return <code>true</code> if the system properties were set and loaded or 
   *   <code>false</code> otherwise.
   */
  protected boolean loadFromSystemProperties()
  {
    boolean useProxy = 
      InternetConnectionWizardPane.encodedStrings[3].equals(
        System.getProperty(
          isUseHTTPS() ? InternetConnectionWizardPane.secureProxySetKey : InternetConnectionWizardPane.proxySetKey)) ||
      !StringUtil.isBlank(
        System.getProperty(
          isUseHTTPS() ? InternetConnectionWizardPane.secureProxyHostKey : InternetConnectionWizardPane.httpProxyHostKey));
    
    if (useProxy)
    {
      rbtnProxy.doClick();
      edtHttpProxyHost.setText(
        System.getProperty(
          isUseHTTPS() ? InternetConnectionWizardPane.secureProxyHostKey : InternetConnectionWizardPane.httpProxyHostKey));
      edtHttpProxyPort.setText(
        System.getProperty(
          isUseHTTPS() ? InternetConnectionWizardPane.secureProxyPortKey : InternetConnectionWizardPane.httpProxyPortKey));
    
      edtHttpProxyUser.setText(System.getProperty(InternetConnectionWizardPane.proxyUserKey));
      edtHttpProxyPassword.setText(System.getProperty(InternetConnectionWizardPane.proxyPasswordKey));
    }
    return useProxy;
  }
  
  
  /**
   * Updates the proxy fields states and values with the preferences stored properties.
   */  
  protected void loadFromPreferences()
  {
    Preferences preferences = getPreferences();
    if (preferences != null)
    {
      boolean proxy = 
        preferences.get(
          isUseHTTPS() ? InternetConnectionWizardPane.secureProxyEnabledKey : InternetConnectionWizardPane.proxyEnabledKey, 
          Boolean.toString(false)).equals(Boolean.toString(true));
      if (proxy) 
        this.rbtnProxy.doClick();
      this.edtHttpProxyHost.setText(
        proxy ? 
          preferences.get(
            isUseHTTPS() ? InternetConnectionWizardPane.secureProxyHostKey : InternetConnectionWizardPane.httpProxyHostKey, null) : 
            null);
      this.edtHttpProxyPort.setText(
        proxy ? 
          preferences.get(
            isUseHTTPS() ? InternetConnectionWizardPane.secureProxyPortKey : InternetConnectionWizardPane.httpProxyPortKey, null) : 
            null);
      this.edtHttpProxyUser.setText(
        proxy ? preferences.get(InternetConnectionWizardPane.proxyUserKey, null) : null);
      this.edtHttpProxyPassword.setText(
        proxy ? preferences.get(InternetConnectionWizardPane.proxyPasswordKey, null) : null);
    }
  }

    
  /**
   * Updates the proxy fields states when the direct radio button is selected.
   * @param e the action event fired.
   */
  void rbtnDirect_actionPerformed(ActionEvent e)
  {
    updateProxyFieldStates();    
  }


  /**
   * Updates the proxy fields states when the proxy radio button is selected.
   * @param e the action event fired.
   */
  void rbtnProxy_actionPerformed(ActionEvent e)
  {
    updateProxyFieldStates();
  }


  /**
   * Updates the proxy fields states when a radio button is selected.
   * @param e the action event fired.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == rbtnDirect)
    {
      rbtnDirect_actionPerformed(e);
      if (!WizardPane.skipChecks)
        return;
    }
    
    if (e.getSource() == rbtnProxy) 
      rbtnProxy_actionPerformed(e);
  }
  


  /**
   * Converts the text to characters, masking the only character of a one-character text.
   */
  private static char[] decodeToChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length == 1)
      chars[0] = (char)(chars[0] ^ 0x39);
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
          key = 33;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 93;
          break;
        case 3:
          key = 119;
          break;
        default:
          key = 57;
          break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }

  private static final String[] encodedStrings;
}
