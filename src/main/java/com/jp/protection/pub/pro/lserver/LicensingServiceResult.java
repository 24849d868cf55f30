package com.jp.protection.pub.pro.lserver;

import java.io.Serializable;

/**
 * The answer of a licensing server to a request: status 1 is success.
 */
public interface LicensingServiceResult extends Serializable {

    /**
     * @return the status, 1 for success
     */
    int getStatus();

    /**
     * @return the message of the server, or null
     */
    String getMessage();

    /**
     * The answer to a license request.
     */
    public interface LicenseResult extends LicensingServiceResult {
        /**
         * @return the license response
         */
        LicenseResponse getLicenseResponse();
    }
}
