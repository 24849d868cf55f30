package com.jp.protection.gui.dialogs;

import static dev.gui.wizard.DialogDriver.click;
import static dev.gui.wizard.DialogDriver.find;
import static dev.gui.wizard.DialogDriver.now;
import static dev.gui.wizard.DialogDriver.waitUntilHidden;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.protection.pub.FileSecretStorage;
import com.jp.protection.pub.LicenseFactory;
import com.jp.protection.pub.LicenseFiles;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.SecretStorage;
import com.jp.protection.pub.WizardFactory;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import com.talrito.AcceptRejectDialog;

import dev.gui.field.FileChooserField;

import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A protected program without a license: ProtectionLauncher runs the basic
 * licensing wizard of the registered WizardFactory, driven through its
 * buttons, and checks the license again.
 */
public class LicensingWizardTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File folder;
	private ProtectionLauncher launcher;
	private volatile Boolean licensed;

	@Before
	public void setUp() throws Exception {
		folder = tmp.newFolder("lic");
		ProductInfo info = new ProductInfo();
		info.setID("editor");
		info.setName("Editor");
		info.setMajorVersion(2);
		info.setMinorVersion(1);
		ProtectionLauncherConfig config = new ProtectionLauncherConfig();
		config.setProductInfo(info);
		config.setLicenseFolder(folder.getPath());
		config.setLicenseFileName("product.lic");
		config.setDecryptKeyBytes(LicenseFiles.PRODUCT_KEYS.getPublic().getEncoded());
		config.setSecretStorageProviders(new SecretStorage.Provider[] {
				new FileSecretStorage.Provider(tmp.newFolder("secrets").getPath(), "secret.properties", false)});
		LicenseFactory.setFactory(new WizardFactory());
		launcher = new ProtectionLauncher(config, null);
	}

	@After
	public void tearDown() {
		LicenseFactory.setFactory(new LicenseFactory());
	}

	@Test(timeout = 30000)
	public void aChosenLicenseFileLicensesTheHost() throws Exception {
		File issued = new File(tmp.newFolder("mail"), "editor.lic");
		LicenseFiles.write(LicenseFiles.license("L-600"), issued);
		JDialog wizard = start(LicensingWizard.class);
		click(button(wizard, "Next >"));
		final FileChooserField location = (FileChooserField) find(wizard.getContentPane(), FileChooserField.class, null);
		assertFalse(button(wizard, "Finish").isEnabled());
		setText(location, new File(folder, "missing.lic").getPath());
		assertFalse(button(wizard, "Finish").isEnabled());
		setText(location, issued.getPath());
		click(button(wizard, "Finish"));
		waitUntilHidden(wizard);
		assertEquals(Boolean.TRUE, result());
		assertEquals("L-600", launcher.getLicenseHost().getLicense().getLicenseNumber());
		assertTrue(new File(folder, "product.lic").isFile());
	}

	@Test(timeout = 30000)
	public void cancelLeavesTheHostUnlicensed() throws Exception {
		JDialog wizard = start(LicensingWizard.class);
		click(button(wizard, UIManager.getString("OptionPane.cancelButtonText")));
		waitUntilHidden(wizard);
		assertEquals(Boolean.FALSE, result());
		assertNull(launcher.getLicenseHost().getLicense());
		assertTrue(launcher.getStatusText(), launcher.getStatusText().startsWith("No license was found at"));
	}

	@Test(timeout = 30000)
	public void rejectingTheLicenseTextInvalidatesTheLicense() throws Exception {
		LicenseImpl license = LicenseFiles.license("L-700");
		license.assignLicenseText("Use on one computer.");
		LicenseFiles.write(license, new File(folder, "product.lic"));
		assertTrue(launcher.init());
		launcher.getLicenseHost().setLicenseVerifier(new LicenseTextChecker(null, "Editor"));

		JDialog dialog = check();
		click(button(dialog, UIManager.getString("OptionPane.cancelButtonText")));
		waitUntilHidden(dialog);
		assertEquals(Boolean.FALSE, result());

		dialog = check();
		click(button(dialog, "I accept the terms of the license agreement"));
		click(button(dialog, "OK"));
		waitUntilHidden(dialog);
		assertEquals(Boolean.TRUE, result());
	}

	// runs the launcher on a thread of its own and returns the dialog it shows
	private JDialog start(Class type) throws InterruptedException {
		new Thread() {
			public void run() {
				licensed = Boolean.valueOf(launcher.init());
			}
		}.start();
		return showing(type);
	}

	// checks the license again on a thread of its own and returns the license text dialog
	private JDialog check() throws InterruptedException {
		licensed = null;
		new Thread() {
			public void run() {
				launcher.check();
				licensed = Boolean.valueOf(launcher.isLicenseValid());
			}
		}.start();
		return showing(AcceptRejectDialog.class);
	}

	private static JDialog showing(Class type) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (type.isInstance(windows[j]) && windows[j].isShowing())
					return (JDialog) windows[j];
			}
			Thread.sleep(25);
		}
		throw new AssertionError(type.getName() + " not shown");
	}

	private Boolean result() throws InterruptedException {
		for (int i = 0; i < 200 && licensed == null; i++)
			Thread.sleep(25);
		return licensed;
	}

	private static void setText(final FileChooserField field, final String text) throws Exception {
		now(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}

	private static AbstractButton button(JDialog dialog, String text) {
		return (AbstractButton) find(dialog.getContentPane(), AbstractButton.class, text);
	}
}
