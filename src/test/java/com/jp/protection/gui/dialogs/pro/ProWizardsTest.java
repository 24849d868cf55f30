package com.jp.protection.gui.dialogs.pro;

import static dev.gui.wizard.DialogDriver.click;
import static dev.gui.wizard.DialogDriver.find;
import static dev.gui.wizard.DialogDriver.now;
import static dev.gui.wizard.DialogDriver.waitUntilHidden;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jp.comp.pane.CustomerPane;
import com.jp.protection.gui.dialogs.pro.panes.OfflineDeactivationWizardPane;
import com.jp.protection.pub.FileSecretStorage;
import com.jp.protection.pub.LicenseFactory;
import com.jp.protection.pub.LicenseFiles;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.SecretStorage;
import com.jp.protection.pub.launch.FacadeConnectionConfig;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.LicenseProtector;
import com.jp.protection.pub.pro.integration.IntegrationStatus;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeStandIn;
import com.jp.protection.pub.pro.lserver.LicenseServerConfig;

import dev.Customer;
import dev.gui.field.FileChooserField;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.net.ServerSocket;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A protected program with a professional launcher config: ProtectionLauncher
 * runs the wizards of the ProWizardFactory, driven through their buttons.
 */
public class ProWizardsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File folder;
	private SecretStorage[] secrets;
	private ProtectionLauncherConfig config;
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
		info.getLinks().add(new ProductInfo.ProductInfoLink("mail", "sales@example.com", "mailto:sales@example.com", null));
		FileSecretStorage.Provider storage = new FileSecretStorage.Provider(tmp.newFolder("secrets").getPath(), "secret.properties", false);
		secrets = new SecretStorage[] {storage.create()};
		config = new ProtectionLauncherConfig();
		config.setProfessional(true);
		config.setProductInfo(info);
		config.setLicenseFolder(folder.getPath());
		config.setLicenseFileName("product.lic");
		config.setDecryptKeyBytes(LicenseFiles.PRODUCT_KEYS.getPublic().getEncoded());
		config.setSecretStorageProviders(new SecretStorage.Provider[] {storage});
		launcher = new ProtectionLauncher(config, null);
	}

	@After
	public void tearDown() {
		IntegrationStatus.setProvider("vendor", null);
		LicenseFactory.setFactory(new LicenseFactory());
	}

	@Test(timeout = 60000)
	public void evaluationRequestEndsWithTheRefusalOfTheService() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		SimpleAxisServer server = LicensingFacadeStandIn.start(port, true);
		try {
			FacadeConnectionConfig connection = new FacadeConnectionConfig();
			connection.setName("vendor");
			connection.setURL("http://localhost:" + port + LicensingFacadeStandIn.SERVICE_PATH);
			config.setFacadeConnectionConfigs(new FacadeConnectionConfig[] {connection});

			JDialog wizard = start(LicensingWizardPro.class);
			click(button(wizard, "Request an evaluation license"));
			click(button(wizard, "Next >"));
			final CustomerPane customer = (CustomerPane) find(wizard.getContentPane(), CustomerPane.class, null);
			now(new Runnable() {
				public void run() {
					customer.loadCustomer(buyer());
				}
			});
			click(button(wizard, "Finish"));
			String message = answerMessage();
			assertTrue(message, message.startsWith("The license could not be requested.\n" + LicensingFacadeStandIn.REFUSAL));
			// the wizard goes back to the request
			for (int i = 0; i < 400 && !customer.isShowing(); i++)
				Thread.sleep(25);
			assertTrue(customer.isShowing());

			click(button(wizard, UIManager.getString("OptionPane.cancelButtonText")));
			waitUntilHidden(wizard);
			assertEquals(Boolean.FALSE, result());
		} finally {
			server.stop();
		}
	}

	@Test(timeout = 60000)
	public void offlineActivationTakesTheLicenseWithTheKeyShownAndRefusesAWrongKey() throws Exception {
		Assume.assumeTrue("this machine has a hardware id", new LicenseProtector().getBackend().getHardwareIds().length > 0);
		LicenseImpl license = LicenseFiles.license("L-800");
		license.setLicenseOptions(2);
		LicenseFiles.write(license, new File(folder, "product.lic"));
		config.setActivationWizardOptions(2);

		JDialog wizard = start(LicenseActivationWizard.class);
		assertFalse(find(wizard.getContentPane(), AbstractButton.class, "I have an activated license file").isVisible());
		String[] shown = copyOfflineActivation(wizard);
		assertEquals("License number: L-800", shown[0]);
		// first a license with the key of another license number: the wizard comes again and takes the right one
		license.addProperty(LicenseImpl.ACTIVATION_KEY_PROPERTY, ((LicenseProtector) launcher.getLicenseHost()).hashKeyForNumber("L-801"));
		File issued = new File(tmp.newFolder("mail"), "activated.lic");
		LicenseFiles.write(license, issued);
		chooseLicenseFile(wizard, issued);
		wizard = showing(LicenseActivationWizard.class);
		copyOfflineActivation(wizard);
		license.addProperty(LicenseImpl.ACTIVATION_KEY_PROPERTY, shown[1].substring("License key: ".length()));
		LicenseFiles.write(license, issued);
		chooseLicenseFile(wizard, issued);
		assertEquals(Boolean.TRUE, result());
		assertEquals(2, launcher.getLicenseHost().getLicense().getLicenseState());

		// a license whose key was made for another license number
		launcher = new ProtectionLauncher(config, null);
		license = LicenseFiles.license("L-800");
		license.setLicenseOptions(2);
		LicenseFiles.write(license, new File(folder, "product.lic"));
		wizard = start(LicenseActivationWizard.class);
		copyOfflineActivation(wizard);
		LicenseProtector host = (LicenseProtector) launcher.getLicenseHost();
		license.addProperty(LicenseImpl.ACTIVATION_KEY_PROPERTY, host.hashKeyForNumber("L-801"));
		LicenseFiles.write(license, issued);
		chooseLicenseFile(wizard, issued);
		wizard = showing(LicenseActivationWizard.class);
		click(button(wizard, UIManager.getString("OptionPane.cancelButtonText")));
		waitUntilHidden(wizard);
		// the licensing wizard offers to get a new license
		wizard = showing(LicensingWizardPro.class);
		assertEquals(4, host.getLicense().getLicenseState());
		click(button(wizard, UIManager.getString("OptionPane.cancelButtonText")));
		waitUntilHidden(wizard);
		assertEquals(Boolean.FALSE, result());
	}

	@Test(timeout = 60000)
	public void lockWizardOffersTheChoicesOfTheConfig() throws Exception {
		LicenseImpl license = LicenseFiles.license("F-2");
		license.setUserLicensingModel(4);
		LicenseFiles.write(license, new File(folder, "product.lic"));
		config.setLicenseLockWizardOptions(1);
		// no licensing server is named: the lock fails at once, without discovery
		LicenseServerConfig.getInstance().setDiscoveryEnabled(false);
		try {
			JDialog wizard = start(LicenseLockWizard.class);
			assertTrue(button(wizard, "Try again now").isVisible());
			assertFalse(find(wizard.getContentPane(), AbstractButton.class, "Wait until the licensing server has a license free").isVisible());
			click(button(wizard, UIManager.getString("OptionPane.cancelButtonText")));
			waitUntilHidden(wizard);
			wizard = showing(LicensingWizardPro.class);
			click(button(wizard, UIManager.getString("OptionPane.cancelButtonText")));
			waitUntilHidden(wizard);
			assertEquals(Boolean.FALSE, result());
		} finally {
			LicenseServerConfig.getInstance().setDiscoveryEnabled(true);
		}
	}

	@Test(timeout = 60000)
	public void offlineDeactivationShowsTheDeactivationKey() throws Exception {
		LicenseImpl license = LicenseFiles.license("L-900");
		license.setLicenseOptions(1);
		LicenseFiles.write(license, new File(folder, "product.lic"));
		LicenseProtector vendor = new LicenseProtector(licenseReader());
		vendor.setSecretStorages(secrets);
		vendor.check("editor", 2, 1, true);
		license.addProperty(LicenseImpl.ACTIVATION_KEY_PROPERTY, vendor.getLicenseKey());
		LicenseFiles.write(license, new File(folder, "product.lic"));
		assertTrue(launcher.init());

		final LicenseProtector host = (LicenseProtector) launcher.getLicenseHost();
		final int[] mode = new int[1];
		new Thread() {
			public void run() {
				LicenseDeactivationWizard wizard = new LicenseDeactivationWizard();
				wizard.setLicenseHost(host);
				wizard.setProductInfo(config.getProductInfo());
				mode[0] = wizard.checkDeactivationState();
				licensed = Boolean.valueOf(launcher.isLicenseValid());
			}
		}.start();
		JDialog wizard = showing(LicenseDeactivationWizard.class);
		click(button(wizard, "Yes, deactivate the license on this computer"));
		click(button(wizard, "Next >"));
		click(button(wizard, "Notify the vendor offline, by e-mail or on the web site of the vendor"));
		click(button(wizard, "Next >"));
		OfflineDeactivationWizardPane pane = (OfflineDeactivationWizardPane) find(wizard.getContentPane(), OfflineDeactivationWizardPane.class, null);
		String key = host.getLicenseRecord();
		assertNotNull(key);
		assertTrue(pane.getMessage(), pane.getMessage().indexOf("Deactivation key:</b> " + key + "<br>") != -1);
		click(button(wizard, "Finish"));
		waitUntilHidden(wizard);
		assertEquals(Boolean.FALSE, result());
		assertEquals(LicenseDeactivationWizard.MODE_TWO, mode[0]);
		assertEquals(5, host.getLicense().getLicenseState());
	}

	private LicenseReader licenseReader() {
		LicenseReader reader = new LicenseReader();
		reader.setLicenseFolder(folder.getPath());
		reader.setLicenseFileName("product.lic");
		reader.setDecryptKeyBytes(LicenseFiles.PRODUCT_KEYS.getPublic().getEncoded());
		return reader;
	}

	private static Customer buyer() {
		Customer c = new Customer();
		c.setFirstName("Ada");
		c.setLastName("Byron");
		c.setCompany("Analytical Engines");
		c.setPhone("+44 20 7946 0000");
		c.setEmail("ada@example.com");
		c.setAddress("12 St James's Square");
		c.setCity("London");
		c.setZip("SW1Y 4JH");
		c.setCountry("United Kingdom");
		return c;
	}

	// takes the offline route of the activation wizard and returns the two lines its Copy button copied
	private String[] copyOfflineActivation(JDialog wizard) throws Exception {
		click(button(wizard, "Activate the license offline, by e-mail or on the web site of the vendor"));
		click(button(wizard, "Next >"));
		click(button(wizard, "Copy"));
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		return copied.split("\n");
	}

	// goes on to the license location pane and finishes with the file
	private void chooseLicenseFile(JDialog wizard, final File file) throws Exception {
		click(button(wizard, "Next >"));
		final FileChooserField location = (FileChooserField) find(wizard.getContentPane(), FileChooserField.class, null);
		now(new Runnable() {
			public void run() {
				location.setText(file.getPath());
			}
		});
		click(button(wizard, "Finish"));
		waitUntilHidden(wizard);
	}

	// runs the launcher on a thread of its own and returns the dialog it shows
	private JDialog start(Class type) throws InterruptedException {
		licensed = null;
		new Thread() {
			public void run() {
				licensed = Boolean.valueOf(launcher.init());
			}
		}.start();
		return showing(type);
	}

	private static JDialog showing(Class type) throws InterruptedException {
		for (int i = 0; i < 800; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (type.isInstance(windows[j]) && windows[j].isShowing())
					return (JDialog) windows[j];
			}
			Thread.sleep(25);
		}
		throw new AssertionError(type.getName() + " not shown");
	}

	// waits for a message box, presses its OK button and returns its message
	private static String answerMessage() throws Exception {
		for (int i = 0; i < 800; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (windows[j] instanceof JDialog && windows[j].isShowing()) {
					JOptionPane pane = (JOptionPane) find(((JDialog) windows[j]).getContentPane(), JOptionPane.class, null);
					if (pane != null) {
						click((AbstractButton) find(pane, AbstractButton.class, UIManager.getString("OptionPane.okButtonText")));
						return String.valueOf(pane.getMessage());
					}
				}
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no message box");
	}

	private Boolean result() throws InterruptedException {
		for (int i = 0; i < 400 && licensed == null; i++)
			Thread.sleep(25);
		return licensed;
	}

	// waits for the button with the text, which the wizard shows and enables once its pane is shown
	private static AbstractButton button(JDialog dialog, String text) throws InterruptedException {
		AbstractButton button = null;
		for (int i = 0; i < 400 && (button == null || !button.isShowing() || !button.isEnabled()); i++) {
			Thread.sleep(i == 0 ? 0 : 25);
			button = (AbstractButton) find(dialog.getContentPane(), AbstractButton.class, text);
		}
		assertNotNull(text, button);
		return button;
	}
}
