/*
 * Builds a ProtectionContext from a configuration given as a stream or a file and exposes it as
 * the LicensingFacade of an IntegrationStatus. Each constructor creates the context first. It then
 * attaches a listener, a delegate, or a facade configuration read from that context's own
 * configuration. Last, it sets the product name and license file on the context.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.pro.integration.IntegrationStatus;
import com.jp.protection.pub.pro.integration.LicensingFacade;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LicensingFacadeLoader extends IntegrationStatus {

  /**
   * The single context created by the constructor; getLicensingFacade returns this same object.
   */
  protected ProtectionContext facade;
  protected String productName;
  protected String licenseFile;

  public LicensingFacadeLoader(
    InputStream configurator,
    LicensingListener listener,
    String productName,
    String licenseFile
  ) throws IOException {
    this.facade = new ProtectionContext(configurator);
    facade.setListener(
      listener
    );
    facade.setProductName(productName);
    facade.setLicenseFile(licenseFile);
  }

  public LicensingFacadeLoader(
    File configurator,
    LicensingDelegate facade,
    String productName,
    String licenseFile
  ) throws IOException {
    this.facade = new ProtectionContext(configurator);
    // The parameter named facade is the delegate and shadows the field, so the field must be
    // reached as this.facade here.
    this.facade.setDelegate(facade);
    this.facade.setProductName(productName);
    this.facade.setLicenseFile(licenseFile);
  }

  public LicensingFacadeLoader(
    InputStream configurator,
    LicensingDelegate facade,
    String productName,
    String licenseFile
  ) throws IOException {
    this.facade = new ProtectionContext(configurator);
    this.facade.setDelegate(facade);
    this.facade.setProductName(productName);
    this.facade.setLicenseFile(licenseFile);
  }

  public LicensingFacadeLoader(
    File configurator,
    LicensingListener listener,
    String productName,
    String licenseFile
  ) throws IOException {
    this.facade = new ProtectionContext(configurator);
    this.facade.setListener(listener);
    this.facade.setProductName(productName);
    this.facade.setLicenseFile(licenseFile);
  }

  public LicensingFacadeLoader(
    File configurator,
    String productName,
    String licenseFile
  ) throws IOException {
    this.facade = new ProtectionContext(configurator);
    // The facade configuration comes from the context just built, so construction must come before
    // this call; getClass() passes the runtime class, which may be a subclass.
    this.facade.configure(
      facade.getConfiguration().getLicensingFacadeConfig(),
      getClass()
    );
    this.facade.setProductName(productName);
    this.facade.setLicenseFile(licenseFile);
  }

  public LicensingFacadeLoader(
    InputStream configurator,
    String productName,
    String licenseFile
  ) throws IOException {
    this.facade = new ProtectionContext(configurator);
    this.facade.configure(
      facade.getConfiguration().getLicensingFacadeConfig(),
      getClass()
    );
    this.facade.setProductName(productName);
    this.facade.setLicenseFile(licenseFile);
  }

  /**
   * Returns the context itself rather than a copy.
   */
  @Override
  public LicensingFacade getLicensingFacade() {
    return facade;
  }

}
