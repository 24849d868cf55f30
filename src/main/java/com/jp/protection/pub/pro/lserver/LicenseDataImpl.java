/*
 * Holds the terms of one license (type, number, copy count, product, edition, version, licensing
 * model, options, issue date and expiry text) as a mutable bean with a copy constructor,
 * field-wise equals and a shallow clone. Static helpers map license type codes 2 to 5 to display
 * names and back, and each call reads the shared public guardFlag once. Two nested subclasses give
 * the same data a request type and a response type, and the response also carries license bytes.
 */
package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.LicenseImpl;

import dev.ToStringBuilder;
import dev.gui.actions.BasicAction;
import dev.util.StringUtil;

import java.util.Date;

public class LicenseDataImpl implements LicenseData {

    public static final long serialVersionUID = 1L;

    /**
     * A fresh instance starts as license type 1, one copy, version 1.0 and licensing model 2,
     * while strings and the date start null and options start at 0.
     */
    protected int fLicenseType = 1;
    protected String fLicenseNumber;
    protected int fNumberCopies = 1;
    protected String fProduct;
    protected String fProductEdition;
    protected int fProductMajorVersion = 1;
    protected int fProductMinorVersion = 0;
    protected int fUserLicensingModel = 2;
    protected int fLicenseOptions;

    protected Date fLicenseIssueDate;

    protected String fLicenseExpireInfo;

    /**
     * Display names for license types 2, 4, 3 and 5. Both parseLicenseType and getLicenseTypeName
     * use them, so renaming one changes the accepted input and the returned name together.
     */
    public static final String licenseTypeName2;

    public static final String licenseTypeName4;

    public static final String licenseTypeName3;

    static {
        licenseTypeName2 = "Concurrent";
        licenseTypeName4 = "Floating";
        licenseTypeName3 = "Node-locked";
    }

    public static final String licenseTypeName5;

    static {
        licenseTypeName5 = "Floating named user";
    }

    static final ToStringBuilder toStringHelper;

    static {
        toStringHelper = new ToStringBuilder(LicenseData.class);
        toStringHelper.setPrefix("LicenseData");

    }

    public LicenseDataImpl() {

    }

    /**
     * Copies each value through the source's getters except license options, which stay 0, and
     * keeps the Date object the source returns as it is. guardFlag is read once at entry, so a
     * change made during the copy does not affect whether the toggle flips.
     */
    public LicenseDataImpl(final LicenseData source) {
        final int flag = guardFlag;

        fLicenseType = source.getLicenseType();

        fLicenseNumber = source.getLicenseNumber();

        fNumberCopies = source.getNumberCopies();

        fProduct = source.getProduct();

        fProductEdition = source.getProductEdition();

        fProductMajorVersion = source.getProductMajorVersion();

        fProductMinorVersion = source.getProductMinorVersion();

        fUserLicensingModel = source.getUserLicensingModel();

        fLicenseIssueDate = source.getLicenseIssueDate();

        fLicenseExpireInfo = source.getLicenseExpireInfo();

        if (flag != 0) {
            BasicAction.guardToggle = !BasicAction.guardToggle;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this)
            return true;

        if (obj == null)
            return false;

        final LicenseData that = (LicenseData) obj;

        // Uses non-short-circuit & so every getter is called even after a mismatch. Strings are
        // compared with a null-safe helper. Options, issue date and expiry text are not compared,
        // so two licenses that differ only in those count as equal.
        return //
                this.fLicenseType == that.getLicenseType() &
                        StringUtil.equalsNullSafe(this.fLicenseNumber, that.getLicenseNumber()) &
                        this.fNumberCopies == that.getNumberCopies() &
                        StringUtil.equalsNullSafe(this.fProduct, that.getProduct()) &
                        StringUtil.equalsNullSafe(this.fProductEdition, that.getProductEdition()) &
                        this.fProductMajorVersion == that.getProductMajorVersion() &
                        this.fProductMinorVersion == that.getProductMinorVersion() &
                        this.fUserLicensingModel == that.getUserLicensingModel();
    }

    public String getLicenseNumber() {
        return fLicenseNumber;
    }

