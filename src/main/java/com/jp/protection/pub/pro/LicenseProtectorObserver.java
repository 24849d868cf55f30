package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ReaderObserver;

/**
 * Passes what the reader of a license protector reports on to the
 * protector's listeners: a refused license as a message, and, if asked,
 * each license read as a notice naming where it was read from.
 */
public class LicenseProtectorObserver implements ReaderObserver {

	final LicenseProtector owner;

	final boolean reportReads;

	public LicenseProtectorObserver(LicenseProtector licenseProtector, boolean reportReads) {
		this.owner = licenseProtector;
		this.reportReads = reportReads;
	}

	public void licenseRead(LicenseReader reader, License license) {
		if (reportReads) {
			owner.notifyListenersNotice(owner, license, reader.getLicenseKey());
		}
	}

	public void readFailed(LicenseReader reader, String message) {
		owner.notifyListenersMessage(owner, null, message);
	}
}
