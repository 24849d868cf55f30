package com.jp.protection.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.licensestorage.JarLauncherConfigStorage;
import com.jp.protection.pub.pro.licensestorage.LauncherConfigStorage;
import com.jp.protection.pub.pro.licensestorage.LauncherConfigStorageListener;
import com.jp.protection.pub.pro.licensestorage.LicenseStorage;
import com.jp.protection.pub.pro.licensestorage.StorageLauncher;
import com.jp.protection.security.CipherEngine;
import com.jp.protection.security.CipherRegistry;

import dev.util.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LauncherConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final byte[] publicKey = LicenseFiles.PRODUCT_KEYS.getPublic().getEncoded();

	private ProtectionLauncherConfig config(String edition, int major, int minor) throws IOException {
		ProductInfo info = new ProductInfo();
		info.setID("editor");
		info.setProductEditionID(edition);
		info.setMajorVersion(major);
		info.setMinorVersion(minor);
		ProtectionLauncherConfig config = new ProtectionLauncherConfig();
		config.setProductInfo(info);
		config.setDecryptKeyBytes(publicKey);
		config.setSecurityAlgorithm(CipherRegistry.RSA);
		config.setGUI(false);
		config.setSecretStorageProviders(new SecretStorage.Provider[] {
				new FileSecretStorage.Provider(tmp.getRoot().getPath(), "secret.properties", false)});
		return config;
	}

	/** Writes a config the way the vendor does: serialized, then encrypted with the product's private key. */
	private static byte[] vendorBytes(ProtectionLauncherConfig config) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ProtectionLauncherConfig.store(config, bytes);
		CipherEngine engine = CipherRegistry.getEngine(CipherRegistry.RSA);
		return engine.encrypt(bytes.toByteArray(), engine.createKey(LicenseFiles.PRODUCT_KEYS.getPrivate().getEncoded()));
	}

	private File jar(String[] names, byte[][] contents) throws IOException {
		File file = tmp.newFile("configs.jar");
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(file));
		try {
			for (int i = 0; i < names.length; i++) {
				jar.putNextEntry(new JarEntry(names[i]));
				jar.write(contents[i]);
			}
		} finally {
			jar.close();
		}
		return file;
	}

	@Test
	public void configIsStoredEncryptedAndLoadedDecrypted() throws Exception {
		ProtectionLauncherConfig config = config("pro", 2, 1);
		config.setLicenseFileName("editor.lic");
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		ProtectionLauncherConfig.storeEncrypted(config, stored);

		ProtectionLauncherConfig loaded = ProtectionLauncherConfig.loadDecrypted(new ByteArrayInputStream(stored.toByteArray()));
		assertEquals("editor.lic", loaded.getLicenseFileName());
		assertEquals("pro", loaded.getProductInfo().getProductEdition());
		assertArrayEquals(publicKey, loaded.getDecryptKeyBytes());
		assertEquals(config.getSecretStorageProviders()[0], loaded.getSecretStorageProviders()[0]);
		try {
			ProtectionLauncherConfig.load(new ByteArrayInputStream(stored.toByteArray()));
			fail("the stored config is not plain");
		} catch (IOException expected) {
		}
	}

	@Test
	public void configReadWithAnotherProductsKeyIsRefused() throws Exception {
		File file = tmp.newFile("launcher.cfg");
		OutputStream os = new FileOutputStream(file);
		os.write(vendorBytes(config("pro", 2, 1)));
		os.close();
		ProtectionLauncherConfigReader reader = new ProtectionLauncherConfigReader();
		reader.setDecryptKeyBytes(LicenseFiles.OTHER_KEYS.getPublic().getEncoded());
		try {
			reader.read(file);
			fail("a config read with another product's key");
		} catch (IOException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("The launcher config cannot be decrypted"));
		}
	}

	@Test
	public void jarStorageFindsTheConfigForAnEntryAndOpensItsLicense() throws Exception {
		File jar = jar(new String[] {JarLauncherConfigStorage.entryPrefix + "pro.cfg", JarLauncherConfigStorage.entryPrefix + "std.cfg", "other/ignored.cfg"},
				new byte[][] {vendorBytes(config("pro", 2, 1)), vendorBytes(config("std", 1, 0)), new byte[] {1, 2, 3}});
		JarLauncherConfigStorage storage = new JarLauncherConfigStorage();
		final List heard = new ArrayList();
		storage.addListener(new LauncherConfigStorageListener() {
			public void configStarted(LauncherConfigStorage s, ProtectionLauncherConfig config) {
				heard.add(config.getProductInfo().getProductEdition());
			}

			public void configEnded(LauncherConfigStorage s, ProtectionLauncherConfig config) {
			}

			public void loadStarted(LauncherConfigStorage s) {
				heard.add("loaded");
			}

			public void loadEnded(LauncherConfigStorage s) {
			}
		});
		storage.load(jar, new ProtectionLauncherConfigReader(CipherRegistry.RSA, publicKey));
		assertEquals("[pro, std, loaded]", heard.toString());

		assertEquals("pro", storage.findConfig(new LicenseStorage.LicenseEntry("editor", "pro", 2, 1), true).getProductInfo().getProductEdition());
		assertNull(storage.findConfig(new LicenseStorage.LicenseEntry("editor", "pro", 2, 7), true));
		assertEquals("pro", storage.findConfig(new LicenseStorage.LicenseEntry("editor", "pro", 2, 7), false).getProductInfo().getProductEdition());
		assertEquals("std", storage.findConfig(new LicenseStorage.LicenseEntry("editor", "std", 3, 0), false).getProductInfo().getProductEdition());
		assertEquals("pro", storage.findConfig(new LicenseStorage.LicenseEntry("editor", "home", 5, 0), false).getProductInfo().getProductEdition());
		try {
			storage.openReader(new LicenseStorage.LicenseEntry("viewer", "pro", 2, 1), false);
			fail("no config for the viewer");
		} catch (IllegalStateException expected) {
		}

		// a license saved through the entry's reader is kept in the entry, which takes the license's version
		LicenseStorage.LicenseEntry entry = new LicenseStorage.LicenseEntry("editor", "pro", 2, 7);
		File issued = new File(tmp.newFolder("issued"), "product.lic");
		LicenseFiles.write(LicenseFiles.license("L-300"), issued);
		OutputStream out = storage.openReader(entry, false).getLicenseOutputStream();
		out.write(StreamUtil.readFileBytes(issued));
		out.close();
		assertEquals(1, entry.getMinorVersion());
		assertEquals("L-300", storage.openReader(entry, true).readLicense().getLicenseNumber());

		ProtectionLauncher launcher = storage.launch(entry, null, true);
		assertSame(StorageLauncher.class, launcher.getClass());
		assertTrue(launcher.getStatusText(), launcher.isLicenseValid());
	}
}
