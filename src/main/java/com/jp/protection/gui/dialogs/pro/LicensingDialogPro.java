package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.pub.LicenseReader;

import java.awt.Component;

/**
 * The licensing view of the professional runtime: obtains a license for a
 * reader with the professional licensing wizard.
 */
public class LicensingDialogPro extends LicensingDialog {

	public LicensingDialogPro( LicenseReader aLicenseFile, Component aParent )
	{
		super( aLicenseFile, aParent );
	}
}
