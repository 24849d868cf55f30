package com.jp.protection.pub.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jp.protection.pub.FileSecretStorage;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseFactory;
import com.jp.protection.pub.LicenseFiles;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProtectionSettings;
import com.jp.protection.pub.SecretStorage;

import java.io.File;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs of a protected program: each run makes a LicenseProtector through
 * ProFactory and checks a license the vendor issued for editor 2.1. Copies
 * of the program find each other over multicast on the loopback interface.
 */
public class LicenseProtectorTest {

	static final long DAY = 86400000L;

	static final String GROUP = "239.255.77.3";

	static final int PORT = 19751;

	static final String KEY_FORMAT = "[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File folder;
	File secrets;
	final List events = new Vector();
	final List protectors = new Vector();

	@Before
	public void setUp() throws Exception {
		folder = tmp.newFolder("lic");
		secrets = tmp.newFolder("secrets");
		LicenseFactory.setFactory(new ProFactory());
	}

	@After
	public void tearDown() {
		LicenseFactory.setFactory(new LicenseFactory());
		for (int i = 0; i < protectors.size(); i++) {
			((LicenseProtector) protectors.get(i)).dispose();
		}
	}

	static LicenseImpl license(String number, int options) {
		LicenseImpl l = LicenseFiles.license(number);
		l.setLicenseOptions(options);
		return l;
	}

	/** Writes the license file as the vendor does: LicenseSerializer, then the product's cipher. */
	void issue(License license) throws Exception {
		LicenseFiles.write(license, new File(folder, "product.lic"));
	}

	/** Makes the license host of one run, through the factory in use. */
	LicenseProtector protector(final String name) {
		LicenseReader reader = new LicenseReader();
		reader.setLicenseFolder(folder.getPath());
		reader.setLicenseFileName("product.lic");
		reader.setDecryptKeyBytes(LicenseFiles.PRODUCT_KEYS.getPublic().getEncoded());
		LicenseHost host = LicenseFactory.newLicenseHost(reader, new ProtectionSettings() {
			public void onEvent(LicenseHost h, License l, int event) {
				events.add(name + " event " + event);
			}

			public void onCode(LicenseHost h, License l, int code) {
				events.add(name + " code " + code);
			}
		});
		host.setSecretStorages(new SecretStorage[] {new FileSecretStorage(secrets.getPath(), "secret.properties", false)});
		protectors.add(host);
		return (LicenseProtector) host;
	}

	/** Starts the program once: a new protector checks the license. */
	LicenseProtector run() {
		LicenseProtector p = protector("run");
		p.check("editor", 2, 1, true);
		return p;
	}

	/** Issues a license that needs a hardware-bound activation key, then one holding the key it shows. */
	LicenseProtector activate(String number) throws Exception {
		LicenseImpl l = license(number, 2);
		issue(l);
		LicenseProtector p = run();
		Assume.assumeTrue("this machine has a hardware id", p.getBackend().getHardwareIds().length > 0);
		assertEquals(4, p.getLicense().getLicenseState());
		assertTrue(events.contains("run event 5"));
		String key = p.getLicenseKey();
		assertTrue(key, key.matches(KEY_FORMAT));

		l.addProperty(LicenseImpl.ACTIVATION_KEY_PROPERTY, key);
		issue(l);
		events.clear();
		return run();
	}

	@Test
	public void activationKeyUnlocksTheLicenseAndAWrongOneIsRefused() throws Exception {
		LicenseProtector p = activate("L-1");
		assertEquals(2, p.getLicense().getLicenseState());
		assertTrue(events.contains("run event 2"));

		LicenseImpl l = license("L-1", 2);
		l.addProperty(LicenseImpl.ACTIVATION_KEY_PROPERTY, p.hashKeyForNumber("L-2"));
		issue(l);
		events.clear();
		p = run();
		assertEquals(4, p.getLicense().getLicenseState());
		assertTrue(events.contains("run event 6"));
	}

	@Test
	public void deactivationKeyIsProducedAndRetiresTheActivation() throws Exception {
		LicenseProtector p = activate("L-3");
		assertTrue(p.isDeactivatable());
		String key = p.activateLicense();
		assertTrue(key, key.matches(KEY_FORMAT));
		assertEquals(5, p.getLicense(false).getLicenseState());
		assertEquals(key, p.getLicenseRecord());

		events.clear();
		p = run();
		assertEquals(4, p.getLicense().getLicenseState());
		assertTrue(events.contains("run event 6"));
	}

	@Test
	public void clockSetBackBeforeTheLastShutdownIsDetected() throws Exception {
		LicenseImpl l = license("L-4", 0);
		l.setLicenseExpireDate(new Date(System.currentTimeMillis() + 10 * DAY));
		issue(l);

		LicenseProtector p = protector("run");
		p.setDateCheckEnabled(true);
		p.check("editor", 2, 1, true);
		assertEquals(2, p.getLicense().getLicenseState());
		p.shutdownHook.run();
		assertNotNull(p.getStoredDate());
		Thread.sleep(5);

		p = protector("run");
		p.setDateCheckEnabled(true);
		p.check("editor", 2, 1, true);
		assertEquals(2, p.getLicense().getLicenseState());

		// the last run shut down a day later than the clock now shows
		p.storeDate(new Date(System.currentTimeMillis() + DAY));
		p = protector("run");
		p.setDateCheckEnabled(true);
		p.check("editor", 2, 1, true);
		assertEquals(4, p.getLicense().getLicenseState());
	}

	/** Tells whether a multicast packet sent on the loopback interface comes back. */
	private static boolean loopbackMulticastWorks(NetworkInterface lo) {
		try {
			InetAddress group = InetAddress.getByName(GROUP);
			MulticastSocket socket = new MulticastSocket(PORT + 1);
			try {
				socket.setNetworkInterface(lo);
				socket.setSoTimeout(2000);
				socket.joinGroup(group);
				socket.send(new DatagramPacket(new byte[] {1}, 1, group, PORT + 1));
				socket.receive(new DatagramPacket(new byte[1], 1));
				return true;
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			return false;
		}
	}

	/** Starts one copy of the program on the loopback interface. */
	private LicenseProtector start(String name, String lo) {
		LicenseProtector p = protector(name);
		MulticastBroadcaster report = p.getOrCreateReport();
		report.setGroupAddress(GROUP);
		report.setPort(PORT);
		report.setNetworkInterface(lo);
		p.check("editor", 2, 1, true);
		return p;
	}

	@Test
	public void copyBeyondTheNumberOfCopiesIsReported() throws Exception {
		NetworkInterface lo = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
		Assume.assumeTrue(lo != null && loopbackMulticastWorks(lo));
		// counted on the LAN (8), copies on this host count too (16)
		LicenseImpl l = license("L-5", 8 | 16);
		l.setNumberCopies(1);
		issue(l);

		start("first", lo.getName());
		Thread.sleep(50);
		start("second", lo.getName());
		for (int i = 0; i < 50 && !events.contains("second code 2"); i++) {
			Thread.sleep(100);
		}
		assertTrue(events.toString(), events.contains("second code 2"));
		assertTrue(events.contains("first event 2") && events.contains("second event 2"));
		assertFalse(events.contains("first code 2"));
	}
}
