package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import dev.util.KeyProvider;

/**
 * Gives the key under which a storage finds a config: its product ID.
 */
class BasicLauncherConfigStorageClosure implements KeyProvider {

	static final long serialVersionUID = 1L;

	final BasicLauncherConfigStorage storage;

	BasicLauncherConfigStorageClosure(BasicLauncherConfigStorage storage) {
		this.storage = storage;
	}

	public Object getKeyForObject(Object o) {
		ProductInfo info = ((ProtectionLauncherConfig) o).getProductInfo();
		return info != null ? info.getProduct() : null;
	}
}
