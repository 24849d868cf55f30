package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;

import dev.Customer;

import java.util.Map;

/**
 * Licensing web service API
 */

public interface LicensingFacadeWS_Proxy {

    /**
     * Requests a license by a purchase ID.
     *
     * @param purchaseInfo purchase ID
     * @param customerInfo customer
     * @param resellerId reseller ID
     * @param resellerSignature reseller signature of the request
     * @param properties optional properties
     * @return the licensing result
     */
    public LicensingFacadeResultWS_Proxy getLicense(
            java.lang.String purchaseInfo,
            Customer customerInfo,
            java.lang.String resellerId,
            java.lang.String resellerSignature,
            Map properties) ;

    /**
     * Requests a license by a license description.
     * @param purchaseInfo license description
     * @param customerInfo customer information
     * @param resellerId reseller ID
     * @param resellerSignature reseller signature of the request
     * @param properties optional properties
     * @return the licensing result
     */
    public LicensingFacadeResultWS_Proxy getLicense(
           LicenseDescr purchaseInfo,
            Customer customerInfo,
            java.lang.String resellerId,
            java.lang.String resellerSignature,
            Map properties) ;


    /**
     * Requests a license by a specific descriptor.
     * @param licenseInfo - license descriptor
     * @param customerInfo - customer information
     * @param resellerId - reseller name
     * @param resellerSignature - reseller signature of the request
     * @param properties - optional properties
     * @return the licensing result
     */
    public LicensingFacadeResultWS_Proxy getLicense(LicenseInfo licenseInfo,
                                       Customer customerInfo, java.lang.String resellerId, java.lang.String resellerSignature, Map properties) ;

    /**
     * Activates a license for a specific customer
     * @param licenseFileCont - license file bytes
     *
     * @param customerInfo - customer information
     * @param transactionReferenceNumber - transaction reference number
     * @param resellerId - reseller name
     * @param resellerSignature - reseller signature of the request
     * @param properties - optional properties
     * @return the licensing result
     */
    public LicensingFacadeResultWS_Proxy activateLicense(
        byte[] licenseFileCont,
       Customer customerInfo,
        java.lang.String transactionReferenceNumber,
        java.lang.String resellerId,
        java.lang.String resellerSignature,
        Map properties);

    /**
     * Deactivates a license
     * @param licenseFileCont - license file bytes
     *
     * @param transactionReferenceNumber - transaction reference number
     * @param resellerId - reseller name
     * @param resellerSignature - reseller signature of the request
     * @param properties - optional properties
     * @return the licensing result
     */
    public LicensingFacadeResultWS_Proxy deactivateLicense(byte[] licenseFileCont, java.lang.String transactionReferenceNumber, java.lang.String resellerId, java.lang.String resellerSignature, Map properties);


    /**
       * Returns version of service
       * @return the service version
       */
    String getVersion();
}
