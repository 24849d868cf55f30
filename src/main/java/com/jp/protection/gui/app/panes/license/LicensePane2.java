package com.jp.protection.gui.app.panes.license;

import com.jp.comp.calendar.DateField;
import com.jp.comp.pane.CustomerPane;
import com.jp.protection.LicenseSerializer;
import com.jp.protection.gui.app.dialogs.LicenseDialog;
import com.jp.protection.gui.app.panes.FeatureTablePane;
import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import dev.Customer;
import dev.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

/**
 * The licence editor: product, edition and version, number, copies and
 * licensing model, the licence type (evaluation, extended evaluation,
 * commercial), the expiry date with its grace period, the usage limit with
 * its extra uses, the activation (none, key from the licence number, hashed
 * key) with its grace period, and in tabs the features, the custom
 * properties, the customer the licence is issued to and the licence
 * agreement. Any change marks the licence as modified.
 */
public class LicensePane2 extends JPanel
{
	static final long serialVersionUID = -1774406520432958127L;

	/** Edits a licence that is saved to a licence file. */
	public static final int MODE_LICENSE = 1;
	/** Edits the licence template of an alias. */
	public static final int MODE_TEMPLATE = 2;

	/** Licence property that asks the licensing wizards for the user's details. */
	public static final String PROVIDE_USER_INFO_PROPERTY = "provideUserInfo";

	/** Colour of the borders of the option groups. */
	public static Color borderColor = new Color(226, 231, 241);

	protected List fProducts = new ArrayList();
	protected boolean fModified;
	protected boolean fLoading;

	JTabbedPane tabbedPane = new JTabbedPane();
	JPanel pnlGeneral = new JPanel();
	JLabel lblProduct = new JLabel();
	JComboBox cbxProduct = new JComboBox();
	JLabel lblProductEdition = new JLabel();
	JComboBox cbxProductEdition = new JComboBox();
	JLabel lblVersion = new JLabel();
	JSpinner spnMajorVersion = new JSpinner(new SpinnerNumberModel(1, 0, 9999, 1));
	JSpinner spnMinorVersion = new JSpinner(new SpinnerNumberModel(0, 0, 9999, 1));
	JLabel lblLicenseNumber = new JLabel();
	JTextField edtLicenseNumber = new JTextField();
	JLabel lblNumberCopies = new JLabel();
	JSpinner spnNumberCopies = new JSpinner(new SpinnerNumberModel(1, 1, 999999, 1));
	JLabel lblUserLicensingModel = new JLabel();
	JComboBox cbxUserLicensingModel = new JComboBox();

	TransparentBorderPanel pnlType = new TransparentBorderPanel();
	ButtonGroup grpType = new ButtonGroup();
	JRadioButton rbtnEvaluation = new JRadioButton();
	JRadioButton rbtnExtEvaluation = new JRadioButton();
	JRadioButton rbtnCommercial = new JRadioButton();

	TransparentBorderPanel pnlLimits = new TransparentBorderPanel();
	JCheckBox chkExpirationDate = new JCheckBox();
	DateField dfExpirationDate = new DateField();
	JCheckBox chkGracePeriod = new JCheckBox();
	JSpinner spnGracePeriod = new JSpinner(new SpinnerNumberModel(7, 0, 9999, 1));
	JCheckBox chkUsageCount = new JCheckBox();
	JSpinner spnUsageCount = new JSpinner(new SpinnerNumberModel(10, 1, 999999, 1));
	JCheckBox chkUsageGracePeriod = new JCheckBox();
	JSpinner spnUsageGracePeriod = new JSpinner(new SpinnerNumberModel(3, 0, 999999, 1));

	TransparentBorderPanel pnlActivation = new TransparentBorderPanel();
	ButtonGroup grpActivation = new ButtonGroup();
	JRadioButton rbtnActivationNone = new JRadioButton();
	JRadioButton rbtnActivationKey = new JRadioButton();
	JRadioButton rbtnActivationHashedKey = new JRadioButton();
	JCheckBox chkActivationGracePeriod = new JCheckBox();
	JSpinner spnActivationGracePeriod = new JSpinner(new SpinnerNumberModel(7, 0, 9999, 1));

