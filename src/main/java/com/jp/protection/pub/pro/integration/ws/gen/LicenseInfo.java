package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * License info of the licensing web service.
 */
public class LicenseInfo implements java.io.Serializable {

    private java.lang.String licenseNumber;

    private int licenseType;

    private int licenseOptions;

    private java.lang.String product;

    private java.lang.String productEdition;

    private int productMajorVersion;

    private int productMinorVersion;

    private int numberCopies;

    private int gracePeriod;

    private java.util.Calendar licenseIssueDate;

    private java.util.Calendar licenseExpireDate;

    public LicenseInfo() {
    }

    public java.lang.String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(java.lang.String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    public int getLicenseOptions() {
        return licenseOptions;
    }

    public void setLicenseOptions(int licenseOptions) {
        this.licenseOptions = licenseOptions;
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

    public int getNumberCopies() {
        return numberCopies;
    }

    public void setNumberCopies(int numberCopies) {
        this.numberCopies = numberCopies;
    }

    public int getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(int gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public java.util.Calendar getLicenseIssueDate() {
        return licenseIssueDate;
    }

    public void setLicenseIssueDate(java.util.Calendar licenseIssueDate) {
        this.licenseIssueDate = licenseIssueDate;
    }

    public java.util.Calendar getLicenseExpireDate() {
        return licenseExpireDate;
    }

    public void setLicenseExpireDate(java.util.Calendar licenseExpireDate) {
        this.licenseExpireDate = licenseExpireDate;
    }
}
