package com.jp.protection.gui.app.dialogs;

import com.jp.protection.gui.app.MessageBox;
import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;

import dev.gui.pane.BeanListTableEditPane;

import java.awt.Component;
import java.awt.Dimension;
import java.util.prefs.Preferences;

import javax.swing.table.AbstractTableModel;

/**
 * Lists the licence aliases of the products storage with the licence each
 * issues: new, edit (in the licence alias dialog), delete. The changes go
 * straight into the storage.
 */
public class LicenseAliasesDialog extends BeanListDialog {

	static final long serialVersionUID = 8251127346079930417L;

	protected ProductsStorage fProductsStorage;
	/** The product a new alias issues licences for, or null for the first one. */
	protected Product fProduct;
	protected Preferences fPreferences;

	AliasesTableEditPane pnlAliases = new AliasesTableEditPane();

	public LicenseAliasesDialog(Component parent, ProductsStorage storage, Product product, Preferences preferences) {
		super(parent);
		fProductsStorage = storage;
		fProduct = product;
		fPreferences = preferences;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		pnlAliases.setTableModel(new AliasesTableModel());
		pnlAliases.getTable().getColumnModel().getColumn(3).setPreferredWidth(250);
		initList("Licence Aliases", "dialog.licenseAliases", pnlAliases, new Dimension(650, 250),
				fProductsStorage.getLicenseAliases());
	}

	/** Edits the alias in the licence alias dialog; true if it was changed. */
	protected boolean editAlias(LicenseAlias alias, boolean isNew) {
		return LicenseAliasDialog.editAlias(pnlAliases, fProductsStorage, fProductsStorage.getLicenseAliases(), alias,
				false, isNew, fPreferences);
	}

	/**
	 * The table of the aliases: Add creates an alias whose licence template is
	 * a commercial licence of the product, Edit opens the alias dialog.
	 */
	class AliasesTableEditPane extends BeanListTableEditPane {

		static final long serialVersionUID = -2240736186658591183L;

		@Override
		protected Object createBean() {
			Product product = (fProduct != null) ? fProduct
					: fProductsStorage.getProducts().isEmpty() ? null : (Product) fProductsStorage.getProducts().get(0);
			if (product == null) {
				MessageBox.showError(this, "Add a product first: an alias issues licences of a product.");
				return null;
			}
			LicenseAlias alias = new LicenseAlias();
			alias.setLicense(LicenseFactory.createLicense(product,
					product.getProductEditionsSize() > 0 ? product.getProductEdition(0).getID() : null, 3));
			return editAlias(alias, true) ? alias : null;
		}

		@Override
		protected boolean isValidBean(Object bean) {
			return editAlias((LicenseAlias) bean, false);
		}
	}

	/** Alias, name, group and a summary of the licence of each alias. */
	class AliasesTableModel extends AbstractTableModel {

		static final long serialVersionUID = 1630449337211850766L;

		final String[] columns = { "Alias", "Name", "Group", "Licence" };

		public int getRowCount() {
			return fProductsStorage.getLicenseAliases().size();
		}

		public int getColumnCount() {
			return columns.length;
		}

		public String getColumnName(int column) {
			return columns[column];
		}

		public Object getValueAt(int row, int column) {
			LicenseAlias alias = (LicenseAlias) fProductsStorage.getLicenseAliases().get(row);
			switch (column) {
			case 0:
				return alias.getAlias();
			case 1:
				return alias.getName();
			case 2:
				return alias.getGroup();
			default:
				return LicenseAliasDialog.describeLicense(fProductsStorage, alias.getLicense());
			}
		}
	}
}
