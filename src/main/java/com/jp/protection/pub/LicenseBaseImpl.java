/*
 * Holds the base terms of a licence as a mutable, serializable bean: number, type, option flags,
 * issue and expiry dates, product, edition and version, number of copies, grace period and user
 * licensing model. Each getter and setter reads or writes one field with no checks, and a new
 * instance starts from the defaults set on the fields.
 */
package com.jp.protection.pub;

import com.jp.protection.LicenseSerializer;

import java.io.Serializable;
import java.util.Date;

public class LicenseBaseImpl implements LicenseBase, Serializable {

    public static final long serialVersionUID = 1L;

    protected String fLicenseNumber;

    protected int fLicenseType = 1;

    protected int fLicenseOptions = 0;

    /**
     * Computed when the object is created, passed through LicenseSerializer.startOfDay rather than
     * kept as the raw current instant.
     */
    protected Date fLicenseIssueDate = LicenseSerializer.startOfDay(new Date());

    /**
     * Null until set, since no expiry default is given.
     */
    protected Date fLicenseExpireDate;

    protected String fProduct;

    protected String fProductEdition;

    /**
     * A new licence starts at version 1.0, with one copy, type 1 and no option bits.
     */
    protected int fProductMajorVersion = 1;

    protected int fProductMinorVersion = 0;

    protected int fNumberCopies = 1;

    /**
     * Grace period starts at -1 and the user licensing model at 0; the setters accept any int.
     */
    protected int fGracePeriod = -1;

    protected int fUserLicensingModel = 0;

    public LicenseBaseImpl()
    {
    }

    
    public int getGracePeriod()
    {
        return fGracePeriod;
    }

    public void setGracePeriod(int gracePeriod)
    {
        fGracePeriod = gracePeriod;
    }

    
    public Date getLicenseExpireDate()
    {
        // Returns the stored Date object itself, and the setter keeps the caller's reference, so
        // mutating either Date changes this licence.
        return fLicenseExpireDate;
    }

    
    public void setLicenseExpireDate(Date licenseExpireDate)
    {
        fLicenseExpireDate = licenseExpireDate;
    }

    
    public Date getLicenseIssueDate()
    {
        return fLicenseIssueDate;
    }

    
    public void setLicenseIssueDate(Date licenseIssueDate)
    {
        fLicenseIssueDate = licenseIssueDate;
    }

    
    public String getLicenseNumber()
    {
        return fLicenseNumber;
    }

    
    public void setLicenseNumber(String licenseNumber)
    {
        fLicenseNumber = licenseNumber;
    }

    
    public int getLicenseOptions()
    {
        return fLicenseOptions;
    }

    
    public void setLicenseOptions(int licenseOptions)
    {
        fLicenseOptions = licenseOptions;
    }

    
    public int getLicenseType()
    {
        return fLicenseType;
    }

    
    public void setLicenseType(int licenseType)
    {
        fLicenseType = licenseType;
    }

    
    public int getNumberCopies()
    {
        return fNumberCopies;
    }

    
    public void setNumberCopies(int numberCopies)
    {
        fNumberCopies = numberCopies;
    }

    
    public String getProduct()
    {
        return fProduct;
    }

    
    public void setProduct(String product)
    {
        fProduct = product;
    }

    
    public String getProductEdition()
    {
        return fProductEdition;
    }

    
    public void setProductEdition(String productEdition)
    {
        fProductEdition = productEdition;
    }

    
    public int getProductMajorVersion()
    {
        return fProductMajorVersion;
    }

    
    public void setProductMajorVersion(int productMajorVersion)
    {
        fProductMajorVersion = productMajorVersion;
    }

    
    public int getProductMinorVersion()
    {
        return fProductMinorVersion;
    }

    
    public void setProductMinorVersion(int productMinorVersion)
    {
        fProductMinorVersion = productMinorVersion;
    }

    
    public int getUserLicensingModel()
    {
        return fUserLicensingModel;
    }

    
    public void setUserLicensingModel(int userLicensingModel)
    {
        fUserLicensingModel = userLicensingModel;
    }

}
