/*
 * Calls setEnabled(true) on the given LicenseClient from a separate thread once started.
 */
package com.jp.protection.pub.pro;

class EnableThread extends Thread {
	final LicenseClient owner;

	EnableThread(LicenseClient licenseClient) {
		this.owner = licenseClient;
	}

	@Override
	public void run() {
		this.owner.setEnabled(true);
	}
}
