/*
 * Handler whose handleLicense always builds a result with code 1 and delivery type 1 around the
 * license data that its protection context returns. The facade's processLicense treats code 1 as
 * valid. Registry enter and exit calls bracket the work under a fixed method label.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;

public class DefaultLicenseHandler implements LicenseHandler {

  public LicensingFacadeResult handleLicense(LicenseContext context, License license, Customer customer){
    ProtectionContext.getRegistry().enter(getClass().getName(), methodName);
    // Reads license data through the field set by setContext, not through the LicenseContext
    // argument, so setContext must run first.
    LicensingFacadeResult result = new LicensingFacadeResult(1, this.context.getLicenseData(license), null);
    result.setDeliveryType(1);
    ProtectionContext.getRegistry().exit(getClass().getName(), methodName);
    return result;
  }

  public void setContext(ProtectionContext context){
    this.context = context;
  }

  protected ProtectionContext context;

  private  static final String methodName = "handleLicense";
}
