package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.integration.IntegrationStatus;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS;

import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.Operation;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.kit.appshell.help.HelpHandler;

import java.awt.Component;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Base wizard dialog that acquires and saves licenses.
 */
public class BasicLicenseWizard extends WizardDialog {

  protected BasicLicenseWizard() {
   super();
    btnHelp.setVisible(false);
  }

  static ResourceBundle bundle = ResourceBundle.getBundle((
      "com.jp.protection.gui.dialogs.resources.BasicLicenseWizard"));

  private static final String[] STRINGS = {"licenseLocation",
      "message.title",
      "message.backConfirmation",
      "message.description",
      "OptionPane.informationIcon",
      "message.confirmation",
      "web", "&", "contact.default", "<br><br>",
      "message.footer", "<html>", "</html>",
      "?", "operation.init", "operation.save",
      "operation.init.description", "operation.save.description", "error.save",
      "format.product", "format.link"};

  /**
   * Creates a new license wizard
   *
   * @param owner
   *          the owner component
   */
  protected BasicLicenseWizard(Component owner) {
    super(JOptionPane.getFrameForComponent(owner));
    btnHelp.setVisible(false);
  }

  protected Operation fInitOperation = new Operation(bundle.getString(
      STRINGS[14]),
      bundle.getString(STRINGS[16]));

  protected Operation fSaveLicenseOperation = new Operation(bundle.getString(
      STRINGS[15]),
      bundle.getString(STRINGS[17]));

  protected void setupMessagePane(MessageWizardPane pane, LicensingFacadeResult result) {
    pane.setIcon(UIManager.getIcon(STRINGS[4]));
    pane.setHeaderDescription(bundle.getString(STRINGS[3]));
    pane.setHeaderName(bundle.getString(STRINGS[1]));

    pane.setMessage(buildMessage(result));

    pane.setConfirmationShown(true);
    pane.setConfirmationText(bundle.getString(STRINGS[5]));
    pane.setBackConfirmation(bundle.getString(STRINGS[2]));

    pane.setBackPaneName(fActiveWizardPane.getName());
    pane.setNextPaneName(STRINGS[0]);
  }

  static final MessageFormat productFormat = new MessageFormat(bundle.getString(
      STRINGS[19]));
  static final MessageFormat linkFormat = new MessageFormat(bundle.getString(
      STRINGS[20]));

  protected String buildMessage(LicensingFacadeResult result) {
    String newLine = STRINGS[11];
    String message = newLine + result.getMessage();

    if (result.getDeliveryType() == 2) {
      String name = getProductInfo().getContactName();
      message += STRINGS[9] + productFormat.format(new Object[]{
          name != null ? name : bundle.getString(STRINGS[8])});

      ProductInfo.ProductInfoLink offlineLink = getProductInfo().getLink(
          STRINGS[6]);
      if (offlineLink != null) {
        String extendedURL = offlineLink.getUrl();
        if (extendedURL.toLowerCase().indexOf(STRINGS[13]) == -1) {
          extendedURL += STRINGS[13];
        } else {
          extendedURL += STRINGS[7];
        }

        message += STRINGS[9] + linkFormat.format(new Object[]{extendedURL,
            getProductInfo().getProductName(),
            offlineLink.getLabel()});
      }
    }

    message += bundle.getString(STRINGS[10]);
    message += STRINGS[12];

    return message;
  }

  protected ProductInfo fProductInfo;

  /**
   * Returns a reference to the product info
   *
   * @return the product info
   */
  public ProductInfo getProductInfo() {
    return fProductInfo;
  }

  /**
   * Sets the product info
   *
   * @param productInfo
   *          the product info
   */
  public void setProductInfo(ProductInfo productInfo) {
    if (fProductInfo != null) {
      for (int i = 0; i < getPaneCount(); i++) {
        fProductInfo.detachPane(getPane(i));
      }
    }

    fProductInfo = productInfo;

    if (fProductInfo != null) {
      for (int i = 0; i < getPaneCount(); i++) {
        fProductInfo.attachPane(getPane(i));
      }
    }
  }

  @Override
  public void addPane(WizardPane pane) {
    super.addPane(pane);

    if (fProductInfo != null) {
      fProductInfo.attachPane(pane);
    }
  }

  @Override
  public void removePane(WizardPane pane) {
    if (fProductInfo != null) {
      fProductInfo.detachPane(pane);
    }

    super.removePane(pane);
  }

