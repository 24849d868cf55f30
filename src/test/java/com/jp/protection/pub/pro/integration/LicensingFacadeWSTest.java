package com.jp.protection.pub.pro.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jp.protection.pub.launch.FacadeConnectionConfig;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeStandIn;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS;

import dev.Customer;
import dev.LicensingException;

import java.net.ServerSocket;
import java.util.Date;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The licensing web service named by a launcher config's facade connection is
 * reached at the stand-in on a localhost port; it refuses every request with
 * its message.
 */
public class LicensingFacadeWSTest {

	static SimpleAxisServer server;

	@BeforeClass
	public static void startService() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		server = LicensingFacadeStandIn.start(port, true);

		FacadeConnectionConfig connection = new FacadeConnectionConfig();
		connection.setName("vendor");
		connection.setURL("http://localhost:" + port + LicensingFacadeStandIn.SERVICE_PATH);
		IntegrationStatus.configure(new FacadeConnectionConfig[] {connection});
	}

	@AfterClass
	public static void stopService() {
		IntegrationStatus.setProvider("vendor", null);
		server.stop();
	}

	static LicensingFacade facade() {
		IntegrationStatus status = IntegrationStatus.getProvider("vendor");
		assertTrue(status instanceof LicensingFacadeWS.Provider);
		return status.getLicensingFacade();
	}

	static void assertRefused(String operation, LicensingFacadeResult result) {
		assertEquals(2, result.getResult());
		assertEquals(LicensingFacadeStandIn.REFUSAL + " (" + operation + ")", result.getMessage());
		assertNull(result.getLicenseBytes());
	}

	@Test
	public void licenseRequestsAndActivationAreRefusedWithTheServicesMessage() {
		LicensingFacade facade = facade();
		Customer customer = new Customer();
		customer.setEmail("buyer@example.com");

		assertRefused("getLicense by purchase ID P-1", facade.getLicense("P-1", customer, "reseller", "signature", null));

		LicenseDescr descr = new LicenseDescr();
		descr.setProduct("editor");
		assertRefused("getLicense for product editor", facade.getLicense(descr, customer, "reseller", "signature", null));

		LicenseInfo info = new LicenseInfo();
		info.setLicenseNumber("L-7");
		info.setLicenseIssueDate(new Date());
		assertRefused("getLicense for license L-7", facade.getLicense(info, customer, "reseller", "signature", null));

		assertRefused("activateLicense", facade.activateLicense(new byte[] {1, 2, 3}, customer, "KEY", "reseller", "signature", null));
	}

	@Test
	public void faultIsThrownWithItsMessage() {
		try {
			facade().getVersion();
			fail("the stand-in answers getVersion with a fault");
		} catch (LicensingException e) {
			assertEquals(LicensingFacadeStandIn.REFUSAL + " (getVersion)", e.getMessage());
		}
	}
}
