package com.jp.protection.pub.pro.lserver;

/**
 * A licensing server's answer: a status (1 for success) and a message.
 * Passed by value between the server and its clients.
 */
public class LicensingServiceResultImpl implements LicensingServiceResult {

    static final long serialVersionUID = 1L;

    protected int fStatus;

    protected String fMessage;

    public LicensingServiceResultImpl(final int status, final String message) {
        fStatus = status;
        fMessage = message;
    }

    public int getStatus() {
        return fStatus;
    }

    public String getMessage() {
        return fMessage;
    }

    @Override
    public String toString() {
        return fStatus + ": " + fMessage;
    }

    /**
     * The answer to a license request: the license response is null unless the status is 1.
     */
    public static class LicenseResultImpl extends LicensingServiceResultImpl implements LicensingServiceResult.LicenseResult {

        static final long serialVersionUID = 1L;

        protected LicenseResponse fLicenseResponse;

        public LicenseResultImpl(final int status, final String message, final LicenseResponse licenseResponse) {
            super(status, message);
            fLicenseResponse = licenseResponse;
        }

        public LicenseResponse getLicenseResponse() {
            return fLicenseResponse;
        }
    }
}
