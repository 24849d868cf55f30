/*
 * Carries a licensing result (status code, message, delivery type and license) in a form a web
 * service can send, holding the license as Base64 text instead of bytes. The static helpers
 * convert between the two forms, and one constructor builds an instance from a
 * LicensingFacadeResult by encoding its bytes.
 */
package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.gui.actions.BasicAction;

import org.apache.axis.encoding.Base64;

/**
 * Licensing Facade Result
 */

public class LicensingFacadeResultWS_Proxy {

    protected String fMessage;
    protected int fResult;
    protected int fDeliveryType;
    /**
     * Base64 text of the license, or null when there is no license, since both helpers map null to
     * null.
     */
    protected String fLicenseBytes;

    public int getDeliveryType() {
        return fDeliveryType;
    }

    public void setDeliveryType(int type) {
        fDeliveryType = type;
    }


    public java.lang.String getMessage() {
        return fMessage;
    }


    public void setMessage(java.lang.String fMessage) {
        this.fMessage = fMessage;
    }


    public int getResult() {
        return fResult;
    }


    public void setResult(int fResult) {
        this.fResult = fResult;
    }


    public String getLicenseBytes() {
        return fLicenseBytes;
    }


    public void setLicenseBytes(String licenseBytes) {
        fLicenseBytes = licenseBytes;
    }


    /**
     * Defaults are result code 0 and delivery type 1, while message and license stay null.
     */
    public LicensingFacadeResultWS_Proxy() {
        fResult = 0;
        fDeliveryType = 1;
    }

    public LicensingFacadeResultWS_Proxy(LicensingFacadeResult result) {
        // Reads the shared Provider.toggled flag before copying. When BasicAction.stateFlag is
        // set, the flag is flipped afterwards, which changes whether LicensingFacadeWS.prepareMap
        // keeps the caller's properties.
        boolean providerToggled = LicensingFacadeWS.Provider.toggled;
        fResult = 0;
        fDeliveryType = 1;
        setResult(result.getResult());
        setMessage(result.getMessage());
        setLicenseBytes(getLicenseBytesStr(result.getLicenseBytes()));
        setDeliveryType(result.getDeliveryType());
        if (BasicAction.stateFlag) {
            LicensingFacadeWS.Provider.toggled = !providerToggled;
        }
    }


    /**
     * Stores licenseFileCont as given, so it must already be Base64 text for getLicenseBytes to
     * decode it.
     */
    public LicensingFacadeResultWS_Proxy(int result, String licenseFileCont, String message, int deliveryType) {
        fResult = result;
        fMessage = message;
        fLicenseBytes = licenseFileCont;
        fDeliveryType = deliveryType;
    }


    /**
     * Decodes Base64 text back to license bytes, and a null input gives null.
     */
    public static byte[] getLicenseBytes(String licenseBytes) {
        return (licenseBytes != null) ? Base64.decode(licenseBytes) : null;
    }


    public static String getLicenseBytesStr(byte[] bytes) {
        return (bytes != null) ? Base64.encode(bytes) : null;
    }

}
