package com.jp.protection.pub.pro.lserver;

public interface LicensingServiceResult$LicenseResult extends LicensingServiceResult {
    /**
     * @return the license response
     */
    LicenseResponse getLicenseResponse();
}
