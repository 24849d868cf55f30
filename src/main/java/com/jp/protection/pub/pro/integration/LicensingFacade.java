package com.jp.protection.pub.pro.integration;

import dev.Customer;

import java.util.Map;

/**
 * The licensing operations a protected program asks of the vendor: get a license
 * (by purchase ID, license description or license info), activate and deactivate it.
 */
public interface LicensingFacade {

    /**
     * Requests a license by a purchase ID.
     */
    public LicensingFacadeResult getLicense(String purchaseID, Customer customer, String login, String password, Map properties);

    /**
     * Requests a license by a license description.
     */
    public LicensingFacadeResult getLicense(LicenseDescr descr, Customer customer, String login, String password, Map properties);

    /**
     * Requests a license by a license info.
     */
    public LicensingFacadeResult getLicense(LicenseInfo info, Customer customer, String login, String password, Map properties);

    /**
     * Activates a license for a customer.
     */
    public LicensingFacadeResult activateLicense(byte[] license, Customer customer, String licenseID, String login, String password, Map properties);

    /**
     * Deactivates a license.
     */
    public LicensingFacadeResult deactivateLicense(byte[] license, String licenseID, String login, String password, Map properties);

    /**
     * @return the version of the facade
     */
    public String getVersion();
}
