package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.Customer;

import java.util.Map;

public interface LicensingFacade extends ContextListener {

  public LicenseContext createContext(LicenseBase license, String licenseFilePath, String host, Map paramsMap, int flags);

  /**
   * let the facade determine validity
   */

  public boolean isValid(LicenseContext context, LicenseBase license);


  /**
   * let the facade determine the trial state
   */

  public boolean isTrial(LicenseContext context, LicenseBase license);


  /**
   * let the facade determine expiration
   */

  public boolean isExpired(LicenseContext context, LicenseBase license);


  /**
   * Builds the result for a license and customer
   */

  public LicensingFacadeResultBase buildResult(LicenseContext licenseContext, LicenseImpl license, Customer customer);


  /**
   * Builds the result for a license, customer and user name
   *
   * @param userName user name
   */

  public LicensingFacadeResultBase buildResultWithName(LicenseContext licenseContext, LicenseImpl license, Customer customer, String userName);


  /**
   * Builds the result for a license and user name
   */

  public LicensingFacadeResultBase buildNameResult(LicenseContext licenseContext, LicenseImpl license, String userName, boolean fromServer);


  /**
   * Processes a license with the handler registered under the given id
   */

  public LicensingFacadeResult processLicense(LicenseContext context, int id, License license, Customer customer);
}
