package com.jp.protection.gui.app.dialogs;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.gui.app.MessageBox;
import com.jp.protection.gui.app.panes.license.LicensePane2;
import com.jp.protection.priv.licensing.TemplateRenderer;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductUtils;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;

import dev.Customer;
import dev.gui.OkCancelHelpDialog;
import dev.kit.appshell.help.HelpHandler;
import dev.kit.appshell.mail.ByteAttachment;
import dev.kit.appshell.mail.MailMessage;
import dev.kit.appshell.mail.MailSender;
import dev.util.StreamUtil;
import dev.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.mail.MessagingException;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The licence editor in a dialog. A licence of a licence file is saved,
 * encrypted with its product's key, to the file it was opened from or to a
 * file the user chooses; the licence template of an alias is kept with OK.
 * Also reads, writes and mails licence files.
 */
public class LicenseDialog extends OkCancelHelpDialog {

	static final long serialVersionUID = 2916318760254337011L;

	/** Preferences key of the folder licence files were last saved to or opened from. */
	public static final String LICENSE_FOLDER_KEY = "licenseFolder";

	LicensePane2 pnlLicense = new LicensePane2();

	protected License fLicense;
	protected List fProducts;
	protected int fMode = LicensePane2.MODE_LICENSE;
	protected boolean fReadOnly;
	protected File fLicenseFile;
	protected Preferences fPreferences;

	public LicenseDialog(Frame owner) {
		super(owner, true);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public LicenseDialog(Dialog owner) {
		super(owner, true);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Creates the dialog over the window of the component. */
	public static LicenseDialog createDialog(Component parent) {
		Window window = (parent instanceof Window) ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
		return (window instanceof Dialog) ? new LicenseDialog((Dialog) window)
				: new LicenseDialog(JOptionPane.getFrameForComponent(window));
	}

	private void jbInit() throws Exception {
		((JPanel) getContentPane()).putClientProperty(HelpHandler.HELP_ID_PROPERTY, "dialog.license");
		setHelpHandler(new HelpHandler(this));
		getContentPane().add(pnlLicense, BorderLayout.CENTER);
	}

	public void setPreferences(Preferences preferences) {
		fPreferences = preferences;
	}

	public void setLicenseFile(File licenseFile) {
		fLicenseFile = licenseFile;
	}

	/**
	 * Shows the licence until the dialog is closed.
	 *
	 * @return true if the changes were stored in the licence (and, for a
	 *         licence file, saved)
	 * @see LicensePane2#editLicense
	 */
	public boolean editLicense(List products, License license, boolean readOnly, int mode, boolean isNew) {
		fProducts = products;
		fLicense = license;
		fReadOnly = readOnly;
		fMode = mode;
		if (mode == LicensePane2.MODE_TEMPLATE) {
			setTitle("Licence Template");
		} else {
			setTitle(isNew ? "New Licence" : "Licence " + (fLicenseFile != null ? fLicenseFile.getName() : ""));
			btnOk.setText("Save");
			btnCancel.setText("Close");
		}
		btnOk.setEnabled(!readOnly);
		pnlLicense.setProducts(products);
		pnlLicense.loadLicense(license);
		pack();
		prepareShow();
		setVisible(true);
		return getResult() == RESULT_OK;
	}

	/**
	 * Stores the changes in the licence; a licence of a licence file is
	 * written to its file, asked for when it is new.
	 */
	@Override
	public boolean validateInput() {
		Product product = pnlLicense.getSelectedProduct();
		if (product == null) {
			showErrorMessage(this, "Choose the product of the licence.");
			return false;
		}
		pnlLicense.saveLicense((LicenseImpl) fLicense);
		if (fMode == LicensePane2.MODE_LICENSE) {
			File file = (fLicenseFile != null) ? fLicenseFile
					: chooseLicenseFile(this, fPreferences, product.getLauncherConfig().getLicenseFileName(), true);
			if (file == null) {
				return false;
			}
			try {
				writeLicense(product, fLicense, file);
			} catch (IOException ex) {
				MessageBox.showError(this, "The licence was not saved: " + ex.getMessage());
				return false;
			}
			fLicenseFile = file;
		}
		return true;
	}

	@Override
	protected void handleCancel(java.awt.event.ActionEvent e) {
		if (fReadOnly || !pnlLicense.isModified()
				|| showConfirmDialog(this, "Discard the changes to the licence?") == JOptionPane.YES_OPTION) {
			super.handleCancel(e);
		}
	}

	/**
	 * Asks for a licence file.
	 *
	 * @param fileName the name proposed, or null
	 * @param save whether the file is saved rather than opened
	 * @return the file, or null if cancelled
	 */
	public static File chooseLicenseFile(Component parent, Preferences preferences, String fileName, boolean save) {
		JFileChooser chooser = new JFileChooser();
		String folder = (preferences != null) ? preferences.get(LICENSE_FOLDER_KEY, null) : null;
		if (folder != null) {
			chooser.setCurrentDirectory(new File(folder));
		}
		if (fileName != null) {
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), fileName));
		}
		int result = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		if (result != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		if (preferences != null) {
			preferences.put(LICENSE_FOLDER_KEY, chooser.getSelectedFile().getAbsoluteFile().getParent());
		}
		return chooser.getSelectedFile();
	}

