package com.jp.protection.priv.licensing;

import com.jp.protection.pub.pro.integration.LicenseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * One licensing request a {@link ProtectionContext} decides: the path of the
 * license file, the license asked for, the parameters of the request (the
 * client's locale, host and the values of its custom pane) and its flags
 * (see {@link ProtectionContext#FLAG_PURCHASE}).
 */
public class LicenseContext {

  protected String licenseFilePath;

  protected LicenseInfo licenseInfo;

  protected Map params;

  protected int flags;

  public LicenseContext(String licenseFilePath, LicenseInfo licenseInfo, Map params, int flags) {
    this.licenseFilePath = licenseFilePath;
    this.licenseInfo = licenseInfo;
    this.params = params;
    this.flags = flags;
  }

  public Map getParams() {
    return params;
  }

  public int getFlags() {
    return flags;
  }

  /**
   * Returns the models the mail templates of this request see besides
   * product, license and customer: its parameters, licenseInfo and, if
   * known, licenseFile.
   */
  public Map getTemplateContext() {
    Map models = new HashMap(params);
    models.put("licenseInfo", licenseInfo);
    if (licenseFilePath != null) {
      models.put("licenseFile", licenseFilePath);
    }
    return models;
  }
}
