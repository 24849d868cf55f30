package com.jp.protection.pub.pro.integration;

/**
 * The outcome of a licensing operation with the bytes of the license file, if
 * the license comes with it.
 */
public class LicensingFacadeResult extends LicensingFacadeResultBase {

    static final long serialVersionUID = 1L;

    protected byte[] fLicenseBytes;

    public LicensingFacadeResult(int result, byte[] licenseBytes, String message) {
        super(result, message);
        fLicenseBytes = licenseBytes;
    }

    public LicensingFacadeResult(int result, byte[] licenseBytes, String message, int deliveryType) {
        this(result, licenseBytes, message);
        setDeliveryType(deliveryType);
    }

    public byte[] getLicenseBytes() {
        return fLicenseBytes;
    }
}
