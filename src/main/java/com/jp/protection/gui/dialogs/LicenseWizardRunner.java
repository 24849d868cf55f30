package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.LicenseRequestHandler;
import com.jp.protection.pub.ProductInfo;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * Used to run the license wizard
 */
public class LicenseWizardRunner implements LicenseRequestHandler {

  static ResourceBundle bundle = ResourceBundle.getBundle((
      "com.jp.protection.gui.dialogs.resources.LicenseWizardRunner"));

  private static final String[] STRINGS = {"update.description", "new.description"};

  /**
   * The license reader
   */
  protected LicenseReader licenseReader;

  /**
   * A reference to the underlying product info
   */
  protected ProductInfo productInfo;

  /**
   * The parent component
   */
  protected Component parent;

  /**
   * The licensing wizard used to retrieve the license
   */
  protected LicensingWizard wizard;

  /**
   * Creates a new license wizard runner
   * 
   * @param licenseReader
   *          the license reader
   * @param parent
   *          the parent component
   */
  public LicenseWizardRunner(LicenseReader licenseReader,
      Component parent,
      ProductInfo productInfo) {
    this.parent = parent;
    this.licenseReader = licenseReader;
    this.productInfo = productInfo;
  }

  /**
   * Creates a new instance of the license wizard runner
   * 
   * @param licenseReader
   *          the license reader
   * @param parent
   *          the parent component
   */
  public LicenseWizardRunner(LicenseReader licenseReader, Component parent) {
    this.parent = parent;
    this.licenseReader = licenseReader;
  }

  /**
   * Creates a new instance of the license wizard runner
   * 
   * @param licenseReader
   *          the license reader
   */
  public LicenseWizardRunner(LicenseReader licenseReader) {
    this(licenseReader, null);
  }

  /**
   * Returns the product info
   * 
   * @return the product info
   */
  public ProductInfo getProductInfo() {
    return productInfo;
  }

  /**
   * Sets the product info
   * 
   * @param productInfo
   *          the product info
   */
  public void setProductInfo(ProductInfo productInfo) {
    this.productInfo = productInfo;

    if (wizard != null) {
      wizard.setProductInfo(this.productInfo);
    }
  }

  /**
   * Returns the wizard used to acquire the license, creating it on first use
   * 
   * @return the wizard
   */
  public LicensingWizard getWizard() {
    if (wizard == null) {
      wizard = createWizard();
      wizard.setProductInfo(productInfo);
      wizard.setLicenseReader(licenseReader);
    }

    return wizard;
  }

  /**
   * Returns the options of the wizard's licensing pane
   * 
   * @return the options of the wizard's licensing pane
   */
  public int getWizardOptions() {
    return getWizard().getOptions();
  }

  /**
   * Changes the options of the wizard's licensing pane
   * 
   * @param options
   *          the new options
   */
  public void setWizardOptions(int options) {
    getWizard().setOptions(options);
  }

  /**
   * Sets the icon this dialog will use
   * 
   * @param icon
   *          the icon
   */
  public void setIcon(Icon icon) {
    getWizard().setWizardImage(icon);
  }

  /**
   * Creates the wizard to use by default
   * 
   * @return the wizard
   */
  protected LicensingWizard createWizard() {
    return new LicensingWizard(parent);
  }

  /**
   * Runs the wizard for a new license
   * 
   * @param licenseReader
   *          the license reader (not used)
   * @return the result of showing the wizard
   */
  public boolean runNewLicense(LicenseReader licenseReader) {
    LicensingWizard wizard = getWizard();

    wizard.setPaneText(bundle.getString(
        (
        STRINGS[1])));
    wizard.setPaneEnabled(false);

    return wizard.showModal();
  }

  /**
   * Runs the wizard for a license update
   * 
   * @param licenseReader
   *          the license reader (not used)
   * @return the result of showing the wizard
   */
  public boolean runUpdateLicense(LicenseReader licenseReader) {
    LicensingWizard wizard = getWizard();

    wizard.setPaneText(bundle.getString((
        STRINGS[0])));
    wizard.setPaneEnabled(false);

    return wizard.showModal();
  }

  /**
   * Always returns false
   * 
   * @param licenseReader
   *          the license reader (not used)
   * @return false
   */
  public boolean allowsDeferral(LicenseReader licenseReader) {
    return false;
  }

  /**
   * Single-character strings get an extra XOR on their first character
   */
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0xe;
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
          key = 75;
          break;
        case 1:
          key = 27;
          break;
        case 2:
          key = 5;
          break;
        case 3:
          key = 2;
          break;
        default:
          key = 14;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
