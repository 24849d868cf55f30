package com.jp.protection.pub.pro.integration;

import java.io.Serializable;
import java.util.Date;

/**
 * The fields of the license wanted, as a license file holds them.
 */
public class LicenseInfo implements Serializable {

    static final long serialVersionUID = 1L;

    protected String fLicenseNumber;

    protected int fLicenseType;

    protected int fLicenseOptions;

    protected String fProduct;

    protected String fProductEdition;

    protected int fProductMajorVersion;

    protected int fProductMinorVersion;

    protected int fNumberCopies;

    protected int fGracePeriod;

    protected int fUserLicensingModel;

    protected Date fLicenseIssueDate;

    protected Date fLicenseExpireDate;

    public String getLicenseNumber() {
        return fLicenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        fLicenseNumber = licenseNumber;
    }

    public int getLicenseType() {
        return fLicenseType;
    }

    public void setLicenseType(int licenseType) {
        fLicenseType = licenseType;
    }

    public int getLicenseOptions() {
        return fLicenseOptions;
    }

    public void setLicenseOptions(int licenseOptions) {
        fLicenseOptions = licenseOptions;
    }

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

    public int getNumberCopies() {
        return fNumberCopies;
    }

    public void setNumberCopies(int numberCopies) {
        fNumberCopies = numberCopies;
    }

    public int getGracePeriod() {
        return fGracePeriod;
    }

    public void setGracePeriod(int gracePeriod) {
        fGracePeriod = gracePeriod;
    }

    public int getUserLicensingModel() {
        return fUserLicensingModel;
    }

    public void setUserLicensingModel(int userLicensingModel) {
        fUserLicensingModel = userLicensingModel;
    }

    public Date getLicenseIssueDate() {
        return fLicenseIssueDate;
    }

    public void setLicenseIssueDate(Date licenseIssueDate) {
        fLicenseIssueDate = licenseIssueDate;
    }

    public Date getLicenseExpireDate() {
        return fLicenseExpireDate;
    }

    public void setLicenseExpireDate(Date licenseExpireDate) {
        fLicenseExpireDate = licenseExpireDate;
    }
}
