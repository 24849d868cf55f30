/*
 * A file chooser field that keeps a preferred width of 200 pixels and, when asked to open with a
 * null or empty path, starts from the license path of the pane that owns it.
 */
package com.jp.protection.gui.dialogs.panes;

import dev.gui.field.FileChooserField;

import java.awt.Dimension;

class LicenseLocationField extends FileChooserField {
	
	LicenseLocationField (LicenseLocationWizardPane pane) {
		super();
		this.pane = pane;
	}
	
    static final long serialVersionUID = -4660411808183441049L;
	final LicenseLocationWizardPane pane;
	
	@Override
	public Dimension getPreferredSize() {
		
		Dimension d = super.getPreferredSize();
		
		d.width = 200;
		
		return d;
	}
	
	@Override
	public String showChooser(String path) {
		
		if (path == null || path.equals("")) {
			
			// The pane's getLicenseStore casts its wizard to BasicLicenseWizard, so this path is
			// only available inside that wizard.
			path = pane.getLicenseStore().getLicensePath();
		}
		
		return(super.showChooser(path));
	}
}
