package com.jp.protection.pub.pro.lserver;

import java.util.Map;

/**
 * A connection to a licensing service: gets a license, locks it, keeps the lock
 * confirmed and unlocks it.
 */
public interface ServerReply {

    LicensingServiceResult.LicenseResult getLicense(LicenseData.Request request, Map extraAttributes);

    LicensingServiceResult lockLicense(LicenseData.Request request, Map extraAttributes);

    LicensingServiceResult canLockLicense(LicenseData.Request request, Map extraAttributes);

    LicensingServiceResult confirmLicenseLock(String license, Map extraAttributes);

    LicensingServiceResult unlockLicense(String license, Map extraAttributes);
}
