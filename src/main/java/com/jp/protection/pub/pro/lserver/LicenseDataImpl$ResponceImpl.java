package com.jp.protection.pub.pro.lserver;

public class LicenseDataImpl$ResponceImpl extends LicenseDataImpl implements LicenseResponse {

    protected byte[] fLicenseBytes;

    static final long serialVersionUID = 180913803617130616L;


    public LicenseDataImpl$ResponceImpl(final byte[] licenseBytes) {
        fLicenseBytes = licenseBytes;
    }


    public byte[] getLicenseBytes() {
        return fLicenseBytes;
    }

    public void setLicenseBytes(final byte[] licenseBytes) {
        fLicenseBytes = licenseBytes;
    }
}
