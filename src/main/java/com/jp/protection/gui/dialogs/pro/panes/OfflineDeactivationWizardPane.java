/*
 * Shows the offline deactivation page of the license deactivation wizard. It builds an HTML page
 * listing the product name, licensee and deactivation key, followed by one deactivation link, and
 * adds a button that copies the same details to the clipboard. Every value is read when needed
 * from the enclosing LicenseDeactivationWizard, through its license host and deactivation key, so
 * the pane must sit inside that wizard before a message is built or copied. Text reaches the
 * inherited message builder through appendHeader, appendCustomHeader and appendCustomBody; the
 * purchase, web and mail hooks add nothing.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.ProductInfo.ProductInfoLink;
import com.jp.protection.pub.pro.LicenseProtector;

import dev.gui.actions.BasicAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class OfflineDeactivationWizardPane extends OfflineLicensingWizardPane implements ActionListener {

	static ResourceBundle resources = ResourceBundle
			.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.OfflineDeactivationWizardPane");//$NON-NLS-1$

	public static final String paneName = "offlineDeactivation"; //$NON-NLS-1$

	// Decoded constants; must be filled before the message formats below are built.
	private static final String[] stringTable = new String[32];
	static {
		stringTable[28] =
				"</b> {2}<br>";
		stringTable[3] =
				"mail";
		stringTable[15] =
				"Licensee: ";
		stringTable[23] =
				"<br><br>";
		stringTable[7] =
				"link.web";
		stringTable[6] =
				"link.mail";
		stringTable[20] =
				"<br>";
		stringTable[29] =
				"{0}<a href=\"{1}\">{2}</a><br>";
		stringTable[31] =
				"label.product";
		stringTable[21] =
				"<br><br>";
		stringTable[19] =
				"label.licensee";
		stringTable[30] =
				"label.key";
		stringTable[4] =
				"copy.tooltip";
		stringTable[26] =
				"{0}<a href=\"{1}?subject=Deactivation%20{3}&body=License%20number:%20{3}%0ADeactivation%20key:%20{6}\">{2}</a><br>";
		stringTable[14] =
				"Product: ";
		stringTable[1] =
				"customer";
		stringTable[18] =
				"<html><body>";
		stringTable[22] =
				"<b>";
		stringTable[11] =
				"HelpID";
		stringTable[0] =
				"licensee.unknown";
		stringTable[16] =
				"License number: ";
		stringTable[13] =
				"Deactivation key: ";
		stringTable[10] =
				"title";
		stringTable[8] =
				"mailto:";
		stringTable[24] =
				"</b> {1}<br>";
		stringTable[2] =
				"deactivation";
		stringTable[12] =
				"description";
		stringTable[9] =
				"wizard.offlineDeactivation";
		stringTable[25] =
				"</b> {3}<br>";
		stringTable[27] =
				"header";
		stringTable[17] =
				"footer";
		stringTable[5] =
				"copy";
	}

	protected static final MessageFormat mailFormat = new MessageFormat(stringTable[26]);
	protected static final MessageFormat webFormat = new MessageFormat(stringTable[29]);
	/**
	 * The pattern is built once, at class load, from bundle texts, so any apostrophe or brace in
	 * those texts is read by MessageFormat as quoting or as an argument rather than printed. {1}
	 * is the product, {2} the licensee and {3} the deactivation key, matching the array that
	 * appendHeader formats; {0}, the license number, is not shown.
	 */
	protected static final MessageFormat mainFormat = new MessageFormat(
			stringTable[18] + resources.getString(stringTable[27]) + stringTable[21] +
					stringTable[22] + resources.getString(stringTable[31]) + stringTable[24] +
					stringTable[22] + resources.getString(stringTable[19]) + stringTable[28] +
					stringTable[22] + resources.getString(stringTable[30]) + stringTable[25] +
					stringTable[20] + resources.getString(stringTable[17]) + stringTable[23]);
	protected static final MessageFormat emptyFormat = new MessageFormat(""); //$NON-NLS-1$

	JButton btnCopy = new JButton();

	static final long serialVersionUID = -9031991398436506886L;

	public OfflineDeactivationWizardPane() {
		super();
		setName(paneName);
		setHeaderDescription(resources.getString(stringTable[12]));
		setHeaderName(resources.getString(stringTable[10]));
		this.putClientProperty(stringTable[11], stringTable[9]);
		// A failure while setting up the copy button is only printed, so the pane is still
		// created, possibly without a working button.
		try {
			initButton();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected String buildMessage() {
		// linkFormat comes from the superclass; emptyFormat has an empty pattern, so anything
		// formatted with it adds an empty string.
		return formatMessage(mainFormat, linkFormat, emptyFormat);
	}

	@Override
	protected void appendPurchaseLink(StringBuffer toBuffer) {
	}

	@Override
	protected void appendHeader(MessageFormat format, StringBuffer toBuffer) {
		LicenseProtector protect = ((LicenseDeactivationWizard) getWizardDialog()).getLicenseHost();

		// The argument order is fixed as license number, product name, licensee, deactivation key,
		// and the patterns refer to these values by position.
		format.format(new Object[]{protect.getLicense().getLicenseNumber(), fProductInfo.getProductName(),
				this.getLicensee(), this.getDeactivationKey()}, toBuffer, new FieldPosition(0));
	}


	@Override
	protected void appendWebLink(StringBuffer toBuffer) {
	}

	@Override
	protected void appendMailLink(StringBuffer toBuffer) {
	}

	@Override
	protected void appendCustomHeader(StringBuffer toBuffer) {

		// appendLink returns without output when this link or its URL is missing, and
		// appendCustomBody then adds the mail link in its place.
		ProductInfoLink link = fProductInfo.getLink(stringTable[2]);
		this.appendLink(toBuffer, link);
	}

	protected void appendLink(StringBuffer toBuffer, ProductInfoLink link) {
		if (link == null || link.getUrl() == null) {
			return;
		}

		LicenseProtector protect = ((LicenseDeactivationWizard) getWizardDialog()).getLicenseHost();
		MessageFormat format;

		// The URL is lowercased before the check, so one starting with MAILTO: still gets the mail
		// pattern; anything else, such as an http address, gets the web pattern.
		boolean mail = link.getUrl().toLowerCase().startsWith(stringTable[8]);
		format = mail ? OfflineDeactivationWizardPane.mailFormat : OfflineDeactivationWizardPane.webFormat;

		// The caption prefix is the bundle's mail or web label plus one space, and the same four
		// values as in appendHeader are passed to the inherited formatLink.
		this.formatLink(format, toBuffer,
				resources
						.getString(mail ? stringTable[6] : stringTable[7])
						+ " ", link, //$NON-NLS-1$
				new Object[]{protect.getLicense().getLicenseNumber(), fProductInfo.getProductName(),
						this.getLicensee(), this.getDeactivationKey()});
	}

	@Override
	protected void appendCustomBody(StringBuffer toBuffer) {

		ProductInfoLink link = fProductInfo.getLink(stringTable[2]);
		// The mail link is used only when the deactivation link or its URL is missing. This
		// fallback expects the product to define a mail link, since its fields are read without a
		// null check. A copy is built with the URL passed through stripSuffix, so the product's
		// own link is not changed.
		if (link == null || link.getUrl() == null) {
			link = fProductInfo.getLink(stringTable[3]);
			this.appendLink(toBuffer, new ProductInfoLink(link.getName(), link.getCaption(),
					this.stripSuffix(link.getUrl()), link.getTooltip()));
		}

	}

	private LicenseProtector getLicenseHost() {
		return ((LicenseDeactivationWizard) getWizardDialog()).getLicenseHost();
	}


	private void initButton() throws Exception {

		btnCopy.setToolTipText(resources.getString(stringTable[4]));
		btnCopy.setText(resources.getString(stringTable[5]));
		btnCopy.addActionListener(this);

		// Puts the button in grid cell (1,1), anchored top right with a 15-pixel top gap, and
		// inserts it at index 0 among this container's children.
		this.add(btnCopy, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0),
				0);
	}


	protected String getDeactivationKey() {
		return ((LicenseDeactivationWizard) fWizardDialog).getDeactivationKey();
	}


	/**
	 * Returns the license's customer property, passing the bundle's unknown-licensee text as the
	 * default for when that property is absent.
	 */
	protected String getLicensee() {
		return ((LicenseDeactivationWizard) getWizardDialog()).getLicenseHost().getLicense()
				.getProperty(stringTable[1], resources.getString(stringTable[0]));
	}


	/**
	 * The copied text has one item per line in a fixed order: product, licensee, deactivation key,
	 * then license number with no trailing newline.
	 */
	void btnCopy_actionPerformed() {
		final boolean fAuthor = CustomerWizardPane.switchFlag;
		String text = stringTable[14] + fProductInfo.getProductName() + "\n"; //$NON-NLS-1$
		text += stringTable[15] + this.getLicensee() + "\n"; //$NON-NLS-1$
		text += stringTable[13] + this.getDeactivationKey() + "\n"; //$NON-NLS-1$
		text += stringTable[16]
				+ this.getLicenseHost().getLicense().getLicenseNumber();

		StringSelection data = new StringSelection(text);
		// The clipboard owner is null, so nothing is told when other content later replaces this
		// text.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(data, null);
		if (fAuthor)
			BasicAction.toggleFlag = !BasicAction.toggleFlag;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		// Only clicks from the copy button are acted on; events from any other source are ignored.
		if (evt.getSource() == this.btnCopy) {
			this.btnCopy_actionPerformed();
		}

	}

	@Override
	public boolean isFinishable() {
		// This page can always be finished, whatever the wizard's state.
		return true;
	}

	@Override
	public int getResultCode() {
		// The result code is always 1, whether or not the details were copied.
		return 1;
	}


	// First decoding step: a single-character string gets its one character XOR-ed.
	private static char[] decodeToChars(String encoded) {
		char[] ca = encoded.toCharArray();

		if (ca.length < 2) {
			if (ca.length == 0) {
				return ca;
			}
			ca[0] ^= 44;
		}

		return ca;
	}


	// Second decoding step: XOR with a key that repeats every five characters.
	private static String decodeString(char ca[]) {
		for (int i = 0; i < ca.length; i++) {
			ca[i] ^= i % 5 == 0 ? 103 : (i % 5 == 1 ? 127 : (i % 5 == 2 ? 49 :
					(i % 5 == 3 ? 96 : 44)));
		}
		return new String(ca).intern();
	}
}
