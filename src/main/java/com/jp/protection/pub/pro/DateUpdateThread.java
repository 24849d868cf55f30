/*
 * Records the current time through the protector's storeDate, once per run, on a separate thread.
 */
package com.jp.protection.pub.pro;

import java.util.Date;

class DateUpdateThread extends Thread {
	final LicenseProtector owner;

	DateUpdateThread(LicenseProtector licenseProtector) {
		this.owner = licenseProtector;
	}

	@Override
	public void run() {
		Date prev = this.owner.getStoredDate();
		Date now = new Date();
		// An earlier clock reading never overwrites a later stored date.
		if (prev == null || (now.getTime() > prev.getTime())) {
			this.owner.storeDate(now);
		}
	}
}
