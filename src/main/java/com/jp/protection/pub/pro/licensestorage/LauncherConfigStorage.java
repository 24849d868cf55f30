package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.awt.Component;
import java.util.Collection;

/**
 * Holds the launcher configs of several products and finds the one that
 * matches a license entry, to read the entry's license or to launch the
 * product with it.
 */
public interface LauncherConfigStorage {

	Collection getConfigs();

	void addConfig(ProtectionLauncherConfig config);

	/** Returns the config with the given product ID, or null. */
	ProtectionLauncherConfig getConfigByName(String name);

	/**
	 * Returns the config for the entry's product, edition and version, or
	 * null. Unless an exact match is asked for, a config of any minor
	 * version, of any version, and then of any edition of the product will do.
	 */
	ProtectionLauncherConfig findConfig(LicenseStorage.LicenseEntry entry, boolean exactMatch);

	/** Opens a reader of the entry's license with the key of its config. */
	LicenseReader openReader(LicenseStorage.LicenseEntry entry, boolean exactMatch);

	/** Launches the product of the entry with its config and the entry's license. */
	ProtectionLauncher launch(LicenseStorage.LicenseEntry entry, Component frame, boolean exactMatch);

	void addListener(LauncherConfigStorageListener listener);

	void removeListener(LauncherConfigStorageListener listener);
}