	JCheckBox chkProvideUserInfo = new JCheckBox();

	FeatureTablePane pnlFeatures = new FeatureTablePane();
	LicensePane_Properties pnlProperties = new LicensePane_Properties(this);
	CustomerPane pnlLicenseCustomer = new CustomerPane();
	LicensePane_LicenseAgreement pnlAgreement = new LicensePane_LicenseAgreement(this);

	public LicensePane2()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		lblProduct.setText("Product:");
		lblProduct.setDisplayedMnemonic('P');
		lblProduct.setLabelFor(cbxProduct);
		cbxProduct.addActionListener(new ProductComboListener(this));
		lblProductEdition.setText("Edition:");
		lblProductEdition.setDisplayedMnemonic('D');
		lblProductEdition.setLabelFor(cbxProductEdition);
		cbxProductEdition.addActionListener(new ProductEditionComboListener(this));
		lblVersion.setText("Version (major, minor):");
		spnMajorVersion.addChangeListener(new ModifiedChangeListener(this));
		spnMinorVersion.addChangeListener(new ModifiedChangeListener(this));
		lblLicenseNumber.setText("Licence number:");
		lblLicenseNumber.setDisplayedMnemonic('N');
		lblLicenseNumber.setLabelFor(edtLicenseNumber);
		edtLicenseNumber.getDocument().addDocumentListener(new DocumentChangeListener(this));
		lblNumberCopies.setText("Copies:");
		lblNumberCopies.setLabelFor(spnNumberCopies);
		spnNumberCopies.addChangeListener(new ModifiedChangeListener(this));
		lblUserLicensingModel.setText("Licensing model:");
		lblUserLicensingModel.setLabelFor(cbxUserLicensingModel);
		for (int i = 0; i < 6; i++)
			cbxUserLicensingModel.addItem(LicenseImpl.getUserLicensingModelName(i));
		cbxUserLicensingModel.addActionListener(new ModifiedActionListener(this));

