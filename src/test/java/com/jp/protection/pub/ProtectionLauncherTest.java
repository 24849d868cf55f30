package com.jp.protection.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import dev.util.StreamUtil;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProtectionLauncherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File folder;
	private ProtectionLauncherConfig config;
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private PrintStream err;

	@Before
	public void setUp() throws Exception {
		folder = tmp.newFolder("lic");
		ProductInfo info = new ProductInfo();
		info.setID("editor");
		info.setMajorVersion(2);
		info.setMinorVersion(1);
		config = new ProtectionLauncherConfig();
		config.setProductInfo(info);
		config.setLicenseFolder(folder.getPath());
		config.setLicenseFileName("product.lic");
		config.setDecryptKeyBytes(LicenseFiles.PRODUCT_KEYS.getPublic().getEncoded());
		config.setGUI(false);
		config.setSecretStorageProviders(new SecretStorage.Provider[] {
				new FileSecretStorage.Provider(tmp.newFolder("secrets").getPath(), "secret.properties", false)});
		err = System.err;
		System.setErr(new PrintStream(console, true));
	}

	@After
	public void tearDown() {
		System.setErr(err);
		LicenseFactory.setFactory(new LicenseFactory());
	}

	@Test
	public void initPassesOnAValidLicenseAndReportsAnExpiredOrMissingOne() throws Exception {
		LicenseImpl license = LicenseFiles.license("L-400");
		license.setLicenseExpireDate(LicenseSerializer.endOfDay(new Date(System.currentTimeMillis() + 30L * 86400000L)));
		LicenseFiles.write(license, new File(folder, "product.lic"));
		assertTrue(new ProtectionLauncher(config, null).init());
		assertEquals("", console.toString());

		license.setLicenseExpireDate(LicenseSerializer.endOfDay(new Date(System.currentTimeMillis() - 10L * 86400000L)));
		license.setGracePeriod(5);
		LicenseFiles.write(license, new File(folder, "product.lic"));
		ProtectionLauncher launcher = new ProtectionLauncher(config, null);
		assertFalse(launcher.init());
		assertTrue(launcher.getStatusText(), launcher.getStatusText().startsWith("Expired on"));
		assertTrue(console.toString(), console.toString().startsWith("There is no valid license."));

		new File(folder, "product.lic").delete();
		console.reset();
		assertFalse(new ProtectionLauncher(config, null).init());
		assertTrue(console.toString(), console.toString().contains("No license was found at"));
	}

	@Test
	public void aRegisteredLicensingViewObtainsTheMissingLicense() throws Exception {
		LicenseFactory.setFactory(new WizardFactory() {
			protected LicenseReaderView createReaderView(LicenseReader reader, Component parent, ProductInfo info) {
				return new LicenseReaderView() {
					public boolean runNewLicense(LicenseReader reader) {
						try {
							File issued = new File(tmp.newFolder("issued"), "product.lic");
							LicenseFiles.write(LicenseFiles.license("L-500"), issued);
							OutputStream os = reader.getLicenseOutputStream();
							os.write(StreamUtil.readFileBytes(issued));
							os.close();
							return true;
						} catch (Exception e) {
							throw new IllegalStateException(e);
						}
					}

					public boolean runUpdateLicense(LicenseReader reader) {
						return false;
					}
				};
			}
		});
		ProtectionLauncher launcher = new ProtectionLauncher(config, null);
		assertTrue(launcher.init());
		assertEquals("L-500", launcher.getLicenseHost().getLicense().getLicenseNumber());
		assertEquals("", console.toString());
	}
}
