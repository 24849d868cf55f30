package com.jp.protection.pub.launch;

import com.jp.protection.gui.dialogs.LicenseTextChecker;
import com.jp.protection.gui.dialogs.pro.HostLicensingDialogPro;
import com.jp.protection.gui.dialogs.pro.LicensingDialog;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseFactory;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostView;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.LicenseReaderView;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionSettings;
import com.jp.protection.pub.SecretStorage;
import com.jp.protection.pub.WizardFactory;
import com.jp.protection.pub.pro.LicenseProtector;
import com.jp.protection.pub.pro.ProFactory;
import com.jp.protection.pub.pro.ProWizardFactory;
import com.jp.protection.pub.pro.integration.IntegrationStatus;
import com.jp.protection.pub.pro.lserver.LicenseServerConfig;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Starts the license protection of a product as its launcher config
 * describes it: builds the license reader, has the license factory in use
 * create the license host, and checks the license for the product and
 * version. Where no license is valid it runs the licensing view of the
 * wizard factory in use; where there is no such view it reports why.
 */
public class ProtectionLauncher {

	static ResourceBundle messages = ResourceBundle.getBundle("com.jp.protection.pub.launch.resources.ProtectionLauncher");

	protected ProtectionLauncherConfig config;

	protected Component parent;

	protected LicenseReader reader;

	protected LicenseHost host;

	protected ProtectionSettings settings;

	public ProtectionLauncher(ProtectionLauncherConfig config, Component parent) {
		this.config = config;
		this.parent = parent;
	}

	public LicenseHost getLicenseHost() {
		return host;
	}

	/** Sets the settings the license host hands its events and reports to; call it before init(). */
	public void setProtectionSettings(ProtectionSettings settings) {
		this.settings = settings;
	}

	/** Builds the reader of the license file, folder and resource folder the config names. */
	protected LicenseReader createLicenseReader() {
		LicenseReader r = new LicenseReader();
		r.setLicenseFileName(config.getLicenseFileName());
		r.setLicenseFolder(config.getLicenseFolder());
		r.setLicenseUserHomeRelative(config.isLicenseUserHomeRelative());
		r.setLicenseResourceFolder(config.getLicenseResourceFolder());
		return r;
	}

	/** Has the license factory create the host, with the config's secret storages. */
	protected LicenseHost createLicenseHost(LicenseReader r) {
		LicenseHost h = LicenseFactory.newLicenseHost(r, settings);
		SecretStorage.Provider[] providers = config.getSecretStorageProviders();
		if (providers != null && providers.length > 0) {
			SecretStorage[] storages = new SecretStorage[providers.length];
			for (int i = 0; i < providers.length; i++) {
				storages[i] = providers[i].create();
			}
			h.setSecretStorages(storages);
		}
		h.setDebug(config.isVerbose());
		if (h instanceof LicenseProtector) {
			LicenseProtector p = (LicenseProtector) h;
			p.setDateCheckEnabled(config.isCheckPreviousShutdownDate());
			p.setUseAltAlphabet(config.isUseStrippedActivationKeyChars());
			if (config.getActivationLockOptions() != 0) {
				p.setFingerprintMask(config.getActivationLockOptions());
			}
		}
		LicenseHostView view = WizardFactory.newHostView(h, parent, config.getProductInfo());
		if (view instanceof HostLicensingDialogPro) {
			((HostLicensingDialogPro) view).setWizardOptions(config.getActivationWizardOptions(), config.getLicenseLockWizardOptions());
		}
		h.setLicenseHostView(view);
		if (config.isAcceptLicenseAgreement() && config.isGUI()) {
			h.setLicenseVerifier(new LicenseTextChecker(parent, config.getProductInfo().getProduct()));
		}
		return h;
	}

	/**
	 * Reads and checks the license. Where none is valid, lets the licensing
	 * view obtain one and checks again, or reports the license status.
	 *
	 * @return true if the license is valid
	 */
	public boolean init() {
		if (config.isGUI()) {
			LicenseFactory.setFactory(config.isProfessional() ? new ProWizardFactory() : new WizardFactory());
		} else if (config.isProfessional()) {
			LicenseFactory.setFactory(new ProFactory());
		}
		if (config.isProfessional()) {
			IntegrationStatus.configure(config.getFacadeConnectionConfigs());
			LicenseServerConfig.getInstance().configure(config.getLicensingServerConnectionConfigs());
		}
		reader = createLicenseReader();
		reader.setDecryptKeyBytes(config.getDecryptKeyBytes());
		if (config.getSecurityAlgorithm() != null) {
			reader.setSecurityAlgorithm(config.getSecurityAlgorithm());
		}
		reader.setDebug(config.isVerbose());
		host = createLicenseHost(reader);
		check();
		if (!isLicenseValid()) {
			LicenseReaderView view = WizardFactory.newReaderView(reader, parent, config.getProductInfo());
			if (view instanceof LicensingDialog) {
				((LicensingDialog) view).setLicenseHost((LicenseProtector) host);
				if (config.getLicensingWizardOptions() != 0) {
					((LicensingDialog) view).setWizardOptions(config.getLicensingWizardOptions());
				}
			}
			if (view == null) {
				reportLicenseStatus();
			} else if (host.getLicense() == null ? view.runNewLicense(reader) : view.runUpdateLicense(reader)) {
				check();
			}
		}
		return isLicenseValid();
	}

	/** Checks the license again for the config's product and version. */
	public void check() {
		ProductInfo info = config.getProductInfo();
		host.check(info.getProduct(), info.getMajorVersion(), info.getMinorVersion(), true);
	}

	public boolean isLicenseValid() {
		License license = host != null ? host.getLicense() : null;
		return license != null && license.getLicenseState() == 2;
	}

	/** Describes the state of the license, or why there is none. */
	public String getStatusText() {
		return host.getStatusText(host.getLicense());
	}

	/** Tells the user that there is no valid license: in a message box, or on the console without GUI. */
	protected void reportLicenseStatus() {
		String message = MessageFormat.format(messages.getString("message"), new Object[] {getStatusText()});
		if (config.isGUI()) {
			JOptionPane.showMessageDialog(parent, message, messages.getString("title"), JOptionPane.WARNING_MESSAGE);
		} else {
			System.err.println(message);
		}
	}
}
