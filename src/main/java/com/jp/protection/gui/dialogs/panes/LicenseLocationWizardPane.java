/*
 * Wizard pane where the user picks an existing license file whose bytes are then copied into the
 * license reader's output stream. The constructor lays out a header, a labelled
 * LicenseLocationField and a vertical filler, then attaches fDocumentListener to the field's text
 * component. isFinishable allows finishing only when the typed path names a readable file, and
 * getResultCode performs the copy and reports 1 on success or 0 on failure. The license reader
 * comes from the owning wizard dialog, which must be a BasicLicenseWizard, and canGoNext is always
 * false.
 */
package com.jp.protection.gui.dialogs.panes;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.pub.LicenseReader;

import dev.gui.ExtensionFileFilter;
import dev.gui.field.FileChooserField;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.util.StreamUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

public class LicenseLocationWizardPane extends WizardPane {
	
	/**
	 * Loaded once per class; every key read from it is taken from the strings table, for example
	 * strings[10] "title" and strings[9] "description".
	 */
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.panes.resources.LicenseLocationWizardPane");
	
	//Construct the panel
	public LicenseLocationWizardPane() {
		
		// "licenseLocation" is also the value LicensingWizardPane.getTargetPaneName returns for
		// its file option, which is how that pane routes here.
		setName(paneName);
		try {
			// Field initializers have already run at this point, so fLicenseFileFilter and
			// fDocumentListener exist when initLayout uses them; any exception here, such as a
			// missing bundle key, is printed and the listener and help steps below are skipped.
			initLayout();
			
			// The cast assumes the field's text component is a JTextField; a ClassCastException
			// would land in the catch below.
			JTextField txt = (JTextField)edtLocation.getTextComponent();
			txt.getDocument().addDocumentListener(fDocumentListener);
			
			// Stores "wizard.licenseLocation" under the client property "HelpID".
			this.putClientProperty(strings[5], strings[0]);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	WizardPaneHeader pnlHeader = new WizardPaneHeader();
	JLabel lblLocation = new JLabel();
	/**
	 * The field keeps this pane so its chooser can fall back to getLicenseStore().getLicensePath()
	 * when opened with no path.
	 */
	FileChooserField edtLocation = new LicenseLocationField(this);
	JPanel pnlFill = new JPanel();
	
	public static final String paneName = "licenseLocation";
	/**
	 * Filter described as "License files (*.lic, *.license, *.key, *.txt)" and built from the
	 * extensions lic, license, key and txt.
	 */
	protected FileFilter fLicenseFileFilter = new ExtensionFileFilter(strings[2],new String[]{strings[4],strings[1],strings[6],strings[3]});
	protected DocumentListener fDocumentListener = new LicenseLocationDocumentListener(this);
	
	
	//Component initialization
	private void initLayout() throws Exception  {
		
		// Replaces the field's choosable filters with the single license filter.
		setFileFilters(new FileFilter[]{fLicenseFileFilter});
		
		setLayout(gridBagLayout1);
		
		pnlHeader.setTitle(bundle.getString(strings[10]));
		pnlHeader.setDescription(bundle.getString(strings[9]));
	
		lblLocation.setDisplayedMnemonic(bundle.getString(strings[7]).charAt(0));
		lblLocation.setLabelFor(edtLocation);
		lblLocation.setText(bundle.getString(strings[12]));
		
		edtLocation.setTitle(bundle.getString(strings[11]));
		edtLocation.setApproveButtonText(bundle.getString(strings[8]));
		
		pnlFill.setMinimumSize(new Dimension(0, 0));
		
		// The header spans both columns of row 0 and takes all horizontal weight; the label and
		// field share row 1 below it.
		this.add(pnlHeader, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(lblLocation, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		this.add(edtLocation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
		// The filler in row 2 takes vertical weight 1.0, so spare height goes below the field and
		// the controls stay at the top.
		this.add(pnlFill, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	
	public FileFilter[] getFileFilters() {
		
		return edtLocation.getChoosableFileFilters();
	}
	
	public void setFileFilters(FileFilter[] fileFilters) {
		edtLocation.setChoosableFileFilters(fileFilters);
	}
	
	//Gets whether the wizard can be finished
	@Override
	public boolean isFinishable() {

		String filename = edtLocation.getText2();
		
		// A null or empty path gives false without touching the file system; otherwise
		// File.canRead is false for a missing or unreadable file.
		return(!(filename == null || filename.equals("")) && (new File(filename)).canRead());
	}
	
	
	/**
	 * Reads the whole chosen file into memory, then writes it to the license reader's output
	 * stream; any exception shows an error dialog whose message is the "error.copy" text followed
	 * by the exception message, and the method returns false.
	 */
	protected boolean copyLicenseFile() {
		
		boolean success = true;
		
		try {
			
			LicenseReader licenseStore = getLicenseStore();			
			FileInputStream is = new FileInputStream(new File(edtLocation.getText2()));
			
			byte[] data;
			
			try {
				data = StreamUtil.readBytes(is);
			}finally {
				is.close();
			}
			
			// The output stream is requested only after the read has succeeded, so a failed read
			// never opens it.
			OutputStream os = licenseStore.getOutputStream();
			
			try {
				os.write(data);
			}finally {
				os.close();
			}
		}
		catch(Exception ex) {
			JOptionPane.showMessageDialog(this,bundle.getString(strings[13]) + ex.getMessage(),bundle.getString(strings[14]),JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
			success = false;
		}
		
		return success;
	}
	
	
	@Override
	public int getResultCode() {
		
		// Each call runs the copy again; 1 means the bytes were written, 0 means an error was
		// shown.
		return copyLicenseFile() ? 1 : 0;
	}
	
	
	@Override
	public boolean canGoNext() {
		
		// No Next step is offered from this pane.
		return false;
	}
	
	
	protected LicenseReader getLicenseStore() {
		
		// fWizardDialog is inherited; if it is not a BasicLicenseWizard this cast throws
		// ClassCastException.
		return ((BasicLicenseWizard) fWizardDialog).getLicenseReader();
	}
	
	protected void focusLocation() {
		edtLocation.requestFocus();
	}
	
	@Override
	public void setBackPaneNameIfNotNull(String backPane) {
		
		super.setBackPaneNameIfNotNull(backPane);
		
		// The focus runnable is queued with invokeLater, so it runs after the current event has
		// been handled.
		SwingUtilities.invokeLater(new LicenseLocationFocusRunnable(this));
	}
	
	/**
	 * This helper and the two below each do only one thing: call updateButtonStates on the given
	 * pane.
	 */
	static void refreshPane(LicenseLocationWizardPane anInstance) {
		anInstance.updateButtonStates();
	}
	
	static void notifyPane(LicenseLocationWizardPane pane) {
		pane.updateButtonStates();
	}
	
	static void revalidatePane(LicenseLocationWizardPane pane) {
		pane.updateButtonStates();
	}
    static final long serialVersionUID = 2114101772080571224L;
	/**
	 * Index table for bundle keys, the filter description and extensions, and the help property;
	 * reordering it changes what every strings[n] in this class refers to.
	 */
	private static final String[] strings = {
		"wizard.licenseLocation",
		"license",
		"License files (*.lic, *.license, *.key, *.txt)",
		"txt",
		"lic",
		"HelpID",
		"key",
		"location.mnemonic",
		"chooser.approve",
		"description",
		"title",
		"chooser.title",
		"location",
		"error.copy",
		"error.title"};
	
	
	// Decodes the first character of a short obfuscated constant
	private static char[] xorToChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x38;
		return chars;
	}
	
	// Decodes an obfuscated constant with a repeating five-value XOR key
	private static String xorToString(char c[]) {
		int length = c.length;
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 36;
					break;
				case 1:
					key = 72;
					break;
				case 2:
					key = 100;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 56;
					break;
			}
			c[index] = (char) (c[index] ^ key);
			index++;
		} while (index < length);
		return new String(c).intern();
	}
}
