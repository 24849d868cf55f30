package com.jp.protection.pub.pro.lserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.protection.pub.FileSecretStorage;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseFiles;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionSettings;
import com.jp.protection.pub.SecretStorage;
import com.jp.protection.pub.launch.LicensingServerConnectionConfig;
import com.jp.protection.pub.pro.LicenseClient;
import com.jp.protection.pub.pro.LicenseProtector;
import com.jp.protection.pub.pro.lserver.rmi.LicensingServerStandIn;
import com.jp.protection.pub.pro.lserver.rmi.LicensingServiceClient;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingServiceImpl;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingServiceImpl_Stub;

import dev.MulticastDiscovery;

import java.io.File;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A floating license of editor 2.1 is checked against the licensing server
 * stand-in on a localhost port: the lock and a license request are refused
 * and the server's message reaches the program.
 */
public class LicensingServerTest {

	static final String GROUP = "239.255.77.5";

	static final int DISCOVERY_PORT = 19771;

	static int port;

	static LicensingServerStandIn server;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static int freePort() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int n = free.getLocalPort();
		free.close();
		return n;
	}

	@BeforeClass
	public static void startServer() throws Exception {
		port = freePort();
		server = LicensingServerStandIn.start(port);

		LicensingServerConnectionConfig connection = new LicensingServerConnectionConfig();
		connection.setServerName("127.0.0.1:" + port);
		LicenseServerConfig.getInstance().setDiscoveryEnabled(false);
		LicenseServerConfig.getInstance().configure(new LicensingServerConnectionConfig[] {connection});
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		LicenseServerConfig.instance = null;
	}

	/** A host of a floating license issued by the vendor code, read back through a LicenseReader. */
	LicenseProtector floatingLicenseHost(final List alerts) throws Exception {
		LicenseImpl l = LicenseFiles.license("F-1");
		l.setUserLicensingModel(4);
		File folder = tmp.newFolder("lic");
		LicenseFiles.write(l, new File(folder, "product.lic"));

		LicenseReader reader = new LicenseReader();
		reader.setLicenseFolder(folder.getPath());
		reader.setLicenseFileName("product.lic");
		reader.setDecryptKeyBytes(LicenseFiles.PRODUCT_KEYS.getPublic().getEncoded());
		LicenseProtector host = new LicenseProtector(reader, new ProtectionSettings() {
			public void onAlert(LicenseHost h, License license, String message) {
				alerts.add(message);
			}
		});
		host.setSecretStorages(new SecretStorage[] {new FileSecretStorage(tmp.newFolder("secrets").getPath(), "secret.properties", false)});
		return host;
	}

	@Test
	public void lockAndLicenseRequestAreRefusedWithTheServersMessage() throws Exception {
		List alerts = new Vector();
		LicenseProtector host = floatingLicenseHost(alerts);
		try {
			host.check("editor", 2, 1, true);
			assertEquals(4, host.getLicense().getLicenseState());
			LicenseClient client = host.getMonitor();
			assertFalse(client.isRunning());
			String message = client.getStatus().getMessage();
			assertEquals(RemoteLicensingServiceImpl.REFUSAL + " (lockLicense)", message);
			assertEquals(Arrays.asList(new String[] {message}), alerts);

			ServerSession session = client.openSession(client.getDefaultServer());
			ServerReply reply = client.connect(session);
			assertTrue(((LicensingServiceClient) reply).getService() instanceof RemoteLicensingServiceImpl_Stub);
			ProductInfo info = new ProductInfo();
			info.setID("editor");
			info.setMajorVersion(2);
			assertFalse(client.activate(reply, info));
			assertNull(client.getLicenseBytes());
			assertEquals(2, client.getLastResult().getStatus());
			assertEquals(RemoteLicensingServiceImpl.REFUSAL + " (getLicense)", client.getLastResult().getMessage());
			session.close();
		} finally {
			host.dispose();
		}
	}

	@Test
	public void unreachableServerIsDescribed() throws Exception {
		LicenseClient client = new LicenseProtector().getMonitor();
		ServerSession session = client.openSession("127.0.0.1:" + freePort());
		try {
			client.connect(session);
		} catch (RuntimeException e) {
			String message = LicenseClient.describeError(e);
			assertTrue(message, message.startsWith("The licensing server cannot be reached"));
			return;
		}
		throw new AssertionError("connected to a port without server");
	}

	/** Tells whether a multicast packet sent on the loopback interface comes back. */
	static boolean loopbackMulticastWorks(NetworkInterface lo) {
		try {
			InetAddress group = InetAddress.getByName(GROUP);
			MulticastSocket socket = new MulticastSocket(DISCOVERY_PORT + 1);
			try {
				socket.setNetworkInterface(lo);
				socket.setSoTimeout(2000);
				socket.joinGroup(group);
				socket.send(new DatagramPacket(new byte[] {1}, 1, group, DISCOVERY_PORT + 1));
				socket.receive(new DatagramPacket(new byte[1], 1));
				return true;
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void serverNamesComeFromSettingsAndDiscovery() throws Exception {
		NetworkInterface lo = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
		Assume.assumeTrue(lo != null && loopbackMulticastWorks(lo));
		// the program's discovery defaults, on the interface the build sets in dev.discovery.interface
		server.startResponder(MulticastDiscovery.DEFAULT_GROUP, MulticastDiscovery.DEFAULT_PORT);
		LicenseServerConfig config = LicenseServerConfig.getInstance();
		config.setDiscoveryEnabled(true);
		try {
			LicensingServers servers = new LicensingServers();
			// other programs on this machine may query and answer too, which can put the answer past one
			// discovery: discover again until it comes; the configured name comes first, then those found
			long end = System.currentTimeMillis() + 20000;
			while (!Arrays.asList(servers.getServerNames()).contains("localhost:" + port) && System.currentTimeMillis() < end) {
				servers.discover();
				Thread.sleep(100);
			}
			List names = Arrays.asList(servers.getServerNames());
			assertEquals("127.0.0.1:" + port, names.get(0));
			assertTrue(names.contains("localhost:" + port));
		} finally {
			config.setDiscoveryEnabled(false);
		}
	}
}
