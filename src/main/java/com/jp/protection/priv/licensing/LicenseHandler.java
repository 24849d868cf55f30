/*
 * Contract for a pluggable license handler: it is given the protection context, then turns a
 * license and a customer into a facade result.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;

public interface LicenseHandler {

  public void setContext(ProtectionContext context);

  public LicensingFacadeResult handleLicense(LicenseContext context, License license, Customer customer);
}
