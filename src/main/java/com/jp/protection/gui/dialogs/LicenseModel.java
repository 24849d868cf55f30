package com.jp.protection.gui.dialogs;

import com.talrito.DialogModel;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseManager;

/**
 * Presents a license to the product info dialog: the product and version it
 * is for, its type, state, expiration, number and license text.
 */
class LicenseModel implements DialogModel {

	protected License license;

	protected LicenseManager manager;

	protected boolean accepted;

	/**
	 * Constructor
	 * 
	 * @param license
	 *            The license to present
	 * @param manager
	 *            The license manager that checked the license
	 */
	public LicenseModel(License license, LicenseManager manager) {
		this.license = license;
		this.manager = manager;
		// a license that passed the check has had its text accepted
		accepted = license.getLicenseState() == 2;
	}

	public boolean isValid() {
		return license != null;
	}

	public void accept() {
		accepted = true;
	}

	/**
	 * The product and version the license is for.
	 */
	public String getSummary() {
		return ProductInfoDialog.titleFormat.format(new Object[] { license.getProduct(),
				Integer.toString(license.getProductMajorVersion()),
				Integer.toString(license.getProductMinorVersion()) });
	}

	public String getSummaryDetail() {
		return license.getProductEdition();
	}

	/**
	 * The type of the license.
	 */
	public String getSubtitle() {
		return LicenseImpl.licenseTypeName(license.getLicenseType());
	}

	/**
	 * The state of the license as the license manager describes it.
	 */
	public String getStatus() {
		if (manager instanceof LicenseHost)
			return ((LicenseHost) manager).getStatusText(license);
		return ProductInfoDialog.formatLicense(license, manager);
	}

	/**
	 * The license number.
	 */
	public String getSecondaryText() {
		return license.getLicenseNumber();
	}

	public boolean isVerified() {
		return license.getLicenseState() == 2;
	}

	public boolean isAccepted() {
		return accepted;
	}

	/**
	 * The license text.
	 */
	public String getActionText() {
		return license.getLicenseText();
	}

	/**
	 * The expiration date of the license, or null if it does not expire.
	 */
	public String getHint() {
		if (license.getLicenseExpireDate() == null)
			return null;
		return ProductInfoDialog.messageFormat.format(new Object[] { ProductInfoDialog.dateFormat
				.format(license.getLicenseExpireDate()) });
	}
}
