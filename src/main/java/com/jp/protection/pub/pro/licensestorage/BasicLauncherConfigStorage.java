/*
 * Keeps a collection of launcher configurations and picks the one that fits a license entry. The
 * chosen config is then used either to build a StorageLicenseReader with that config's decryption
 * settings or to start a StorageLauncher. findConfig goes from an exact product, edition and
 * version match to looser ones through matchConfig. activate reads a license through such a reader
 * and applies it back to the entry. Listeners are held in a copy-on-write Vector, and each fire
 * method notifies the snapshot that exists when it starts.
 */
package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.License;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import dev.util.collections.HashedBoundList;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base storage for launcher configurations, with listener support.
 * 
 */
public abstract class BasicLauncherConfigStorage implements LauncherConfigStorage {
	/**
	 * Backing collection for getConfigs, so addConfig, matchConfig and getConfigByName all work on
	 * this one list.
	 */
	protected HashedBoundList configs = new HashedBoundList(new ArrayList(), new BasicLauncherConfigStorageClosure(this), new BasicLauncherConfigStorageClosure2(this));
	protected boolean loaded = false;
	private static final String missingMessage = "No launcher config matches the product, edition and version of the license entry";
	transient Vector listeners;

	public void addConfig(ProtectionLauncherConfig config) {
		getConfigs().add(config);
	}

	public Collection getConfigs() {
		return configs;
	}

	/**
	 * Copies the matched config's decryption key bytes and security algorithm onto the reader so
	 * it can decode the entry's bytes; when nothing matches, an IllegalStateException is thrown
	 * instead of returning null.
	 */
	public LicenseReader openReader(LicenseStorage.LicenseEntry entry, boolean exactMatch) {
		ProtectionLauncherConfig config = findConfig(entry, exactMatch);
		if (config != null) {
			StorageLicenseReader r = new StorageLicenseReader(this, entry);
			r.setDecryptKeyBytes(config.getDecryptKeyBytes());
			r.setSecurityAlgorithm(config.getSecurityAlgorithm());
			return r;
		}
		throw new IllegalStateException(missingMessage);
	}

	public ProtectionLauncher launch(LicenseStorage.LicenseEntry entry, Component frame, boolean exactMatch) {
		ProtectionLauncherConfig config = findConfig(entry, exactMatch);
		if (config != null) {
			return createLauncher(entry, config, frame);
		}
		throw new IllegalStateException(missingMessage);
	}

	/**
	 * Without exactMatch, tries looser keys in turn: for product P, edition E, version 2.3 it
	 * tries P/E/2.3, then P/E/2 with any minor version, then P/E with any version, then P with any
	 * edition and version, and the first hit wins. With exactMatch only the first step runs, and
	 * null may be returned.
	 */
	public ProtectionLauncherConfig findConfig(LicenseStorage.LicenseEntry entry, boolean exactMatch) {
		ProtectionLauncherConfig config = matchConfig(entry.getProduct(), entry.getProductEdition(), entry.getMajorVersion(), entry.getMinorVersion());
		if (config == null && !exactMatch) {
			config = matchConfig(entry.getProduct(), entry.getProductEdition(), entry.getMajorVersion(), -1);
			if (config == null) {
				config = matchConfig(entry.getProduct(), entry.getProductEdition(), -1, -1);
			}
			if (config == null) {
				config = matchConfig(entry.getProduct(), LicenseStorage.ANY_EDITION, -1, -1);
			}
		}
		return config;
	}

	/**
	 * Returns the first config in iteration order whose product info passes every check. A version
	 * of -1 skips that check. The wildcard product and edition are recognized by reference
	 * identity with the LicenseStorage constants, not by equals.
	 */
	public ProtectionLauncherConfig matchConfig(String product, String edition, int major, int minor) {
		ProtectionLauncherConfig config = null;
		Iterator i = getConfigs().iterator();
		while (config == null && i.hasNext()) {
			config = (ProtectionLauncherConfig) i.next();
			ProductInfo pinfo = config.getProductInfo();
			if (!(product == LicenseStorage.ANY_PRODUCT || product.equals(pinfo.getProduct()))) {
				config = null;
				continue;
			}
			if (!(edition == LicenseStorage.ANY_EDITION || edition.equals(pinfo.getProductEdition()))) {
				config = null;
				continue;

			}
			if (major > -1 && major != pinfo.getMajorVersion()) {
				config = null;
				continue;
			}
			if (minor > -1 && minor != pinfo.getMinorVersion()) {
				config = null;
				continue;
			}
		}
		return config;
	}

	protected ProtectionLauncher createLauncher(LicenseStorage.LicenseEntry entry, ProtectionLauncherConfig config, Component frame) {
		StorageLauncher launcher = new StorageLauncher(this, entry, config, frame);
		launcher.init();
		return launcher;
	}

	protected String resolveName(LicenseStorage.LicenseEntry entry, LicenseReader reader) {
		return reader.getDefaultLicenseKey();
	}

	/**
	 * Uses the non-exact lookup, so openReader throws only if even the loosest match fails; a null
	 * license leaves the entry unchanged.
	 */
	protected void activate(LicenseStorage.LicenseEntry entry) {
		LicenseReader reader = openReader(entry, false);
		License license = reader.readLicense();
		if (license != null) {
			LicenseEntrySupport.applyLicense(license, entry);
		}
	}

	public ProtectionLauncherConfig getConfigByName(String name) {
		return (ProtectionLauncherConfig) configs.get(name);
	}

	public synchronized void addListener(LauncherConfigStorageListener listener) {
		// Copy-on-write: a new Vector replaces the field, so a fire loop already running over the
		// old one is not disturbed. A listener that is already present is not added twice.
		Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
		if (!v.contains(listener)) {
			v.addElement(listener);
			listeners = v;
		}
	}

	public synchronized void removeListener(LauncherConfigStorageListener listener) {
		if (listeners != null && listeners.contains(listener)) {
			Vector v = (Vector) listeners.clone();
			v.removeElement(listener);
			listeners = v;
		}
	}

	protected void fireConfigStart(ProtectionLauncherConfig config) {
		if (listeners != null) {
			// Reads the field once, so the loop runs over one snapshot even if listeners are added
			// or removed meanwhile.
			Vector v = listeners;
			int cnt = v.size();
			for (int i = 0; i < cnt; i++) {
				((LauncherConfigStorageListener) v.elementAt(i)).configStarted(this, config);
			}
		}
	}

	protected void fireConfigEnd(ProtectionLauncherConfig config) {
		if (listeners != null) {
			Vector v = listeners;
			int cnt = v.size();
			for (int i = 0; i < cnt; i++) {
				((LauncherConfigStorageListener) v.elementAt(i)).configEnded(this, config);
			}
		}
	}

	protected void fireLoadStart() {
		if (listeners != null) {
			Vector v = listeners;
			int cnt = v.size();
			for (int i = 0; i < cnt; i++) {
				((LauncherConfigStorageListener) v.elementAt(i)).loadStarted(this);
			}
		}
	}

	protected void fireLoadEnd() {
		if (listeners != null) {
			Vector v = listeners;
			int cnt = v.size();
			for (int i = 0; i < cnt; i++) {
				((LauncherConfigStorageListener) v.elementAt(i)).loadEnded(this);
			}
		}
	}

	public void setEnabled(boolean enabled) {
		loaded = enabled;
	}
}
