package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.awt.Component;

/**
 * A ProtectionLauncher whose license reader is a StorageLicenseReader bound to the storage and
 * entry. As a result, the key comes from resolveName and written licenses are activated through
 * the storage.
 */
public class StorageLauncher extends ProtectionLauncher {
	final BasicLauncherConfigStorage storage;
	protected LicenseStorage.LicenseEntry entry;

	public StorageLauncher(BasicLauncherConfigStorage storage, LicenseStorage.LicenseEntry entry,
			ProtectionLauncherConfig config, Component parent) {
		super(config, parent);
		this.storage = storage;
		this.entry = entry;
	}

	@Override
	protected LicenseReader createLicenseReader() {
		return new StorageLicenseReader(storage, entry);
	}
}