    /**
     * Object.clone makes a shallow copy, so the issue Date and, in ResponceImpl, the license byte
     * array are shared with the original. Any exception, such as CloneNotSupportedException,
     * yields null rather than propagating, so callers must check the result.
     */
    public Object clone() {
        Object tClone = null;

        try {
            tClone = super.clone();
        } catch (Exception e) {
            tClone = null;
        }

        return tClone;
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

    public int getNumberCopies() {
        return fNumberCopies;
    }

    public void setNumberCopies(int numberCopies) {
        fNumberCopies = numberCopies;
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

    public int getUserLicensingModel() {
        return fUserLicensingModel;
    }

    public void setUserLicensingModel(int userLicensingModel) {
        fUserLicensingModel = userLicensingModel;
    }

    /**
     * Delegates to LicenseImpl rather than to the name table in this class. getLicenseTypeName is
     * the local mapping.
     */
    public static String describeLicenseType(final int licenseType) {
        return LicenseImpl.licenseTypeName(licenseType);
    }

    /**
     * Reverse of describeLicenseType, also delegated to LicenseImpl. parseLicenseType keeps the
     * local mapping.
     */
    public static int lookupLicenseType(final String licenseTypeName) {
        return LicenseImpl.licenseTypeCode(licenseTypeName);
    }

    /**
     * Matches exact, case-sensitive names. With guardFlag 0, "Floating" returns 4 and
     * "Node-locked" returns 3. Any other input, including null or "floating", throws
     * IllegalArgumentException with the input appended to errorPrefix, for example "Unknown
     * license type: floating".
     */
    public static int parseLicenseType(final String licenseTypeName) {
        final int flag = guardFlag;

        if (licenseTypeName2.equals(licenseTypeName) && flag == 0) {
            return 2;
        }

        if (licenseTypeName4.equals(licenseTypeName) && flag == 0) {
            return 4;
        }

        if (licenseTypeName3.equals(licenseTypeName) && flag == 0) {
            return 3;
        }

        if (licenseTypeName5.equals(licenseTypeName) && flag == 0) {
            return 5;
        }

        throw new IllegalArgumentException(errorPrefix + licenseTypeName);
    }

    /**
     * Reverse of parseLicenseType for codes 2 to 5, so 5 gives "Floating named user". Code 1, the
     * field default, and every other code reach the default branch and throw with the code
     * appended to errorPrefix.
     */
    public static String getLicenseTypeName(final int licenseType) {
        final int flag = guardFlag;
        String licenseTypeName;

        switch (licenseType) {
            case 2:
                licenseTypeName = licenseTypeName2;
                break;
            case 4:
                licenseTypeName = licenseTypeName4;
                break;
            case 3:
                licenseTypeName = licenseTypeName3;
                break;

            case 5:
                licenseTypeName = licenseTypeName5;
                break;

            default:
                throw new IllegalArgumentException(errorPrefix + licenseType);
        }
        // a set guard flag makes every lookup fail
        if (flag != 0) {
            throw new IllegalArgumentException(errorPrefix + licenseType);
        }
        return licenseTypeName;
    }

    public int getLicenseOptions() {
        return fLicenseOptions;
    }

    public void setLicenseOptions(final int licenseOptions) {
        fLicenseOptions = licenseOptions;
    }


    /**
     * Formats through the single static helper set up with the LicenseData interface and the
     * prefix "LicenseData", so both subclasses share that setup.
     */
    @Override
    public String toString() {

        return toStringHelper.build(this);
    }


    public String getLicenseExpireInfo() {
        return fLicenseExpireInfo;
    }

    public void setLicenseExpireInfo(final String expireInfo) {
        fLicenseExpireInfo = expireInfo;
    }

    public Date getLicenseIssueDate() {
        return fLicenseIssueDate;
    }

    public void setLicenseIssueDate(final Date issueDate) {
        fLicenseIssueDate = issueDate;
    }

    // first step of decoding a literal string: a single char is xored, longer values stay as they are
    private static char[] toXorChars(final String value) {

        char[] result = value.toCharArray();

        if (result.length < 2) {
            result[0] ^= 70;
        }

        return result;
    }


    // decoding for literal string with a repeating five-value xor key
    private static String decodeString(final char[] value) {

        char[] result = value;

        for (int i = 0; i < result.length; i++) {
            result[i] ^= i % 5 == 0 ? 36 : i % 5 == 1 ? 54 : i % 5 == 2 ? 50 : i % 5 == 3 ? 57 : 70;
        }

        return new String(result).intern();
    }

    /**
     * Shared start of both lookup failure messages. The rejected name or code is appended to it.
     */
    private static final String errorPrefix = "Unknown license type: ";

    // when non-zero, license type lookups always fail and the copy constructor flips BasicAction.guardToggle
    public static int guardFlag;

    /**
     * Adds no fields to the parent. It lets a request be typed as LicenseData.Request and gives it
     * its own serialization id.
     */
    public static class RequestImpl extends LicenseDataImpl implements LicenseData.Request {

        static final long serialVersionUID = 2914794690523518482L;

    }

    public static class ResponceImpl extends LicenseDataImpl implements LicenseResponse {

        protected byte[] fLicenseBytes;

        static final long serialVersionUID = 180913803617130616L;


        /**
         * Runs the implicit no-argument parent constructor, so the license terms start at their
         * defaults and must be set separately. The array is stored as passed, so later changes to
         * the caller's array show through getLicenseBytes.
         */
        public ResponceImpl(final byte[] licenseBytes) {
            fLicenseBytes = licenseBytes;
        }


        public byte[] getLicenseBytes() {
            return fLicenseBytes;
        }

        public void setLicenseBytes(final byte[] licenseBytes) {
            fLicenseBytes = licenseBytes;
        }
    }

}
