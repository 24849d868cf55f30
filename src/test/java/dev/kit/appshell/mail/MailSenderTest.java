package dev.kit.appshell.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.prefs.Preferences;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailSenderTest {

	private GreenMail greenMail;
	private Preferences node;
	private JFrame frame;

	@Before
	public void setUp() throws Exception {
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		greenMail.withConfiguration(GreenMailConfiguration.aConfig().withUser("seller@mail.acme.com", "seller", "secret"));
		greenMail.start();
		node = Preferences.userRoot().node("dev/kit/appshell/mail/MailSenderTest");
		frame = new JFrame();
	}

	@After
	public void tearDown() throws Exception {
		// a failed test may leave its dialogs open
		onEventThread(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
					windows[i].dispose();
			}
		});
		node.removeNode();
		greenMail.stop();
	}

	private MailSettings settings(String user, String password) {
		MailSettings settings = new MailSettings();
		settings.setHost("127.0.0.1");
		settings.setPort(greenMail.getSmtp().getPort());
		settings.setUser(user);
		settings.setPassword(password);
		settings.setSender("seller@mail.acme.com");
		return settings;
	}

	@Test
	public void promptAndSendAsksForSettingsThenSendsTheComposedMailWithItsAttachment() throws Exception {
		MailMessage msg = new MailMessage();
		msg.getAttachments().add(new ByteAttachment("LICENSE-DATA".getBytes("UTF-8"), "customer.lic"));
		Sending sending = new Sending(msg);

		final SettingsDialog settingsDialog = (SettingsDialog)waitForWindow(SettingsDialog.class);
		onEventThread(new Runnable() {
			public void run() {
				settingsDialog.txtHost.setText("127.0.0.1");
				settingsDialog.spnPort.setValue(Integer.valueOf(greenMail.getSmtp().getPort()));
				settingsDialog.txtSender.setText("seller@mail.acme.com");
			}
		});
		click(settingsDialog.getRootPane().getDefaultButton());
		final ComposeDialog composeDialog = (ComposeDialog)waitForWindow(ComposeDialog.class);
		assertEquals(1, composeDialog.lstAttachments.getModel().getSize());
		onEventThread(new Runnable() {
			public void run() {
				composeDialog.txtTo.setText("alice@mail.acme.com; bob@mail.acme.com");
				composeDialog.txtCc.setText("carol@mail.acme.com");
				composeDialog.txtSubject.setText("Your licence");
				composeDialog.txtBody.setText("The licence file is attached.");
			}
		});
		click(composeDialog.getRootPane().getDefaultButton());
		assertTrue(sending.result());

		assertTrue(greenMail.waitForIncomingEmail(5000, 3));
		MimeMessage received = greenMail.getReceivedMessages()[0];
		assertEquals("alice@mail.acme.com, bob@mail.acme.com", received.getHeader("To", ", "));
		assertEquals("carol@mail.acme.com", received.getHeader("Cc", null));
		assertEquals("seller@mail.acme.com", received.getHeader("From", null));
		assertEquals("Your licence", received.getSubject());
		Multipart parts = (Multipart)received.getContent();
		assertEquals(2, parts.getCount());
		assertEquals("The licence file is attached.", parts.getBodyPart(0).getContent());
		Part attachment = parts.getBodyPart(1);
		assertEquals("customer.lic", attachment.getFileName());
		assertEquals("LICENSE-DATA", new String(readAll(attachment.getInputStream()), "UTF-8"));

		// the settings were kept
		MailSettings kept = new MailSettings();
		kept.load(node);
		assertTrue(kept.isConfigured());
		assertEquals(greenMail.getSmtp().getPort(), kept.getPort());
	}

	@Test
	public void badAddressesAreRefusedBeforeAnythingIsSent() throws Exception {
		settings("", "").save(node);
		Sending sending = new Sending(new MailMessage());
		final ComposeDialog dialog = (ComposeDialog)waitForWindow(ComposeDialog.class);

		String[][] cases = {
			{ "", "Enter at least one recipient." },
			{ "alice.mail.acme.com", "The address must contain exactly one '@': alice.mail.acme.com" }
		};
		for (int i = 0; i < cases.length; i++) {
			final String to = cases[i][0];
			onEventThread(new Runnable() {
				public void run() {
					dialog.txtTo.setText(to);
				}
			});
			click(dialog.getRootPane().getDefaultButton());
			JDialog message = (JDialog)waitForWindow(JDialog.class);
			JOptionPane pane = (JOptionPane)message.getContentPane().getComponent(0);
			assertEquals(cases[i][1], pane.getMessage());
			closeMessage(pane);
			assertTrue(dialog.isShowing());
		}
		click(button(dialog, UIManager.getString("OptionPane.cancelButtonText")));
		assertFalse(sending.result());
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	public void refusedLoginAndRefusedConnectionAreReported() throws Exception {
		MailMessage msg = new MailMessage();
		msg.setTo("alice@mail.acme.com");
		try {
			new MailSender(settings("seller", "wrong")).sendMessage(msg);
			fail("login refused");
		} catch (AuthenticationFailedException expected) {
		}

		MailSettings closed = settings("", "");
		greenMail.stop();
		try {
			new MailSender(closed).sendMessage(msg);
			fail("connection refused");
		} catch (MessagingException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().indexOf("Couldn't connect to host") != -1);
		}
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	public void sendWithOptionsZipsTheAttachmentsAndEmbedsThemInAnHtmlBody() throws Exception {
		MailMessage msg = new MailMessage();
		msg.setTo("alice@mail.acme.com");
		msg.setSubject("Licence");
		msg.setBody("Hello\r\nAlice");
		msg.getAttachments().add(new ByteAttachment("LICENSE-DATA".getBytes("UTF-8"), "customer.lic"));
		new MailSender(settings("seller", "secret")).sendWithOptions(msg, false, true, false, true, "<b>Thanks</b>\r\n");

		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage received = greenMail.getReceivedMessages()[0];
		Multipart parts = (Multipart)received.getContent();
		assertTrue(parts.getContentType(), parts.getContentType().startsWith("multipart/related"));
		assertEquals(2, parts.getCount());
		// the root part offers the text and the HTML body as alternatives; SMTP carries the lines with CRLF
		Multipart body = (Multipart)parts.getBodyPart(0).getContent();
		assertTrue(body.getContentType(), body.getContentType().startsWith("multipart/alternative"));
		assertEquals("Hello\r\nAlice\r\nThanks\r\n", body.getBodyPart(0).getContent());
		assertEquals("<html><body><pre>Hello\r\nAlice</pre><hr><b>Thanks</b>\r\n</body></html>",
			body.getBodyPart(1).getContent());
		Part zip = parts.getBodyPart(1);
		assertEquals("customer.zip", zip.getFileName());
		assertEquals("<customer.zip>", zip.getHeader("Content-ID")[0]);
		ZipInputStream in = new ZipInputStream(zip.getInputStream());
		ZipEntry entry = in.getNextEntry();
		assertEquals("customer.lic", entry.getName());
		assertEquals("LICENSE-DATA", new String(readAll(in), "UTF-8"));
	}

	/** Runs MailSender.promptAndSend on a thread of its own, as the dialogs are modal. */
	class Sending extends Thread {
		final MailMessage msg;
		volatile Object result;

		Sending(MailMessage msg) {
			this.msg = msg;
			setDaemon(true);
			start();
		}

		public void run() {
			try {
				result = Boolean.valueOf(MailSender.promptAndSend(frame, node, msg));
			} catch (Throwable e) {
				result = e;
			}
		}

		boolean result() throws Exception {
			join(10000);
			if (isAlive())
				throw new AssertionError("promptAndSend has not returned");
			if (result instanceof Throwable)
				throw new AssertionError(result);
			return ((Boolean)result).booleanValue();
		}
	}

	private static Window waitForWindow(Class type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (windows[j].getClass() == type && windows[j].isShowing())
					return windows[j];
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getName() + " shown");
	}

	private static AbstractButton button(Container container, String text) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof AbstractButton && text.equals(((AbstractButton)components[i]).getText()))
				return (AbstractButton)components[i];
			if (components[i] instanceof Container) {
				AbstractButton button = button((Container)components[i], text);
				if (button != null)
					return button;
			}
		}
		return null;
	}

	private static void closeMessage(final JOptionPane pane) throws Exception {
		onEventThread(new Runnable() {
			public void run() {
				pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
			}
		});
		onEventThread(new Runnable() {
			public void run() {
			}
		});
	}

	// clicks from a later event: the click may open a modal dialog
	private static void click(final AbstractButton button) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	private static void onEventThread(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
