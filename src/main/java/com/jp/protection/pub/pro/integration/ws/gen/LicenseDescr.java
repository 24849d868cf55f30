package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * License description of the licensing web service.
 */
public class LicenseDescr implements java.io.Serializable {

    private java.lang.String product;

    private java.lang.String productEdition;

    private int productMajorVersion;

    private int productMinorVersion;

    private int licenseType;

    public LicenseDescr() {
    }

    public java.lang.String getProduct() {
        return product;
    }

    public void setProduct(java.lang.String product) {
        this.product = product;
    }

    public java.lang.String getProductEdition() {
        return productEdition;
    }

    public void setProductEdition(java.lang.String productEdition) {
        this.productEdition = productEdition;
    }

    public int getProductMajorVersion() {
        return productMajorVersion;
    }

    public void setProductMajorVersion(int productMajorVersion) {
        this.productMajorVersion = productMajorVersion;
    }

    public int getProductMinorVersion() {
        return productMinorVersion;
    }

    public void setProductMinorVersion(int productMinorVersion) {
        this.productMinorVersion = productMinorVersion;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }
}
