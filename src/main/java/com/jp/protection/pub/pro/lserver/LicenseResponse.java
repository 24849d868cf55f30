package com.jp.protection.pub.pro.lserver;

/**
 * The license a licensing server hands out.
 */
public interface LicenseResponse {

    /**
     * @return the bytes of the license file
     */
    byte[] getLicenseBytes();
}
