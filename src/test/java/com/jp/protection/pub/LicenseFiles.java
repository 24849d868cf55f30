package com.jp.protection.pub;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.security.CipherEngine;
import com.jp.protection.security.CipherRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Properties;

/** Issues license files the way the vendor does: LicenseSerializer, then the product's cipher. */
public class LicenseFiles {

	public static final KeyPair PRODUCT_KEYS = generate();
	static final KeyPair OTHER_KEYS = generate();

	private static KeyPair generate() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance(CipherRegistry.RSA);
			generator.initialize(1024);
			return generator.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static LicenseImpl license(String number) {
		LicenseImpl l = new LicenseImpl();
		l.setLicenseNumber(number);
		l.setLicenseType(3);
		l.setProduct("editor");
		l.setProductEdition("pro");
		l.setProductMajorVersion(2);
		l.setProductMinorVersion(1);
		return l;
	}

	public static void write(License license, File file) throws Exception {
		Properties p = new Properties();
		LicenseSerializer.storeLicense(license, p);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		p.store(bytes, null);
		CipherEngine engine = CipherRegistry.getEngine(CipherRegistry.RSA);
		byte[] encrypted = engine.encrypt(bytes.toByteArray(), engine.createKey(PRODUCT_KEYS.getPrivate().getEncoded()));
		file.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(file);
		try {
			os.write(encrypted);
		} finally {
			os.close();
		}
	}

	static LicenseReader reader(File folder, byte[] decryptKey) {
		LicenseReader reader = new LicenseReader();
		reader.setLicenseFolder(folder.getPath());
		reader.setLicenseFileName("product.lic");
		reader.setDecryptKeyBytes(decryptKey);
		return reader;
	}
}
