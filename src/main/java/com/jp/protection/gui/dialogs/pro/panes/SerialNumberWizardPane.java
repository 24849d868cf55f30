/*
 * Wizard pane that asks for a serial number and chooses the next step from it. The constructor
 * builds a GridBag form of header, label, field and vertical filler, with texts from a resource
 * bundle looked up through the strings table. A null serial counts as missing: navigation then
 * shows an error, refocuses the field and returns "<end>", while getResultCode returns 0. With a
 * serial present, the wizard's isLicensed result decides whether to go to "internetConnection" or
 * "serialNumberCustomer".
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.SerialNumberTextField;
import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;

import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SerialNumberWizardPane extends WizardPane {
  /**
   * Set as this component's name in the constructor.
   */
  public static final String paneName = "serialNumber";
  
  WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  JLabel lblSerialNumber = new JLabel();
  SerialNumberTextField edtSerialNumber =
    new SerialNumberTextField();
  JPanel pnlFillV = new JPanel();
  
  public SerialNumberWizardPane() {
    setName(paneName);
    // If the layout fails, the stack trace is printed and the client property is skipped, leaving
    // a partly built pane.
    try {
      buildLayout();
      this.putClientProperty(strings[4], strings[5]);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  static final long serialVersionUID = 8238382787237441006L;
  
  /**
   * Row 0 holds the header across three columns. Row 1 holds the label and field, each with a 15px
   * top and 5px left inset. Row 2's filler takes all spare height (weighty 1.0), which pushes the
   * form to the top.
   */
  private void buildLayout() throws Exception {
    setLayout(new GridBagLayout());
    this.pnlWizardHeader.setTitle(bundle.getString(strings[8]));
    this.pnlWizardHeader.setDescription(bundle.getString(strings[7]));
    
    // The mnemonic is the first character of the bundle text, so an empty value throws, which the
    // constructor's catch reports.
    this.lblSerialNumber.setDisplayedMnemonic(bundle.getString(strings[6]).charAt(0));
    this.lblSerialNumber.setLabelFor(this.edtSerialNumber);
    this.lblSerialNumber.setText(bundle.getString(strings[9]));
    
    // A zero minimum size lets the filler shrink away entirely when the pane is short.
    this.pnlFillV.setMinimumSize(new Dimension(0, 0));
    
    this.add(this.pnlWizardHeader, new GridBagConstraints(0, 0, 3, 1, 1.0D, 0.0D, 
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(this.lblSerialNumber, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
    this.add(this.edtSerialNumber, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
    this.add(this.pnlFillV, new GridBagConstraints(1, 2, 2, 1, 0.0D, 1.0D, 
        GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
  }
  
  public String getSerialNumber() {
    return this.edtSerialNumber.getSerialNumber();
  }
  
  public void setSerialNumber(final String val) {
    this.edtSerialNumber.setSerialNumber(val);
  }
  
  /**
   * invokeLater runs the focus request after the current event finishes, rather than while the
   * pane change is still in progress.
   */
  @Override
  public void setBackPaneNameIfNotNull(String val) {
    super.setBackPaneNameIfNotNull(val);
    SwingUtilities.invokeLater(new SerialNumberFocusTask(this));
  }
  
  /**
   * Example: with a serial entered and a licensed wizard, this returns "internetConnection"; with
   * a serial but no license, it returns "serialNumberCustomer".
   */
  @Override
  public String getTargetPaneName() {
    if (getSerialNumber() != null) {
      return (((LicensingWizardPro)this.fWizardDialog).isLicensed())
        ? strings[1]
        : strings[3];
    } else {
      showMissingSerialMessage();
      this.edtSerialNumber.requestFocus();
      return strings[2];
    }
  }
  
  /**
   * Shared by getTargetPaneName and getResultCode. The text comes from bundle key
   * "error.noSerialNumber".
   */
  protected void showMissingSerialMessage() {
    showMessage(bundle.getString(strings[0]));
  }
  
  /**
   * Finishing is allowed only once the wizard reports a license.
   */
  @Override
  public boolean isFinishable() {
    return ((LicensingWizardPro)this.fWizardDialog).isLicensed();
  }
  
  /**
   * Has UI side effects: a result of 0 also shows the error message and refocuses the field.
   */
  @Override
  public int getResultCode() {
    final int rc = (getSerialNumber() != null)
      ? 1
      : 0;
    if (rc != 1) {
      showMissingSerialMessage();
      this.edtSerialNumber.requestFocus();
    }
    return rc;
  }
  
  /**
   * Next is always enabled because the serial check happens in getTargetPaneName and
   * getResultCode.
   */
  @Override
  public boolean canGoNext() {
    return true;
  }
  
  /**
   * First step of the string decoding: a single character gets an extra mask.
   * An empty string never leaves the loop.
   */
  private static char[] prepare(final String text) {
    final char[] out = text.toCharArray();
    if (out.length < 2) {
      while (out.length == 0) {
      }
      out[0] ^= 0x25;
    }
    // Input of two or more characters is returned as a fresh, unmasked array.
    return out;
  }
  
  /**
   * Second step of the string decoding: each character is masked with a five-value key.
   */
  private static String decode(final char[] chars) {
    // Masks the given array in place. The key index cycles modulo 5; for example, index 7 gives 7
    // % 5 = 2, so key 9. The result is interned, so equal results share one String instance.
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 108;
          break;
        case 1:
          key = 103;
          break;
        case 2:
          key = 9;
          break;
        case 3:
          key = 14;
          break;
        default:
          key = 37;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
  
  /**
   * getBundle throws MissingResourceException if the resource is absent, which makes class
   * initialisation fail.
   */
  static ResourceBundle bundle;
  private static final String[] strings;
  
  static {
    // Indices 1, 2 and 3 are target pane names, 4 and 5 form the help client property, and 0 and 6
    // to 9 are bundle keys.
    final String[] values = new String[10];
    values[0] = "error.noSerialNumber";
    values[1] = "internetConnection";
    values[2] = "<end>";
    values[3] = "serialNumberCustomer";
    values[4] = "HelpID";
    values[5] = "wizard.serialNumber";
    values[6] = "serialNumber.mnemonic";
    values[7] = "description";
    values[8] = "title";
    values[9] = "serialNumber";
    strings = values;
    bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.SerialNumberWizardPane");
  }
  
}
