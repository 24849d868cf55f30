/*
 * Runs a licensing wizard and adds a license host, login details and an on/off switch, passing
 * most settings through to a LicensingWizardPro. The host is kept in a field, and createWizard
 * hands it to the wizard when it builds it; setters pass values on right away only once the wizard
 * field is non-null. allowsDeferral asks the license validator only when the dialog is enabled and
 * the license uses user licensing model 4 or 5.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.LicenseWizardRunner;
import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.WizardFactory;
import com.jp.protection.pub.pro.LicenseProtector;
import com.jp.protection.pub.pro.integration.LicenseValidator;

import java.awt.Component;

public class LicensingDialog extends LicenseWizardRunner {

	protected LicenseProtector licenseHost;
	protected String login;
	protected String password;
	private boolean enabled;

	public LicensingDialog( LicenseReader aLicenseFile, Component aParent )
	{
		super( aLicenseFile, aParent );
	}

	public LicensingDialog( LicenseReader aLicenseFile )
	{
		super( aLicenseFile );
	}
	
	public LicenseProtector getLicenseHost() {
		return licenseHost;
	}

	/**
	 * The host is stored here and also pushed into the wizard if one exists, so it reaches the
	 * wizard whether it is set before or after the wizard is built.
	 */
	public void setLicenseHost( LicenseProtector aLicenseHost ) {
		licenseHost = aLicenseHost;
		if( wizard != null )
			((LicensingWizardPro)wizard).setLicenseHost( aLicenseHost );
	}

	@Override
	protected LicensingWizard createWizard() {
		// The factory gets a null reader, and the cast assumes it returns a LicensingWizardPro.
		LicensingWizardPro result = (LicensingWizardPro)WizardFactory.newWizard( (LicenseReader)null, parent, productInfo );
		result.setLicenseHost( licenseHost );
		return result;
	}

	/**
	 * Reads the wizard's license-file-selected flag, which is the same flag setShowCustomPane
	 * writes.
	 */
	public boolean isDbEnabled() {
		return getWizard().isLicenseFileSelected();
	}

	public void setShowCustomPane( boolean aShowCustomPane ) {
		getWizard().setLicenseFileSelected( aShowCustomPane );
	}

	protected LicensingWizardPro getWizardPro() {
		return (LicensingWizardPro)getWizard();
	}

	public String getProviderName() {
		return getWizard().getProviderName();
	}

	public void setProviderName( String aProviderName ) {
		getWizard().setProviderName( aProviderName );
	}

	public String getLogin() {
		return login;
	}

	/**
	 * createWizard passes only the host, so a login set before the wizard exists stays in this
	 * field alone.
	 */
	public void setLogin( String aLogin ) {
		login = aLogin;
		if( wizard != null )
			getWizardPro().setLogin( login );
	}

	public String getPassword() {
		return password;
	}

	public void setPassword( String aPassword ) {
		if( wizard != null )
			getWizardPro().setPassword( aPassword );
	}

	public boolean isLicensed() {
		return getWizardPro().isLicensed();
	}

	public void setLicensingMode( boolean aLicensed ) {
		getWizardPro().setLicensed( aLicensed );
	}
	
	@Override
	public boolean allowsDeferral( LicenseReader aLicenseFile ) {
		boolean result = false;
		if( isEnabled() ) {
			License license = aLicenseFile.getLicense();
			if( license != null && ( license.getUserLicensingModel() == 4 || license.getUserLicensingModel() == 5 ) ) {
				try {
					result = LicenseValidator.validate( licenseReader, licenseHost, productInfo );
				}
				catch( Throwable e ) {
					if( licenseReader.isDebug() )
						e.printStackTrace();
				}
			}
		}
		return result;
	}

	public void setEnabled( boolean aEnabled ) {
		enabled = aEnabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
