package com.jp.protection.gui.dialogs;

import com.talrito.AcceptRejectDialog;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseVerifier;

import java.awt.Component;

public class LicenseTextChecker implements LicenseVerifier {
  protected Component component;
  protected String key;

  /**
   * Creates a new license text checker
   * 
   * @param owner
   *          the owner component
   * @param key
   *          the key
   */
  public LicenseTextChecker(Component owner, String key) {
    this.component = owner;
    this.key = key;
  }

  /**
   * Shows the license text for acceptance
   */
  public boolean verify(LicenseHost licenseHost) {
    return AcceptRejectDialog.showAcceptDialog(
        component,
        key,
        licenseHost.getLicense().getLicenseText());
  }
}
