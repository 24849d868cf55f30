package com.jp.protection.pub.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseProtector;

import dev.util.StringUtil;

/**
 * Decides whether a floating license may be used without the licensing wizard:
 * the license is for the product and its major version, and the licensing
 * server would lock it.
 */
public class LicenseValidator {

    public static boolean validate(LicenseReader reader, LicenseProtector host, ProductInfo info) {
        License license = reader.getLicense();
        if (license == null || host == null) {
            return false;
        }
        if (info != null && (!StringUtil.equalsNullSafe(info.getProduct(), license.getProduct())
                || info.getMajorVersion() != license.getProductMajorVersion())) {
            return false;
        }
        if (host.getLicenseReader() == null) {
            host.setReader(reader);
        }
        return host.getMonitor().canLock();
    }
}
