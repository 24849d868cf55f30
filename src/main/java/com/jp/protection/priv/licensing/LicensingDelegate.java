package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.Customer;

/**
 * The licensing facade a {@link ProtectionContext} delegates its decisions to
 * unless its configuration names another one: a license is issued when the
 * context finds it valid, activated or deactivated when it has not expired.
 * Subclasses override the checks and hear of the results.
 */
public class LicensingDelegate extends LicensingFacadeBase {

  public boolean checkCustomer(LicenseContext licenseContext, LicenseImpl license, Customer customer, StringBuffer statusMessage) {
    return !isValid(licenseContext, license);
  }

  public boolean checkCustomerWithName(LicenseContext licenseContext, LicenseImpl license, Customer customer, String username, StringBuffer statusMessage) {
    return checkCustomer(licenseContext, license, customer, statusMessage);
  }

  public boolean checkLicense(LicenseContext licenseContext, LicenseImpl license, StringBuffer statusMessage) {
    return isExpired(licenseContext, license);
  }

  public void onLicenseProcessed(LicenseContext context, int handlerId, License license, Customer customer, LicensingFacadeResult result, boolean valid) {
  }

  public void onResultBuilt(LicenseContext context, LicenseImpl license, Customer customer, boolean valid, LicensingFacadeResultBase result) {
  }

  public void onNamedResultBuilt(LicenseContext context, LicenseImpl license, Customer customer, String userName, boolean valid, LicensingFacadeResultBase result) {
  }

  public void onNameResultBuilt(LicenseContext context, LicenseImpl license, String userName, boolean valid, LicensingFacadeResultBase result) {
  }
}
