package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import dev.util.collections.ContainerListener;

import java.io.Serializable;

/**
 * Tells a storage's listeners when a config is added or removed.
 */
class BasicLauncherConfigStorageClosure2 implements ContainerListener, Serializable {

	static final long serialVersionUID = 1L;

	final BasicLauncherConfigStorage storage;

	BasicLauncherConfigStorageClosure2(BasicLauncherConfigStorage storage) {
		this.storage = storage;
	}

	public void elementAdded(Object element, Object container) {
		storage.fireConfigStart((ProtectionLauncherConfig) element);
	}

	public void elementRemoved(Object element, Object container) {
		storage.fireConfigEnd((ProtectionLauncherConfig) element);
	}
}
