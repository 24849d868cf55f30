package com.jp.protection.gui.dialogs;

import com.talrito.BasicInfoDialog;
import com.talrito.DialogModel;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseManager;
import com.jp.protection.pub.ProductInfo;

import dev.gui.DialogSupport;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A dialog that shows product information. An instance of ProductInfoDialog
 * holds an instance of ProductInfo and reflects its values. Changes of the
 * properties of the ProductInfo instance are applied through
 * propertyChange().
 */
public class ProductInfoDialog extends BasicInfoDialog implements PropertyChangeListener {

	/**
	 * Resource bundle of this dialog.
	 */
	static ResourceBundle bundle;

	/**
	 * Caches the Format object for formatting purposes of a date value.
	 */
	protected static final DateFormat dateFormat;
	protected static final MessageFormat titleFormat;
	protected static final MessageFormat messageFormat;

	private static final String[] strings = {
			"note",
			"messageTemplate",
			"hint",
			"subtitle",
			"footer",
			"caption",
			"UTF-8",
			"format.title",
			"format.message" };

	static {
		bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.resources.ProductInfoDialog");
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
		titleFormat = new MessageFormat(
				ProductInfoDialog.bundle
						.getString(ProductInfoDialog.strings[7]));
		messageFormat = new MessageFormat(
				ProductInfoDialog.bundle
						.getString(ProductInfoDialog.strings[8]));
	}

	/**
	 * Constructor
	 */
	public ProductInfoDialog() {
		this((Component) null);
	}

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            The owner component
	 */
	public ProductInfoDialog(Component owner) {
		super(owner);
		DialogSupport.install(this);
	}

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            The owner frame
	 */
	public ProductInfoDialog(Frame owner) {
		super(owner);
		DialogSupport.install(this);
	}

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            The owner dialog
	 */
	public ProductInfoDialog(Dialog owner) {
		super(owner);
		DialogSupport.install(this);
	}

	public static void showLicense(ProductInfoDialog dlg, LicenseManager m) {
		License lic = m.getLicense();
		runDialog(dlg, lic == null ? null : new LicenseModel(lic, m));
	}

	public static void showLicenseDialog(Component owner, LicenseManager m) {
		showLicense(new ProductInfoDialog(), m);
	}

	/**
	 * The product info of this instance.
	 */
	protected ProductInfo productInfo;

	/**
	 * Gets the ProductInfo instance whose attribute values are shown by this
	 * ProductInfoDialog.
	 * 
	 * @return The product info instance
	 */
	public ProductInfo getProductInfo() {
		return productInfo;
	}

	/**
	 * Sets the productInfo instance.
	 * 
	 * @param value
	 *            The new product info instance
	 */
	public void setProductInfo(ProductInfo value) {
		if (productInfo != null)
			productInfo.removePropertyChangeListener(this);

		productInfo = value;

		if (productInfo != null) {
			productInfo.addPropertyChangeListener(this);

			// Refresh the controls.
			setLabel(productInfo.getLabel());
			setNote(productInfo.getNote());
			setCaption(productInfo.getCaption());
			setHint(productInfo.getHint());
			setSubtitle(productInfo.getSubtitle());
			setFooter(productInfo.getFooter());
			setMessageTemplate(productInfo.getMessageTemplate());
			setMessage(productInfo.getMessage());
		}
	}

	protected void setMessageTemplate(String value) {
		DialogModel model = infoPanel.getModel();
		String s = "";
		if (model != null && value != null) {
			try {
				s = URLEncoder.encode(model.getSecondaryText(),
						ProductInfoDialog.strings[6]);
			} catch (UnsupportedEncodingException e) {
				// the template is then filled with an empty string
			}
			setDetail(new MessageFormat(value).format(new Object[] { s }));
		} else
			setDetail(value);
	}

	@Override
	public void setModel(DialogModel value) {
		super.setModel(value);

		if (productInfo != null)
			setMessageTemplate(productInfo.getMessageTemplate());
	}

	/**
	 * Filters the event from the underlying ProductInfo instance. This method
	 * is called when the value of an ProductInfo property changes.
	 * 
	 * @param e
	 *            The event object
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if ((e.getSource() instanceof ProductInfo)) {
			String prop = e.getPropertyName();

			if (prop.equals(ProductInfoDialog.strings[0]))
				setNote((String) e.getNewValue());

			else if (prop.equals(ProductInfoDialog.strings[5]))
				setCaption((String) e.getNewValue());

			else if (prop.equals(ProductInfoDialog.strings[2]))
				setHint((String) e.getNewValue());

			else if (prop.equals(ProductInfoDialog.strings[3]))
				setSubtitle((String) e.getNewValue());

			else if (prop.equals(ProductInfoDialog.strings[4]))
				setFooter((String) e.getNewValue());

			else if (prop.equals(ProductInfoDialog.strings[1]))
				setMessageTemplate((String) e.getNewValue());
		}
	}

	/**
	 * Converts a given license to a string.
	 * 
	 * @param l
	 *            The license to format
	 * @return The label string
	 */
	public static String formatLicense(License l, LicenseManager m) {
		return m.getLicenseLabel(l);
	}

	// Strings of at most one character get their first character XOR-ed.
	private static char[] xorChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2)
				return chars;
		} while (length == 0);
		chars[0] ^= 0x34;
		return chars;
	}

	// Restores a string constant by XOR-ing each character with a rotating key.
	private static String decodeString(char[] chars) {
		int length = chars.length;
		int x = 0;
		do {
			chars[x] ^= ((x % 5 == 0) ? 0x67
					: (x % 5 == 1) ? 0x12 : (x % 5 == 2) ? 0x5e
							: (x % 5 == 3) ? 0x71 : 0x34);
			x++;
		} while (x < length);

		return new String(chars).intern();
	}

}
