package com.jp.protection.gui.dialogs;

import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.gui.dialogs.panes.LicensingWizardPane;
import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;

import dev.gui.ColorUtils;
import dev.gui.ResourceIconLoader;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Basic licensing wizard.
 */
public class LicensingWizard extends BasicLicenseWizard {

  /**
   * The main licensing pane
   */
  protected LicensingWizardPane fLicensingWizardPane;
  /**
   * The license location pane
   */
  protected LicenseLocationWizardPane fLicenseLocationWizardPane;
  /**
   * The off-line licensing pane
   */
  protected OfflineLicensingWizardPane fOfflineLicensingWizardPane;
  public static final String licenseNameProp = "license.name";
  public static final String defaultLicenseFile = "license.lic";
  public static final String licenseKeyProp = "license.key";
  static ResourceBundle bundle = ResourceBundle.getBundle(
      ("com.jp.protection.gui.dialogs.resources.LicensingWizard"));
  protected static final Icon icon = ResourceIconLoader.loadIcon(
      LicensingWizard.class,
      ("licensing.png"));
  private static final String[] strings = new String[]{"licenseLocation",
        "pane.description",
        "pane.title",
        "HelpID",
        "wizard.licensingWizard",
        " - ",
        "title",
        "No license reader is set"};

  public static final int FLAG_1 = 0x1;
  public static final int FLAG_2 = 0x2;
  public static final int FLAG_4 = 0x4;
  public static final int FLAG_8 = 0x8;
  public static final int FLAG_16 = 0x10;
  public static final int FLAG_32 = 0x20;
  public static final int FLAG_MASK = 0x1E;

  static final long serialVersionUID = -444258318159945222L;

  public LicensingWizard(Component owner) {
    super(owner);

    initPanes();

    ((JPanel) getContentPane()).putClientProperty(strings[3],
        strings[4]);
  }

  public LicensingWizard() {
    this(null);
  }

  /**
   * Returns the title shown on the licensing pane
   *
   * @return the title
   */
  public String getPaneTitle() {
    return fLicensingWizardPane.getTitle();
  }

  /**
   * Sets the title shown on the licensing pane
   *
   * @param name
   *          the title
   */
  public void setPaneTitle(String name) {
    fLicensingWizardPane.setTitle(name);
  }

  /**
   * Returns the description shown on the licensing pane
   *
   * @return the description
   */
  public String getPaneText() {
    return fLicensingWizardPane.getDescription();
  }

  /**
   * Returns whether the licensing pane requests an extended evaluation
   *
   * @return the licensing pane's extended evaluation flag
   */
  public boolean isPaneEnabled() {
    return fLicensingWizardPane.isRequestExtEvaluation();
  }

  /**
   * Sets whether the licensing pane requests an extended evaluation
   *
   * @param keyAvailable
   *          the extended evaluation flag
   */
  public void setPaneEnabled(boolean keyAvailable) {
    fLicensingWizardPane.setRequestExtEvaluation(keyAvailable);
  }

  /**
   * Returns the evaluation option of the licensing pane
   *
   * @return the evaluation option
   */
  public boolean isLicenseFileSelected() {
    return fLicensingWizardPane.isEvaluationOption();
  }

  /**
   * Sets the evaluation option of the licensing pane
   *
   * @param selected
   *          the evaluation option
   */
  public void setLicenseFileSelected(boolean selected) {
    fLicensingWizardPane.setEvaluationOption(selected);
  }

  /**
   * Sets the description shown on the licensing pane
   *
   * @param desc
   *          the description
   */
  public void setPaneText(String desc) {
    fLicensingWizardPane.setDescription(desc);
  }

  /**
   * @return the options of the licensing pane
   */
  public int getOptions() {
    return fLicensingWizardPane.getOptions();
  }

  /**
   * Sets the options of the licensing pane
   *
   * @param options
   *          the options
   */
  public void setOptions(int options) {
    fLicensingWizardPane.setOptions(options);
  }

  /**
   * @return the main licensing pane
   */
  public LicensingWizardPane getLicensingWizardPane() {
    return fLicensingWizardPane;
  }

  /**
   * @return the license location pane
   */
  public LicenseLocationWizardPane getLicenseLocationWizardPane() {
    return fLicenseLocationWizardPane;
  }

  /**
   * @return the off-line licensing pane
   */
  public OfflineLicensingWizardPane getOfflineLicensingWizardPane() {
    return fOfflineLicensingWizardPane;
  }

  private void initPanes() {
    setWizardImage(icon);

    fLicensingWizardPane = new LicensingWizardPane();

    addPane(fLicensingWizardPane);

    fLicenseLocationWizardPane = new LicenseLocationWizardPane();

    addPane(fLicenseLocationWizardPane);

    // Off-line licensing
    fOfflineLicensingWizardPane = new OfflineLicensingWizardPane();
    fOfflineLicensingWizardPane.setProductInfo(getProductInfo());
    fOfflineLicensingWizardPane.setNextPaneName(strings[0]);

    addPane(fOfflineLicensingWizardPane);

    ColorUtils.applyColors(this);
  }

  /**
   * Sets a product info
   *
   * @param productInfo
   *          the product info
   */
  @Override
  public void setProductInfo(ProductInfo productInfo) {
    super.setProductInfo(productInfo);

    if (productInfo != null) {
      setTitle(productInfo.getProductName() + strings[5] + bundle.getString(
          strings[6]));

      fLicensingWizardPane.setProductInfo(productInfo);
      fOfflineLicensingWizardPane.setProductInfo(productInfo);
    }
  }

  /**
   * Overrides the setVisible method to throw a runtime exception if no license
   * reader is specified
   *
   * @param visible
   *          true if the dialog should be visible, false otherwise
   */
  @Override
  public void setVisible(boolean visible) {
    if (visible && (fLicenseReader == null)) {
      throw new IllegalStateException(strings[7]);
    }

    super.setVisible(visible);
  }

  /**
   * Shows the licensing wizard, always starting at the licensing pane
   */
  @Override
  public boolean showModal() {
    showPane(fLicensingWizardPane);

    return super.showModal();
  }

  /**
   * A convenience method for configuring the wizard
   */
  public void configure(LicenseReader reader, ProductInfo productInfo) {
    setLicenseReader(reader);
    setProductInfo(productInfo);

    setPaneText(bundle.getString(strings[1]));
    setPaneTitle(bundle.getString(strings[2]));
  }

  /**
   * Single-character strings get an extra XOR on their first character
   */
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x5d;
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
          key = 87;
          break;
        case 1:
          key = 69;
          break;
        case 2:
          key = 57;
          break;
        case 3:
          key = 121;
          break;
        default:
          key = 93;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
