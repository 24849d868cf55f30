package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.pro.panes.LicenseLockProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseLockWizardPane;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseClient;
import com.jp.protection.pub.pro.LicenseProtector;

import dev.gui.ColorUtils;
import dev.gui.ResourceIconLoader;
import dev.gui.wizard.Operation;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * The wizard shown when the licensing server does not lock the license of a
 * floating license: the user tries again, or waits until the server locks it.
 * The lock is requested on the worker thread of the progress pane.
 */
public class LicenseLockWizard extends BasicLicenseWizard {

	static ResourceBundle rb = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.resources.LicenseLockWizard");
	protected static final Icon icon = ResourceIconLoader.loadIcon(LicenseActivationWizard.class, "lock.png");

	// wizard panes
	protected LicenseLockWizardPane fLicenseLockWizardPane;
	protected LicenseLockProgressPane fLicenseLockProgressPane;

	protected Operation fLockOperation = new Operation(rb.getString("operation.lock"),
			rb.getString("operation.lock.description"));

	protected LicenseProtector fLicenseHost;

	static final long serialVersionUID = 4019266307433527187L;

	public LicenseLockWizard(Component parent) {
		super(parent);
		initPanes();
	}

	private void initPanes() {
		setTitle(rb.getString("title"));
		setWizardImage(icon);

		fLicenseLockWizardPane = new LicenseLockWizardPane();
		addPane(fLicenseLockWizardPane);

		fLicenseLockProgressPane = new LicenseLockProgressPane();
		addPane(fLicenseLockProgressPane);
		fLicenseLockProgressPane.appendOperation(fLockOperation);

		ColorUtils.applyColors(this);
	}

	@Override
	public void setProductInfo(ProductInfo pi) {
		super.setProductInfo(pi);
		setTitle(pi.getProductName() + " - " + rb.getString("title"));
	}

	public void setLicenseHost(LicenseProtector licenseHost) {
		fLicenseHost = licenseHost;
	}

	/**
	 * @return whether the licensing server holds the lock of the license
	 */
	public boolean isReady() {
		return fLicenseHost.getMonitor().isRunning();
	}

	@Override
	public boolean showModal() {
		showPane(fLicenseLockWizardPane);
		return super.showModal();
	}

	@Override
	protected int getResultCode() {
		if (fActiveWizardPane instanceof LicenseLockWizardPane && !isReady()) {
			// lock the license with the progress pane
			showPane(fLicenseLockProgressPane);
			return 0;
		}
		return super.getResultCode();
	}

	/**
	 * Asks the licensing server to lock the license; when the user chose to
	 * wait, asks again at the polling interval until the server locks it.
	 * Shows the answer of the server when it refuses.
	 */
	public void lockLicense() {
		LicenseClient client = fLicenseHost.getMonitor();
		fLockOperation.setStep(2);
		boolean locked = client.check(true);
		try {
			while (!locked && fLicenseLockWizardPane.getSelectedOption() == 2) {
				Thread.sleep(client.getPollInterval());
				locked = client.check(true);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		fLockOperation.setStep(locked ? 3 : 4);
		if (!locked) {
			showError(client.getStatus().getMessage());
		}
	}

	/**
	 * Closes the wizard when the license is locked, else goes back to the choice.
	 */
	public void finishLock() {
		if (isReady()) {
			setResult(1);
			setVisible(false);
			return;
		}
		showPane(fLicenseLockWizardPane);
	}
}
