package com.jp.protection.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.protection.LicenseSerializer;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final byte[] publicKey = LicenseFiles.PRODUCT_KEYS.getPublic().getEncoded();

	@Test
	public void readsBackTheLicenseItWasIssued() throws Exception {
		LicenseImpl issued = LicenseFiles.license("L-100");
		issued.setLicenseType(1);
		issued.setLicenseOptions(3);
		issued.setLicenseExpireDate(LicenseSerializer.endOfDay(new Date(System.currentTimeMillis() + 30L * 86400000L)));
		issued.setNumberCopies(5);
		issued.setGracePeriod(7);
		issued.setUserLicensingModel(3);
		issued.assignLicenseText("Licensed to ACME.\nAll rights reserved.");
		issued.addProperty("customer.company", "ACME");
		issued.addProperty("seats", "12");
		issued.getFeatureMap().put("export", new Boolean[] {Boolean.TRUE, Boolean.FALSE, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE});
		issued.getFeatureMap().put("print", Boolean.TRUE);
		File folder = tmp.newFolder("lic");
		LicenseFiles.write(issued, new File(folder, "product.lic"));

		License read = LicenseFiles.reader(folder, publicKey).readLicense();
		assertEquals(properties(issued), properties(read));
		assertEquals("Licensed to ACME.\nAll rights reserved.", read.getLicenseText());
		assertTrue(read.isProductFeatureSupported("print", 3));

		// the same file, found through a folder relative to the user's home
		String home = System.getProperty("user.home");
		System.setProperty("user.home", tmp.getRoot().getPath());
		try {
			LicenseReader reader = LicenseFiles.reader(new File("lic"), publicKey);
			reader.setLicenseUserHomeRelative(true);
			assertEquals(properties(issued), properties(reader.readLicense()));
		} finally {
			System.setProperty("user.home", home);
		}
	}

	@Test
	public void refusesAWrongKeyADamagedFileAndAMissingOne() throws Exception {
		File folder = tmp.newFolder("lic");
		File file = new File(folder, "product.lic");
		LicenseFiles.write(LicenseFiles.license("L-200"), file);

		LicenseReader reader = LicenseFiles.reader(folder, LicenseFiles.OTHER_KEYS.getPublic().getEncoded());
		assertNull(reader.readLicense());
		assertTrue(reader.getErrorMessage(), reader.getErrorMessage().contains("damaged or was not issued"));

		reader = LicenseFiles.reader(folder, null);
		assertNull(reader.readLicense());
		assertTrue(reader.getErrorMessage(), reader.getErrorMessage().contains("No key"));

		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.seek(20);
		int b = raf.read();
		raf.seek(20);
		raf.write(b ^ 0x55);
		raf.close();
		reader = LicenseFiles.reader(folder, publicKey);
		assertNull(reader.readLicense());
		assertTrue(reader.getErrorMessage(), reader.getErrorMessage().contains("damaged or was not issued"));

		reader = LicenseFiles.reader(tmp.newFolder("empty"), publicKey);
		assertNull(reader.readLicense());
		assertTrue(reader.getErrorMessage(), reader.getErrorMessage().startsWith("No license was found"));
	}

	private static Properties properties(License license) {
		Properties p = new Properties();
		LicenseSerializer.storeLicense(license, p);
		return p;
	}
}
