package com.jp.protection.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseHostTest {

	private static final long DAY = 86400000L;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File folder;
	private File secrets;
	private final List events = new ArrayList();

	@Before
	public void setUp() throws Exception {
		folder = tmp.newFolder("lic");
		secrets = tmp.newFolder("secrets");
	}

	/** Starts the program once: a new host checks the license for editor 2.1. */
	private LicenseHost run() {
		LicenseHost host = new LicenseHost(LicenseFiles.reader(folder, LicenseFiles.PRODUCT_KEYS.getPublic().getEncoded()),
				new ProtectionSettings() {
					public void onEvent(LicenseHost h, License l, int event) {
						events.add("event " + event);
					}

					public void onFeature(LicenseHost h, License l, String feature, boolean supported) {
						events.add(feature + " " + supported);
					}

					public void onGrace(LicenseHost h, License l, int value) {
						events.add("grace " + value);
					}
				});
		host.setSecretStorages(new SecretStorage[] {new FileSecretStorage(secrets.getPath(), "secret.properties", false)});
		host.check("editor", 2, 1, true);
		return host;
	}

	private void issue(LicenseImpl license) throws Exception {
		LicenseFiles.write(license, new File(folder, "product.lic"));
	}

	@Test
	public void validLicensePassesAndReportsItsFeatures() throws Exception {
		LicenseImpl l = LicenseFiles.license("L-1");
		l.setLicenseExpireDate(new Date(System.currentTimeMillis() + 10 * DAY));
		l.getFeatureMap().put("export", new Boolean[] {Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE});
		l.getFeatureMap().put("print", new Boolean[] {Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE});
		issue(l);

		LicenseHost host = run();
		assertEquals(2, host.getLicense().getLicenseState());
		assertTrue(host.isFeatureSupported("export"));
		assertFalse(host.isFeatureSupported("print"));
		assertTrue(events.contains("export true") && events.contains("print false") && events.contains("event 2"));
		assertTrue(host.getStatusText(host.getLicense()), host.getStatusText(host.getLicense()).startsWith("Valid until "));

		events.clear();
		LicenseHost other = new LicenseHost(host.getLicenseReader());
		other.setSecretStorages(host.getSecretStorages());
		other.check("editor", 3, 0, true);
		assertEquals(4, other.getLicense().getLicenseState());
		assertEquals("Not valid for this product or version", other.getStatusText(other.getLicense()));
	}

	@Test
	public void expiredLicenseFailsAfterItsGracePeriod() throws Exception {
		LicenseImpl l = LicenseFiles.license("L-2");
		l.setLicenseExpireDate(new Date(System.currentTimeMillis() - 5 * DAY));
		l.getFeatureMap().put("export", new Boolean[] {Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE});
		issue(l);
		LicenseHost host = run();
		assertEquals(3, host.getLicense().getLicenseState());
		assertFalse(host.isFeatureSupported("export"));
		assertTrue(events.contains("event 3"));
		assertTrue(host.getStatusText(host.getLicense()).startsWith("Expired on "));

		l.setGracePeriod(10);
		issue(l);
		assertEquals(2, run().getLicense().getLicenseState());
		l.setGracePeriod(3);
		issue(l);
		assertEquals(3, run().getLicense().getLicenseState());
	}

	@Test
	public void usesCountDownAndStopAtZero() throws Exception {
		LicenseImpl l = LicenseFiles.license("L-3");
		l.addProperty(LicenseImpl.USAGE_LIMIT_PROPERTY, "2");
		l.addProperty(LicenseImpl.USAGE_GRACE_PERIOD_PROPERTY, "1");
		issue(l);

		assertEquals(2, run().remainingUses(l));
		LicenseHost host = run();
		assertEquals(1, host.remainingUses(l));
		host.check("editor", 2, 1, true);
		assertEquals("checking again in the same run counts no use", 1, host.remainingUses(l));
		host = run();
		assertEquals(2, host.getLicense().getLicenseState());
		assertTrue(events.contains("grace 1"));
		assertEquals("Valid, 0 uses left", host.getStatusText(host.getLicense()));

		host = run();
		assertEquals(3, host.getLicense().getLicenseState());
		assertEquals(0, host.remainingUses(l));
		assertEquals("No uses left", host.getStatusText(host.getLicense()));
	}

	@Test
	public void missingLicenseIsReported() {
		LicenseHost host = run();
		assertEquals(null, host.getLicense());
		assertTrue(events.contains("event 1"));
		assertTrue(host.getStatusText(null).startsWith("No license was found"));
	}
}
