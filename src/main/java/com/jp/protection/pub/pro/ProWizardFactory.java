/*
 * Builds the pro licensing UI pieces: LicenseProtector hosts, pro dialogs for readers and hosts,
 * and a pro wizard. Each dialog gets the ProductInfo after construction, and the wizard passes
 * through configureWizard, which adds license-dependent pane and file-selection states after the
 * base configuration.
 */
package com.jp.protection.pub.pro;

import com.jp.protection.gui.dialogs.pro.LicensingDialog;
import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.gui.dialogs.pro.HostLicensingDialogPro;
import com.jp.protection.gui.dialogs.pro.LicensingDialogPro;
import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostView;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.LicenseReaderView;
import com.jp.protection.pub.License;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionSettings;
import com.jp.protection.pub.WizardFactory;

import java.awt.Component;

public class ProWizardFactory extends WizardFactory {

	@Override
	protected LicenseHost createLicenseHost(LicenseReader reader, ProtectionSettings settings) {
		return settings != null ? new LicenseProtector(reader, settings) : new LicenseProtector(reader);
	}

	@Override
	protected LicenseReaderView createReaderView(LicenseReader reader, Component parent, ProductInfo info) {
		LicensingDialog lw = new LicensingDialogPro(reader, parent);
		lw.setProductInfo(info);
		return lw;
	}

	@Override
	protected LicenseHostView createHostView(LicenseHost reader, Component parent, ProductInfo info) {
		HostLicensingDialogPro lw = new HostLicensingDialogPro(reader, parent);
		lw.setProductInfo(info);
		return lw;
	}

	@Override
	protected LicensingWizard createWizard(LicenseReader reader, Component parent, ProductInfo info) {
		LicensingWizardPro wizard = new LicensingWizardPro(parent);
		// Going through configureWizard means an override of that method also shapes wizards
		// created here.
		configureWizard(wizard, reader, info);
		return wizard;
	}

	@Override
	protected void configureWizard(LicensingWizard wizard, LicenseReader reader, ProductInfo info) {
		super.configureWizard(wizard, reader, info);
		// With no reader or no license, only the base configuration applies.
		if (reader != null && reader.getLicense() != null) {
			License l = reader.getLicense();
			// Example: a license of type 2 in state 3 enables the pane; type 1 in state 2 leaves
			// it disabled.
			wizard.setPaneEnabled((l.getLicenseType() == 1 || l.getLicenseType() == 2)
					&& l.getLicenseState() == 3);
			// File selection is off only for state 2.
			wizard.setLicenseFileSelected(l.getLicenseState() != 2);
		}
	}
}
