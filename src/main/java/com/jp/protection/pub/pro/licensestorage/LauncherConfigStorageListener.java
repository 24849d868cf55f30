package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.EventListener;

/**
 * Hears the changes of a launcher config storage.
 */
public interface LauncherConfigStorageListener extends EventListener {

	/** A config was added to the storage. */
	void configStarted(LauncherConfigStorage storage, ProtectionLauncherConfig config);

	/** A config was removed from the storage. */
	void configEnded(LauncherConfigStorage storage, ProtectionLauncherConfig config);

	/** The storage has loaded or written its configs. */
	void loadStarted(LauncherConfigStorage storage);

	/** The storage has finished with its configs. */
	void loadEnded(LauncherConfigStorage storage);
}
