package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * Port type of the licensing web service.
 */
public interface LicensingFacade_PortType extends java.rmi.Remote {

    public LicensingFacadeResultWS_Proxy getLicense(java.lang.String purchaseInfo, Customer customerInfo, java.lang.String resellerId, java.lang.String resellerSignature, java.util.HashMap properties) throws java.rmi.RemoteException;

    public LicensingFacadeResultWS_Proxy getLicense(LicenseDescr purchaseInfo, Customer customerInfo, java.lang.String resellerId, java.lang.String resellerSignature, java.util.HashMap properties) throws java.rmi.RemoteException;

    public LicensingFacadeResultWS_Proxy getLicense(LicenseInfo licenseInfo, Customer customerInfo, java.lang.String resellerId, java.lang.String resellerSignature, java.util.HashMap properties) throws java.rmi.RemoteException;

    public LicensingFacadeResultWS_Proxy activateLicense(byte[] licenseFileCont, Customer customerInfo, java.lang.String transactionReferenceNumber, java.lang.String resellerId, java.lang.String resellerSignature, java.util.HashMap properties) throws java.rmi.RemoteException;

    public LicensingFacadeResultWS_Proxy deactivateLicense(byte[] licenseFileCont, java.lang.String transactionReferenceNumber, java.lang.String resellerId, java.lang.String resellerSignature, java.util.HashMap properties) throws java.rmi.RemoteException;

    public java.lang.String getVersion() throws java.rmi.RemoteException;
}
