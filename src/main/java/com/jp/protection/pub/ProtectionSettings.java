package com.jp.protection.pub;

/**
 * Settings a license factory hands to the license host it creates. The
 * settings hear the host's license events; the methods here do nothing, so
 * subclasses override the events they want.
 */
public class ProtectionSettings implements LicenseListener {

	public void onEvent(LicenseHost host, License license, int event) {
	}

	public void onFeature(LicenseHost host, License license, String feature, boolean supported) {
	}

	public void onCode(LicenseHost host, License license, int code) {
	}

	public void onValue(LicenseHost host, License license, int value) {
	}

	public void onExpiry(LicenseHost host, License license, int value) {
	}

	public void onGrace(LicenseHost host, License license, int value) {
	}

	public void onRemaining(LicenseHost host, License license, int value) {
	}

	public void onMessage(LicenseHost host, License license, String message) {
	}

	public void onNotice(LicenseHost host, License license, String message) {
	}

	public void onAlert(LicenseHost host, License license, String message) {
	}

	public void onOutdated(LicenseHost host, License license) {
	}

	public void onRefresh(LicenseHost host, License license) {
	}
}
