package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostView;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseProtector;

import java.awt.Component;

/**
 * The view a professional license host consults when its license cannot be
 * used as it is: the activation wizard when the license lacks its activation
 * key or the key does not match this computer, the license lock wizard when
 * the licensing server does not lock the license.
 */
public class HostLicensingDialogPro implements LicenseHostView {

	protected Component parent;
	protected ProductInfo productInfo;
	protected int activationOptions;
	protected int lockOptions;

	public HostLicensingDialogPro( LicenseHost aLicenseHost, Component aParent )
	{
		parent = aParent;
	}

	public void setProductInfo( ProductInfo aProductInfo ) {
		productInfo = aProductInfo;
	}

	/**
	 * Sets the ways the activation wizard offers (1 online, 2 offline, 4 license
	 * file) and the choices of the license lock wizard; 0 keeps the wizard's own.
	 */
	public void setWizardOptions( int anActivationOptions, int aLockOptions ) {
		activationOptions = anActivationOptions;
		lockOptions = aLockOptions;
	}

	/**
	 * Runs the activation wizard; a license it saved must be read again.
	 */
	public boolean isKeyOutdated( LicenseHost aHost, String aKey ) {
		return activate( aHost );
	}

	/**
	 * Runs the activation wizard; a license it saved must be read again.
	 */
	public boolean isOutdated( LicenseHost aHost ) {
		return activate( aHost );
	}

	/**
	 * Runs the license lock wizard; the program may run when it locked the license.
	 */
	public boolean canRunUnlocked( LicenseHost aHost ) {
		LicenseLockWizard wizard = new LicenseLockWizard( parent );
		wizard.setLicenseHost( (LicenseProtector)aHost );
		wizard.setProductInfo( productInfo );
		if( lockOptions != 0 )
			wizard.fLicenseLockWizardPane.setOptions( lockOptions );
		return wizard.showModal();
	}

	/**
	 * Runs the activation wizard for the host.
	 *
	 * @return true if the wizard saved a license
	 */
	protected boolean activate( LicenseHost aHost ) {
		LicenseActivationWizard wizard = new LicenseActivationWizard( parent );
		wizard.setLicenseHost( (LicenseProtector)aHost );
		wizard.setProductInfo( productInfo );
		if( activationOptions != 0 )
			wizard.setActivationPaneState( activationOptions );
		return wizard.showModal();
	}
}
