/*
 * Shows a wizard step for offline activation. It displays an HTML message with the license number
 * and key, plus a link the user can follow to send them to the vendor. A Copy button puts both
 * values on the system clipboard as plain text. The static block builds four MessageFormats from
 * fixed HTML fragments and localized bundle text. buildMessage hands the header, the inherited
 * linkFormat and the footer to the superclass's formatMessage, which calls the append hooks below.
 * License data is read each time from the LicenseProtector of the owning LicenseActivationWizard.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;
import com.jp.protection.pub.pro.LicenseProtector;
import com.jp.protection.pub.ProductInfo.ProductInfoLink;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class OfflineActivationWizardPane extends OfflineLicensingWizardPane
		implements ActionListener {

	/**
	 * Lookup table by index mixing bundle keys, plain-text labels, HTML fragments and
	 * MessageFormat patterns.
	 */
	private static final String s[];

	static ResourceBundle rb;
	JButton btnCopy = new JButton();

	public static final String paneName;

	static final long serialVersionUID = 3658654873837364551L;

	/**
	 * In mailFormat, argument {3} goes into both the mail subject and the body and {4} into the
	 * body only; webFormat builds a plain anchor from {0} to {2}.
	 */
	protected static final MessageFormat mailFormat;
	protected static final MessageFormat webFormat;
	protected static final MessageFormat headerFormat;
	protected static final MessageFormat footerFormat;

	static {
		String[] strings = new String[29];
		paneName = "offlineActivation";
		strings[0] = "copy";
		strings[1] = "copy.tooltip";
		strings[2] = "mailto:";
		strings[3] = "link.mail";
		strings[4] = "link.web";
		strings[5] = "title";
		strings[6] = "wizard.offlineActivation";
		strings[7] = "HelpID";
		strings[8] = "description";
		strings[9] = "License key: ";
		strings[10] = "License number: ";
		strings[11] = "activation";
		strings[12] = "mail";
		strings[13] = "</html>";
		strings[14] = "<b>";
		strings[15] = "<b>";
		strings[16] = "header";
		strings[17] = "<br>";
		strings[18] = "label.key";
		strings[19] = "{0}<a href=\"{1}\">{2}</a><br>";
		strings[20] = "<br><br>";
		strings[21] = "<br>";
		strings[22] = "label.number";
		strings[23] = "</body>";
		strings[24] = "</b> {1}<br><br>";
		strings[25] = "<html><body>";
		strings[26] = "footer";
		strings[27] = "{0}<a href=\"{1}?subject=Activation%20{3}&body=License%20number:%20{3}%0ALicense%20key:%20{4}\">{2}</a><br>";
		strings[28] = "</b> {0}<br>";
		s = strings;
		rb = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.OfflineActivationWizardPane");
		mailFormat = new MessageFormat(s[27]);
		webFormat = new MessageFormat(s[19]);
		// The header opens html and body, adds the localized header and two breaks, then a bold
		// number label followed by {0} and a bold key label followed by {1}, so arguments must be
		// passed as number first and key second.
		headerFormat = new MessageFormat(
				s[25] + rb.getString(s[16]) + s[20] + s[15]
						+ rb.getString(s[22]) + s[28] + s[14]
						+ rb.getString(s[18]) + s[24]);
		// The footer puts a break and the localized footer text before closing the body and html
		// tags.
		footerFormat = new MessageFormat(
				s[21] + rb.getString(s[26]) + s[17] + s[23] + s[13]);
	}

	public OfflineActivationWizardPane() {
		setName(paneName);
		setHeaderName(rb.getString(s[5]));
		setHeaderDescription(rb.getString(s[8]));

		putClientProperty(s[7], s[6]);

		try {
			initComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String buildMessage() {
		return formatMessage(headerFormat, linkFormat, footerFormat);
	}

	@Override
	protected void appendHeader(MessageFormat mf, StringBuffer sb) {
		// The cast throws ClassCastException if this pane is hosted by a wizard of another type.
		LicenseProtector host = ((LicenseActivationWizard) getWizardDialog())
				.getLicenseHost();
		// The order must match headerFormat: {0} is the license number and {1} the license key.
		mf.format(new Object[] { host.getLicense().getLicenseNumber(),
				host.getLicenseKey() }, sb, new FieldPosition(0));
	}

	@Override
	protected void appendCustomHeader(StringBuffer sb) {
	}

	@Override
	protected void appendCustomBody(StringBuffer sb) {
		// The "activation" link is preferred. If it is missing or has no URL, the "mail" link is
		// used here instead, with its URL passed through stripSuffix. If the activation link is
		// present, the body adds nothing and appendCustomFooter shows that link, so the message
		// carries one of the two links.
		ProductInfoLink linkInfo = fProductInfo.getLink(s[11]);
		if (linkInfo == null || linkInfo.getUrl() == null) {
			linkInfo = fProductInfo.getLink(s[12]);
			ProductInfoLink replacementLinkInfo = new ProductInfoLink(linkInfo
					.getKey(),
					linkInfo.getCaption(),
					stripSuffix(linkInfo.getUrl()),
					linkInfo.getDescription());
			appendLink(sb, replacementLinkInfo);
		}
	}

	/**
	 * Left empty so the superclass adds no default mail or web link; links come only from the body
	 * and footer hooks.
	 */
	@Override
	protected void appendMailLink(StringBuffer sb) {
	}

	@Override
	protected void appendWebLink(StringBuffer sb) {
	}

	@Override
	protected void appendCustomFooter(StringBuffer sb) {
		ProductInfoLink linkInfo = fProductInfo.getLink(s[11]);
		appendLink(sb, linkInfo);
	}

	protected void appendLink(StringBuffer sb, ProductInfoLink linkInfo) {
		if (linkInfo != null && linkInfo.getUrl() != null) {
			LicenseProtector host = ((LicenseActivationWizard) getWizardDialog())
					.getLicenseHost();

			// A URL starting with "mailto:", in any letter case, uses mailFormat and the
			// "link.mail" label; any other URL uses webFormat and "link.web".
			boolean mail = linkInfo.getUrl().toLowerCase()
					.startsWith(s[2]);

			MessageFormat mf = (mail ? mailFormat : webFormat);
			String label = (rb.getString(mail ? s[3]
					: s[4])
					+ " ");

			// The license number and key are passed as extra arguments for formatLink, which is
			// inherited.
			formatLink(mf, sb, label, linkInfo,
					new Object[] { host.getLicense().getLicenseNumber(), host.getLicenseKey() });
		}
	}

	private void initComponents() throws Exception {
		btnCopy.setToolTipText(rb.getString(s[1]));

		btnCopy.setText(rb.getString(s[0]));
		btnCopy.addActionListener(this);

		// Index 0 puts the button first in the child order; it sits at column 1, row 1, anchored
		// to the first-line end.
		add(btnCopy, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(
						15, 0, 0, 0), 0, 0), 0);
	}

	void btnCopy_actionPerformed() {

		LicenseProtector host = ((LicenseActivationWizard) getWizardDialog())
				.getLicenseHost();

		// This local shadows the static table, hence the qualified references below; the result
		// reads "License number: N", a newline, then "License key: K".
		String s = "";
		s += ((OfflineActivationWizardPane.s[10]) + host.getLicense()
				.getLicenseNumber() + "\n");
		s += ((OfflineActivationWizardPane.s[9]) + host.getLicenseKey());

		Toolkit tk = Toolkit.getDefaultToolkit();
		Clipboard cb = tk.getSystemClipboard();
		// A null owner means no callback when other content later replaces the clipboard.
		cb.setContents(new StringSelection(s), null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the copy button is handled; other event sources are ignored.
		if (e.getSource() == btnCopy) {
			btnCopy_actionPerformed();
		}
	}

	// First decoding step: a one-character string gets its character masked.
	private static char[] toArray(String s) {
		char[] c = s.toCharArray();
		if (c.length < 2) {
			c[0] ^= 0x39;
		}
		return c;
	}

	// Second decoding step: every character is XORed with a five-value key cycle.
	private static String parse(char[] c) {
		int i = 0;
		do {
			switch (i % 5) {
			case 0:
				c[i] ^= 99;
				break;
			case 1:
				c[i] ^= 10;
				break;
			case 2:
				c[i] ^= 71;
				break;
			case 3:
				c[i] ^= 73;
				break;
			default:
				c[i] ^= 57;
				break;
			}
			i++;
		} while (i < c.length);
		return new String(c).intern();
	}

}