		rbtnEvaluation.setText("Evaluation");
		rbtnEvaluation.setMnemonic('E');
		rbtnEvaluation.addActionListener(new EvaluationRadioListener(this));
		rbtnExtEvaluation.setText("Extended evaluation");
		rbtnExtEvaluation.setMnemonic('X');
		rbtnExtEvaluation.addActionListener(new ExtEvaluationRadioListener(this));
		rbtnCommercial.setText("Commercial");
		rbtnCommercial.setMnemonic('C');
		rbtnCommercial.addActionListener(new CommercialRadioListener(this));
		grpType.add(rbtnEvaluation);
		grpType.add(rbtnExtEvaluation);
		grpType.add(rbtnCommercial);
		pnlType.setLayout(new GridBagLayout());
		pnlType.add(new JLabel("Licence type:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlType.add(rbtnEvaluation, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		pnlType.add(rbtnExtEvaluation, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		pnlType.add(rbtnCommercial, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

		chkExpirationDate.setText("Expires on:");
		chkExpirationDate.setMnemonic('O');
		chkExpirationDate.addActionListener(new ExpirationDateListener(this));
		dfExpirationDate.getDateDocument().addDocumentListener(new DocumentChangeListener(this));
		chkGracePeriod.setText("Grace period (days):");
		chkGracePeriod.setMnemonic('G');
		chkGracePeriod.addActionListener(new GracePeriodListener(this));
		spnGracePeriod.addChangeListener(new ModifiedChangeListener(this));
		chkUsageCount.setText("Limited to uses:");
		chkUsageCount.setMnemonic('U');
		chkUsageCount.addActionListener(new UsageCountListener(this));
		spnUsageCount.addChangeListener(new ModifiedChangeListener(this));
		chkUsageGracePeriod.setText("Extra uses:");
		chkUsageGracePeriod.setMnemonic('A');
		chkUsageGracePeriod.addActionListener(new UsageGracePeriodListener(this));
		spnUsageGracePeriod.addChangeListener(new ModifiedChangeListener(this));
		pnlLimits.setLayout(new GridBagLayout());
		pnlLimits.add(chkExpirationDate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlLimits.add(dfExpirationDate, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 60, 0));
		pnlLimits.add(chkGracePeriod, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		pnlLimits.add(spnGracePeriod, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 20, 0));
		pnlLimits.add(chkUsageCount, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		pnlLimits.add(spnUsageCount, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
		pnlLimits.add(chkUsageGracePeriod, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		pnlLimits.add(spnUsageGracePeriod, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));

		rbtnActivationNone.setText("No activation");
		rbtnActivationNone.addActionListener(new ActivationNoneListener(this));
		rbtnActivationKey.setText("Activation key");
		rbtnActivationKey.addActionListener(new ActivationKeyListener(this));
		rbtnActivationHashedKey.setText("Hashed activation key");
		rbtnActivationHashedKey.addActionListener(new ActivationHashedKeyListener(this));
		grpActivation.add(rbtnActivationNone);
		grpActivation.add(rbtnActivationKey);
		grpActivation.add(rbtnActivationHashedKey);
		chkActivationGracePeriod.setText("Activation grace period (days):");
		chkActivationGracePeriod.addActionListener(new ActivationGracePeriodListener(this));
		spnActivationGracePeriod.addChangeListener(new ModifiedChangeListener(this));
		pnlActivation.setLayout(new GridBagLayout());
		pnlActivation.add(rbtnActivationNone, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlActivation.add(rbtnActivationKey, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		pnlActivation.add(rbtnActivationHashedKey, new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		pnlActivation.add(chkActivationGracePeriod, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		pnlActivation.add(spnActivationGracePeriod, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));

		chkProvideUserInfo.setText("The licence names its user (Customer tab)");
		chkProvideUserInfo.setMnemonic('M');
		chkProvideUserInfo.addActionListener(new ProvideUserInfoListener(this));
		pnlLicenseCustomer.setRequired(false);
		pnlLicenseCustomer.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		pnlGeneral.setLayout(new GridBagLayout());
		pnlGeneral.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		addRow(0, lblProduct, cbxProduct);
		addRow(1, lblProductEdition, cbxProductEdition);
		pnlGeneral.add(lblVersion, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		pnlGeneral.add(spnMajorVersion, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
		pnlGeneral.add(spnMinorVersion, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
		addRow(3, lblLicenseNumber, edtLicenseNumber);
		pnlGeneral.add(lblNumberCopies, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		pnlGeneral.add(spnNumberCopies, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
		addRow(5, lblUserLicensingModel, cbxUserLicensingModel);
		pnlGeneral.add(pnlType, new GridBagConstraints(0, 6, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		pnlGeneral.add(pnlLimits, new GridBagConstraints(0, 7, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		pnlGeneral.add(pnlActivation, new GridBagConstraints(0, 8, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		pnlGeneral.add(chkProvideUserInfo, new GridBagConstraints(0, 9, 3, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		tabbedPane.add(pnlGeneral, "Licence");
		tabbedPane.add(pnlFeatures, "Features");
		tabbedPane.add(pnlProperties, "Properties");
		tabbedPane.add(pnlLicenseCustomer, "Customer");
		tabbedPane.add(pnlAgreement, "Agreement");
		tabbedPane.addChangeListener(new TabChangeListener(this));
		this.setLayout(new BorderLayout());
		this.add(tabbedPane, BorderLayout.CENTER);
	}

	private void addRow(int row, JLabel label, JComponent field)
	{
		pnlGeneral.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		pnlGeneral.add(field, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	}

	/**
	 * Shows the licence editor for the licence in a modal dialog and, when it
	 * is confirmed, stores the changes in the licence.
	 *
	 * @param products the products a licence can be issued for
	 * @param readOnly shows the licence without a way to change it
	 * @param mode {@link #MODE_LICENSE}: Save writes the licence to a licence
	 *          file; {@link #MODE_TEMPLATE}: OK keeps the changes
	 * @param isNew whether the licence is a new one
	 * @return true if the licence was changed
	 */
	public static boolean editLicense(Component parent, List products, License license, boolean readOnly, int mode, boolean isNew, Preferences preferences)
	{
		if (license == null)
			return false;
		LicenseDialog dialog = LicenseDialog.createDialog(parent);
		try
		{
			dialog.setPreferences(preferences);
			return dialog.editLicense(products, license, readOnly, mode, isNew);
		}
		finally
		{
			dialog.dispose();
		}
	}

	/** Sets the products the licence can be issued for. */
	public void setProducts(List products)
	{
		fLoading = true;
		try
		{
			fProducts = products;
			cbxProduct.removeAllItems();
			for (Iterator i = products.iterator(); i.hasNext();)
				cbxProduct.addItem(i.next());
		}
		finally
		{
			fLoading = false;
		}
	}

	public Product getSelectedProduct()
	{
		return (Product) cbxProduct.getSelectedItem();
	}

	public ProductEdition getSelectedProductEdition()
	{
		return (ProductEdition) cbxProductEdition.getSelectedItem();
	}

	protected void fillEditions(Product product, String editionID)
	{
		cbxProductEdition.removeAllItems();
		if (product != null)
		{
			for (Iterator i = product.getProductEditions().iterator(); i.hasNext();)
				cbxProductEdition.addItem(i.next());
			cbxProductEdition.setSelectedItem(editionID != null ? product.getProductEdition(editionID) : null);
		}
	}

	/** Returns the selected licence type: 1 evaluation, 2 extended evaluation, 3 commercial. */
	public int getLicenseType()
	{
		if (rbtnEvaluation.isSelected())
			return 1;
		return rbtnExtEvaluation.isSelected() ? 2 : 3;
	}

	public boolean isModified()
	{
		return fModified || pnlLicenseCustomer.getModified();
	}

	public void setModified(boolean modified)
	{
		if (!fLoading)
			fModified = modified;
	}

	/** Shows the licence in the editor. */
	public void loadLicense(License license)
	{
		fLoading = true;
		try
		{
			Product product = LicenseDialog.getProduct(fProducts, license.getProduct());
			cbxProduct.setSelectedItem(product);
			fillEditions(product, license.getProductEdition());
			spnMajorVersion.setValue(new Integer(license.getProductMajorVersion()));
			spnMinorVersion.setValue(new Integer(license.getProductMinorVersion()));
			edtLicenseNumber.setText(license.getLicenseNumber());
			spnNumberCopies.setValue(new Integer(Math.max(1, license.getNumberCopies())));
			cbxUserLicensingModel.setSelectedIndex(license.getUserLicensingModel());
			rbtnEvaluation.setSelected(license.getLicenseType() == 1);
			rbtnExtEvaluation.setSelected(license.getLicenseType() == 2);
			rbtnCommercial.setSelected(license.getLicenseType() == 3);

			Date expireDate = license.getLicenseExpireDate();
			chkExpirationDate.setSelected(expireDate != null);
			dfExpirationDate.setDate(expireDate != null ? expireDate : new Date());
			chkGracePeriod.setSelected(license.getGracePeriod() != -1);
			if (license.getGracePeriod() != -1)
				spnGracePeriod.setValue(new Integer(license.getGracePeriod()));
			chkUsageCount.setSelected(license.getUsageLimit() != -1);
			if (license.getUsageLimit() != -1)
				spnUsageCount.setValue(new Integer(license.getUsageLimit()));
			String usageGrace = license.getProperty(LicenseImpl.USAGE_GRACE_PERIOD_PROPERTY, null);
			chkUsageGracePeriod.setSelected(!StringUtil.isBlank(usageGrace));
			if (!StringUtil.isBlank(usageGrace))
				spnUsageGracePeriod.setValue(Integer.valueOf(usageGrace.trim()));

			int options = license.getLicenseOptions();
			rbtnActivationKey.setSelected((options & 1) != 0);
			rbtnActivationHashedKey.setSelected((options & 1) == 0 && (options & 2) != 0);
			rbtnActivationNone.setSelected((options & 3) == 0);
			chkActivationGracePeriod.setSelected(license.getActivationGracePeriod() != -1);
			if (license.getActivationGracePeriod() != -1)
				spnActivationGracePeriod.setValue(new Integer(license.getActivationGracePeriod()));

			chkProvideUserInfo.setSelected(!StringUtil.isBlank(license.getProperty(PROVIDE_USER_INFO_PROPERTY, null)));
			Customer customer = new Customer();
			LicenseSerializer.readCustomer(license, customer);
			pnlLicenseCustomer.loadCustomer(customer);

			Map properties = new HashMap();
			for (Iterator i = license.getPropertyNames().iterator(); i.hasNext();)
			{
				String name = (String) i.next();
				properties.put(name, license.getProperty(name, ""));
			}
			pnlProperties.setProduct(product);
			pnlProperties.loadProperties(properties);
			pnlFeatures.showLicense(license);
			pnlAgreement.loadLicense(license);
		}
		finally
		{
			fLoading = false;
		}
		updateControls();
		fModified = false;
		pnlLicenseCustomer.setModified(false);
	}

	/**
	 * Stores the editor's values in the licence. Licence options and
	 * reserved properties the editor does not show are kept.
	 */
	public void saveLicense(LicenseImpl license)
	{
		Product product = getSelectedProduct();
		ProductEdition edition = getSelectedProductEdition();
		license.setProduct(product != null ? product.getID() : null);
		license.setProductEdition(edition != null ? edition.getID() : null);
		license.setProductMajorVersion(((Number) spnMajorVersion.getValue()).intValue());
		license.setProductMinorVersion(((Number) spnMinorVersion.getValue()).intValue());
		license.setLicenseNumber(StringUtil.isBlank(edtLicenseNumber.getText()) ? null : edtLicenseNumber.getText().trim());
		license.setNumberCopies(((Number) spnNumberCopies.getValue()).intValue());
		license.setUserLicensingModel(cbxUserLicensingModel.getSelectedIndex());
		license.setLicenseType(getLicenseType());
		dfExpirationDate.commitDate();
		license.setLicenseExpireDate(chkExpirationDate.isSelected() ? dfExpirationDate.getDate() : null);
		license.setGracePeriod(chkExpirationDate.isSelected() && chkGracePeriod.isSelected()
			? ((Number) spnGracePeriod.getValue()).intValue() : -1);
		int options = license.getLicenseOptions() & ~3;
		if (rbtnActivationKey.isSelected())
			options |= 1;
		else if (rbtnActivationHashedKey.isSelected())
			options |= 2;
		license.setLicenseOptions(options);

		Map properties = license.getPropertyMap();
		for (Iterator i = properties.keySet().iterator(); i.hasNext();)
		{
			if (!LicenseSerializer.isReservedName((String) i.next()))
				i.remove();
		}
		pnlProperties.saveProperties(properties);
		putOrRemove(properties, LicenseImpl.USAGE_LIMIT_PROPERTY, chkUsageCount.isSelected(), spnUsageCount);
		putOrRemove(properties, LicenseImpl.USAGE_GRACE_PERIOD_PROPERTY,
			chkUsageCount.isSelected() && chkUsageGracePeriod.isSelected(), spnUsageGracePeriod);
		putOrRemove(properties, LicenseImpl.ACTIVATION_GRACE_PERIOD_PROPERTY,
			!rbtnActivationNone.isSelected() && chkActivationGracePeriod.isSelected(), spnActivationGracePeriod);
		if (chkProvideUserInfo.isSelected())
			properties.put(PROVIDE_USER_INFO_PROPERTY, "true");
		else
			properties.remove(PROVIDE_USER_INFO_PROPERTY);
		Customer customer = new Customer();
		if (chkProvideUserInfo.isSelected())
			pnlLicenseCustomer.storeCustomer(customer);
		LicenseSerializer.writeCustomer(license, customer);

		license.getFeatureMap().clear();
		pnlFeatures.applyFeatures(license);
		pnlAgreement.saveLicense(license);
	}

	private static void putOrRemove(Map properties, String name, boolean put, JSpinner value)
	{
		if (put)
			properties.put(name, String.valueOf(value.getValue()));
		else
			properties.remove(name);
	}

	/**
	 * Shows the features and adds the custom properties a licence of the
	 * selected product and edition starts with.
	 */
	protected void applyProductDefaults()
	{
		Product product = getSelectedProduct();
		if (product == null)
			return;
		ProductEdition edition = getSelectedProductEdition();
		LicenseImpl template = LicenseFactory.createLicense(product, edition != null ? edition.getID() : null, getLicenseType());
		pnlFeatures.showLicense(template);
		Map properties = new HashMap(template.getPropertyMap());
		pnlProperties.saveProperties(properties);
		pnlProperties.setProduct(product);
		pnlProperties.loadProperties(properties);
	}

	protected void updateControls()
	{
		boolean expires = chkExpirationDate.isSelected();
		dfExpirationDate.setEnabled(expires);
		dfExpirationDate.getEditor().setEnabled(expires);
		chkGracePeriod.setEnabled(expires);
		spnGracePeriod.setEnabled(expires && chkGracePeriod.isSelected());
		boolean limited = chkUsageCount.isSelected();
		spnUsageCount.setEnabled(limited);
		chkUsageGracePeriod.setEnabled(limited);
		spnUsageGracePeriod.setEnabled(limited && chkUsageGracePeriod.isSelected());
		boolean activation = !rbtnActivationNone.isSelected();
		chkActivationGracePeriod.setEnabled(activation);
		spnActivationGracePeriod.setEnabled(activation && chkActivationGracePeriod.isSelected());
		tabbedPane.setEnabledAt(tabbedPane.indexOfComponent(pnlLicenseCustomer), chkProvideUserInfo.isSelected());
	}

	void cbxProduct_actionPerformed(ActionEvent e)
	{
		if (fLoading)
			return;
		Product product = getSelectedProduct();
		fLoading = true;
		try
		{
			fillEditions(product, product != null && product.getProductEditionsSize() > 0 ? product.getProductEdition(0).getID() : null);
			if (product != null)
			{
				spnMajorVersion.setValue(new Integer(product.getMajorVersion()));
				spnMinorVersion.setValue(new Integer(product.getMinorVersion()));
			}
		}
		finally
		{
			fLoading = false;
		}
		applyProductDefaults();
		setModified(true);
	}

	void cbxProductEdition_actionPerformed(ActionEvent e)
	{
		if (fLoading)
			return;
		applyProductDefaults();
		setModified(true);
	}

	void rbtnEvaluation_actionPerformed(ActionEvent e)
	{
		updateControls();
		setModified(true);
	}

	void rbtnExtEvaluation_actionPerformed(ActionEvent e)
	{
		updateControls();
		setModified(true);
	}

	void rbtnCommercial_actionPerformed(ActionEvent e)
	{
		updateControls();
		setModified(true);
	}

	void rbtnActivation_actionPerformed(ActionEvent e)
	{
		updateControls();
		setModified(true);
	}

	void chkActivationGracePeriod_actionPerformed(ActionEvent e)
	{
		updateControls();
		setModified(true);
	}

	void chkExpirationDate_actionPerformed(ActionEvent e)
	{
		if (dfExpirationDate.getDate() == null)
			dfExpirationDate.setDate(new Date());
		updateControls();
		setModified(true);
	}

	void chkGracePeriod_actionPerformed(ActionEvent e)
	{
		updateControls();
		setModified(true);
	}

	void chkUsageCount_actionPerformed(ActionEvent e)
	{
		updateControls();
		setModified(true);
	}

	void chkUsageGracePeriod_actionPerformed(ActionEvent e)
	{
		updateControls();
		setModified(true);
	}

	void chkProvideUserInfo_actionPerformed(ActionEvent e)
	{
		updateControls();
		setModified(true);
	}

	/** Refreshes the customer panel when its tab is shown. */
	void handleStateChanged(ChangeEvent e)
	{
		if (tabbedPane.getSelectedComponent() == pnlLicenseCustomer)
			SwingUtilities.invokeLater(new CustomerPanelRefresher(this));
	}
}
