/*
 * Fills the inherited config collection from a Jar or Zip stream, parsing each file entry under
 * "launcher/" with a caller-supplied ProtectionLauncherConfigReader. load opens a file and hands
 * it to loadFromStream. buildKey produces entry names inside that same folder. serialize turns an
 * object into an in-memory stream of its Java serialized form.
 */
package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;

import dev.util.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * A configuration storage in which the configurations are
 * bundled into a Jar (or Zip file).
 * 
 */
public class JarLauncherConfigStorage extends BasicLauncherConfigStorage {
	public static final String entryPrefix = "launcher/";
	private static final String keyPrefix = "launcher/config_";
	public static final String keySuffix = ".cfg";

	public JarLauncherConfigStorage() {
	}

	public void load(File jarFile, ProtectionLauncherConfigReader reader) throws IOException {
		FileInputStream in = new FileInputStream(jarFile);
		try {
			loadFromStream(in, reader);
		} finally {
			in.close();
		}
	}
	
	public void loadFromStream(InputStream stream, ProtectionLauncherConfigReader reader) throws IOException {
		// Clearing first makes each load replace the current configs rather than add to them.
		configs.clear();
		JarInputStream jarIn = new JarInputStream(stream);
		try {
			JarEntry zipEntry = jarIn.getNextJarEntry();
			while (zipEntry != null) {
				try {
					String name = zipEntry.getName();
					if (!zipEntry.isDirectory() && name.startsWith(entryPrefix)) {
						loadEntry(jarIn, zipEntry, reader);
					}
				} finally {
					// Runs after every entry, whether parsed or skipped, before the stream
					// advances to the next one.
					jarIn.closeEntry();
				}
				zipEntry = jarIn.getNextJarEntry();
			}
		} finally {
			jarIn.close();
		}
		setEnabled(false);
		fireLoadStart();
	}

	protected void loadEntry(JarInputStream jarIn, JarEntry entry, ProtectionLauncherConfigReader reader) throws IOException {
		// Reads the rest of the current entry into memory, so the config reader sees only that
		// entry's bytes.
		addConfig(reader.read(new ByteArrayInputStream(StreamUtil.readBytes(jarIn))));
	}

	/**
	 * For product "App", edition "Pro", version 2.1 the key is "launcher/config_App_Pro_2.1.cfg";
	 * with a null edition it is "launcher/config_App_2.1.cfg".
	 */
	protected String buildKey(ProtectionLauncherConfig config) {
		ProductInfo p = config.getProductInfo();
		String key = keyPrefix + p.getProduct();
		if (p.getProductEdition() != null) {
			key += "_" + p.getProductEdition();
		}
		key += "_" + p.getMajorVersion() + "." + p.getMinorVersion() + keySuffix;
		return key;
	}

	/**
	 * Any failure prints a stack trace and yields null instead of an exception.
	 */
	protected InputStream serialize(Serializable obj) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			try {
				out.writeObject(obj);
			} finally {
				out.close();
			}
			return new ByteArrayInputStream(bos.toByteArray());
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
