package com.jp.protection.pub.pro.lserver;

import java.io.Serializable;
import java.util.Date;

/**
 * The license fields exchanged with a licensing server.
 */
public interface LicenseData extends Serializable, Cloneable {

    int getLicenseType();

    String getLicenseNumber();

    int getNumberCopies();

    String getProduct();

    String getProductEdition();

    int getProductMajorVersion();

    int getProductMinorVersion();

    int getUserLicensingModel();

    int getLicenseOptions();

    Date getLicenseIssueDate();

    String getLicenseExpireInfo();

    /**
     * The license data of a request to a licensing server.
     */
    public interface Request extends LicenseData {
    }
}
