package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * Result of an operation of the licensing web service; the license bytes are Base64 text.
 */
public class LicensingFacadeResultWS_Proxy implements java.io.Serializable {

    private int result;

    private java.lang.String message;

    private java.lang.String licenseBytes;

    private int deliveryType;

    public LicensingFacadeResultWS_Proxy() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public java.lang.String getLicenseBytes() {
        return licenseBytes;
    }

    public void setLicenseBytes(java.lang.String licenseBytes) {
        this.licenseBytes = licenseBytes;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }
}