	/** Writes the licence file of the licence. */
	public static void writeLicense(Product product, License license, File file) throws IOException {
		byte[] data = ProductUtils.encodeLicense(product, license);
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * Reads a licence file with the licence reader of the product whose key
	 * it was encrypted with.
	 *
	 * @return the licence, or null if it is no licence of these products
	 */
	public static LicenseImpl readLicense(List products, File file) {
		for (Iterator i = products.iterator(); i.hasNext();) {
			Product product = (Product) i.next();
			LicenseReader reader = new LicenseReader();
			reader.setLicenseFolder(file.getAbsoluteFile().getParent());
			reader.setLicenseFileName(file.getName());
			reader.setDecryptKeyBytes(product.getDecryptKeyBytes());
			reader.setSecurityAlgorithm(product.getSecurityAlgorithm());
			License license = reader.readLicense();
			if (license != null && StringUtil.equalsNullSafe(product.getID(), license.getProduct())) {
				return (LicenseImpl) license;
			}
		}
		return null;
	}

	/** Returns the product with the ID, or null. */
	public static Product getProduct(List products, String id) {
		for (Iterator i = products.iterator(); i.hasNext();) {
			Product product = (Product) i.next();
			if (StringUtil.equalsNullSafe(product.getID(), id)) {
				return product;
			}
		}
		return null;
	}

	/**
	 * Opens the licence file in the licence editor; Save writes it back.
	 *
	 * @return true if the licence was saved
	 */
	public static boolean openLicense(Component parent, List products, File file, Preferences preferences) {
		LicenseImpl license = readLicense(products, file);
		if (license == null) {
			MessageBox.showError(parent, file.getName() + " is no licence of the products of this storage.");
			return false;
		}
		LicenseDialog dialog = createDialog(parent);
		try {
			dialog.setPreferences(preferences);
			dialog.setLicenseFile(file);
			return dialog.editLicense(products, license, false, LicensePane2.MODE_LICENSE, false);
		} finally {
			dialog.dispose();
		}
	}

	/**
	 * Mails the licence file to the customer it names: asks for the mail
	 * settings when there are none, then shows the message to be sent, its
	 * body the product's e-mail template rendered for the licence.
	 *
	 * @param mailPreferences the node the mail settings are kept in
	 * @return true if the mail was sent
	 */
	public static boolean sendLicense(Component parent, List products, File file, Preferences mailPreferences) {
		LicenseImpl license = readLicense(products, file);
		if (license == null) {
			MessageBox.showError(parent, file.getName() + " is no licence of the products of this storage.");
			return false;
		}
		Product product = getProduct(products, license.getProduct());
		Customer customer = new Customer();
		LicenseSerializer.readCustomer(license, customer);
		MailMessage message = new MailMessage();
		message.setTo(customer.getEmail());
		message.setSubject("Your licence for " + product.getName());
		if (!StringUtil.isBlank(product.getEmailTemplate())) {
			try {
				message.setBody(TemplateRenderer.render(null, product.getEmailTemplate(), product, customer, license));
			} catch (RuntimeException ex) {
				MessageBox.showError(parent, "The e-mail template cannot be rendered: " + ex.getMessage());
				return false;
			}
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				message.getAttachments().add(new ByteAttachment(StreamUtil.readBytes(in),
						product.getLauncherConfig().getLicenseFileName()));
			} finally {
				in.close();
			}
			return MailSender.promptAndSend(parent, mailPreferences, message);
		} catch (MessagingException ex) {
			MessageBox.showError(parent, "The licence was not sent: " + ex.getMessage());
		} catch (IOException ex) {
			MessageBox.showError(parent, "The licence was not sent: " + ex.getMessage());
		}
		return false;
	}
}