  protected LicenseReader fLicenseReader;

  /**
   * Returns the license reader
   *
   * @return the license reader
   */
  public LicenseReader getLicenseReader() {
    return fLicenseReader;
  }

  /**
   * Sets the license reader
   *
   * @param licenseReader
   *          the license reader
   */
  public void setLicenseReader(LicenseReader licenseReader) {
    fLicenseReader = licenseReader;
  }

  /**
   * Creates the licensing facade of the configured provider, tracking the
   * progress in the init operation
   */
  protected LicensingFacade createLicensingFacade() throws Throwable {
    fInitOperation.setState(2);

    try {
      LicensingFacade facade = IntegrationStatus.getProvider(
          getProviderName()).getLicensingFacade();

      fInitOperation.setState(3);
      return facade;
    } catch (Throwable error) {
      fInitOperation.setState(4);

      throw error;
    }
  }

  /**
   * Prints the error message onto the console
   *
   * @param error
   *          the error to print to the console
   */
  protected void printError(Throwable error) {
    if (!Thread.currentThread().isInterrupted()) {
      error.printStackTrace();
    }
  }

  /**
   * Displays an error message unless the current thread is interrupted
   *
   * @param message
   *          the error text
   */
  @Override
  protected void showError(String message) {
    if (!Thread.currentThread().isInterrupted()) {
      super.showError(message);
    }
  }

  static final long serialVersionUID = 6798967879756715060L;

  /**
   * Saves the license, asking the user whether to retry when saving fails
   *
   * @param license
   *          the license data to save
   * @return true if the license has been successfully saved, false otherwise
   */
  protected boolean saveLicense(byte[] license) {
    boolean success = false;
    if (!Thread.currentThread().isInterrupted()) {
      if (license != null) {
        fSaveLicenseOperation.setState(2);

        while (!success) {
          try {
            OutputStream output = getLicenseReader().openOutputStream();

            try {
              output.write(license);
            } finally {
              output.close();
            }

            success = true;
          } catch (Exception error) {
            error.printStackTrace();

            if (showConfirmDialog(
                BasicLicenseWizard.this,
                errorFormat.format(new Object[]{error.getMessage()})) != JOptionPane.YES_OPTION) {
              break;
            }
          }
        }

        fSaveLicenseOperation.setState(success
            ? 3
            : 4);
      }
    }

    return success;
  }

  protected static final MessageFormat errorFormat = new MessageFormat(bundle.getString(
      STRINGS[18]));

  protected String fLicensingFacadeProviderName;

  /**
   * Returns the licensing facade provider name
   *
   * @return the provider name
   */
  public String getProviderName() {
    return fLicensingFacadeProviderName;
  }

  /**
   * Sets the licensing facade provider name
   *
   * @param name
   *          the provider name
   */
  public void setProviderName(String name) {
    fLicensingFacadeProviderName = name;
  }

  /**
   * Shows the help button only when it is enabled
   *
   * @param handler
   *          the help handler
   */
  @Override
  public void setHelpHandler(HelpHandler handler) {
    super.setHelpHandler(handler);
    btnHelp.setVisible(btnHelp.isEnabled());
  }

  /**
   * Creates an empty options map
   *
   * @return the options for this wizard
   */
  public Map createOptions() {
    return new HashMap();
  }

  protected InternetConnectionWizardPane createInternetPane() {
    return new InternetConnectionWizardPane() {

      static final long serialVersionUID = -2400426669982434863L;

      @Override
      public void setBackPaneNameIfNotNull(String name) {
        setUseHTTPS(isHttps());

        super.setBackPaneNameIfNotNull(name);
      }
    };
  }

  protected boolean isHttps() {
    IntegrationStatus status = IntegrationStatus.getProvider(
        getProviderName());

    boolean isHttps = false;
    if (status instanceof LicensingFacadeWS.Provider) {
      isHttps = ((LicensingFacadeWS.Provider) status).isHTTPS();
    }

    return isHttps;
  }

  /**
   * Single-character strings get an extra XOR on their first character
   */
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x11;
    }
    return chars;
  }

  /**
   * Restores an obfuscated string constant with a repeating XOR key
   */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 113;
          break;
        case 1:
          key = 14;
          break;
        case 2:
          key = 19;
          break;
        case 3:
          key = 76;
          break;
        default:
          key = 17;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
