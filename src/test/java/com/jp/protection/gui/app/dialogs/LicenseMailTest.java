package com.jp.protection.gui.app.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.LicenseImpl;

import dev.gui.wizard.DialogDriver;
import dev.kit.appshell.mail.ComposeDialog;
import dev.kit.appshell.mail.MailSettings;
import dev.util.StreamUtil;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.prefs.Preferences;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Licence › Send by E-mail: the licence file goes to its customer, the
 * product's e-mail template rendered for the licence as the body.
 */
public class LicenseMailTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GreenMail greenMail;
	private Preferences node;

	@Before
	public void setUp() throws Exception {
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		greenMail.start();
		node = Preferences.userRoot().node("com/jp/protection/gui/app/dialogs/LicenseMailTest");
		MailSettings settings = new MailSettings();
		settings.setHost("127.0.0.1");
		settings.setPort(greenMail.getSmtp().getPort());
		settings.setSender("seller@mail.acme.com");
		settings.save(node);
	}

	@After
	public void tearDown() throws Exception {
		DialogDriver.now(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
					windows[i].dispose();
			}
		});
		node.removeNode();
		greenMail.stop();
	}

	@Test
	public void licenceFileIsMailedWithTheRenderedTemplate() throws Exception {
		final Product product = new Product();
		product.setID("calc");
		product.setName("Calculator");
		product.setEmailTemplate("Dear ${customer.firstName}, your licence ${license.licenseNumber} of ${license.productName}.");
		LicenseImpl license = LicenseFactory.createLicense(product, null, 3);
		license.setLicenseNumber("C-7");
		license.addProperty("customer.firstName", "Alice");
		license.addProperty("customer.email", "alice@mail.acme.com");
		final File file = tmp.newFile("alice.lic");
		LicenseDialog.writeLicense(product, license, file);

		final boolean[] sent = new boolean[1];
		DialogDriver.later(new Runnable() {
			public void run() {
				sent[0] = LicenseDialog.sendLicense(new JFrame(), Collections.singletonList(product), file, node);
			}
		});
		JDialog compose = (JDialog) LicenseAliasDialogTest.waitForWindow(ComposeDialog.class);
		DialogDriver.click(compose.getRootPane().getDefaultButton());
		DialogDriver.waitUntilHidden(compose);
		DialogDriver.now(new Runnable() {
			public void run() {
			}
		});
		assertTrue(sent[0]);

		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage received = greenMail.getReceivedMessages()[0];
		assertEquals("alice@mail.acme.com", received.getHeader("To", null));
		assertEquals("Your licence for Calculator", received.getSubject());
		Multipart parts = (Multipart) received.getContent();
		assertEquals("Dear Alice, your licence C-7 of Calculator.", parts.getBodyPart(0).getContent());
		Part attachment = parts.getBodyPart(1);
		assertEquals(product.getLauncherConfig().getLicenseFileName(), attachment.getFileName());
		assertArrayEquals(StreamUtil.readBytes(new FileInputStream(file)), StreamUtil.readBytes(attachment.getInputStream()));
	}
}
