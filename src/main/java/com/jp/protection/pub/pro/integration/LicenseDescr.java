package com.jp.protection.pub.pro.integration;

import java.io.Serializable;

/**
 * Describes the license wanted: product, edition, version and license type.
 */
public class LicenseDescr implements Serializable {

    static final long serialVersionUID = 1L;

    protected String fProduct;

    protected String fProductEdition;

    protected int fProductMajorVersion;

    protected int fProductMinorVersion;

    protected int fLicenseType;

    public String getProduct() {
        return fProduct;
    }

    public void setProduct(String product) {
        fProduct = product;
    }

    public String getProductEdition() {
        return fProductEdition;
    }

    public void setProductEdition(String productEdition) {
        fProductEdition = productEdition;
    }

    public int getProductMajorVersion() {
        return fProductMajorVersion;
    }

    public void setProductMajorVersion(int productMajorVersion) {
        fProductMajorVersion = productMajorVersion;
    }

    public int getProductMinorVersion() {
        return fProductMinorVersion;
    }

    public void setProductMinorVersion(int productMinorVersion) {
        fProductMinorVersion = productMinorVersion;
    }

    public int getLicenseType() {
        return fLicenseType;
    }

    public void setLicenseType(int licenseType) {
        fLicenseType = licenseType;
    }
}
