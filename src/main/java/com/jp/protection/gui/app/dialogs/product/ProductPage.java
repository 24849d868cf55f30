package com.jp.protection.gui.app.dialogs.product;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import dev.gui.DividerLabel;
import dev.gui.dialog.option.OptionDialog;
import dev.gui.dialog.option.OptionDialogPage;
import dev.gui.pane.BeanListTableEditPane;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Page of the product dialog with the identity of the product: ID, name,
 * version, company, copyright, where its licence file is found, its
 * editions and its links, and the key its program decrypts licences and
 * launcher configs with, to be copied into the program's key file.
 */
public class ProductPage extends OptionDialogPage {

    protected Product product;
    protected List editions = new ArrayList();
    protected List links = new ArrayList();

    JLabel lblID = new JLabel();
    JTextField edtID = new JTextField();
    JLabel lblName = new JLabel();
    JTextField edtName = new JTextField();
    JLabel lblVersion = new JLabel();
    JSpinner spnMajorVersion = new JSpinner(new SpinnerNumberModel(1, 0, 9999, 1));
    JSpinner spnMinorVersion = new JSpinner(new SpinnerNumberModel(0, 0, 9999, 1));
    JLabel lblCompany = new JLabel();
    JTextField edtCompany = new JTextField();
    JLabel lblCopyright = new JLabel();
    JTextField edtCopyright = new JTextField();
    DividerLabel dvdLicenseFile = new DividerLabel();
    JLabel lblLicenseFileName = new JLabel();
    JTextField edtLicenseFileName = new JTextField();
    JLabel lblLicenseFolder = new JLabel();
    JTextField edtLicenseFolder = new JTextField();
    JCheckBox chkUserHomeRelative = new JCheckBox();
    DividerLabel dvdEditions = new DividerLabel();
    BeanEditPane pnlEditions = new BeanEditPane(ProductEdition.class, new TableColumnEx[] {
        new TableColumnEx(0, 80, "ID", "ID"), new TableColumnEx(1, 200, "name", "Name") });
    DividerLabel dvdLinks = new DividerLabel();
    BeanEditPane pnlLinks = new BeanEditPane(Product.ProductLink.class, new TableColumnEx[] {
        new TableColumnEx(0, 60, "ID", "ID"), new TableColumnEx(1, 100, "text", "Text"),
        new TableColumnEx(2, 150, "URL", "URL"), new TableColumnEx(3, 100, "tooltip", "Tooltip") });
    DividerLabel dvdDecryptKey = new DividerLabel();
    JTextArea txtDecryptKey = new JTextArea();
    JScrollPane scrDecryptKey = new JScrollPane(txtDecryptKey);

    public ProductPage() {
        try {
            initLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initLayout() throws Exception {
        this.setPreferredSize(new Dimension(500, 600));
        this.setLayout(new GridBagLayout());
        lblID.setText("ID:");
        lblID.setLabelFor(edtID);
        lblName.setText("Name:");
        lblName.setLabelFor(edtName);
        lblVersion.setText("Version (major, minor):");
        lblCompany.setText("Company:");
        lblCompany.setLabelFor(edtCompany);
        lblCopyright.setText("Copyright:");
        lblCopyright.setLabelFor(edtCopyright);
        dvdLicenseFile.setText("Licence file");
        dvdLicenseFile.setStyle(4);
        lblLicenseFileName.setText("File name:");
        lblLicenseFileName.setLabelFor(edtLicenseFileName);
        lblLicenseFolder.setText("Folder:");
        lblLicenseFolder.setLabelFor(edtLicenseFolder);
        chkUserHomeRelative.setText("Folder is relative to the user's home");
        dvdEditions.setText("Editions");
        dvdEditions.setStyle(4);
        dvdLinks.setText("Links");
        dvdLinks.setStyle(4);
        dvdDecryptKey.setText("Decrypt key (the program's key file)");
        dvdDecryptKey.setStyle(4);
        txtDecryptKey.setEditable(false);
        txtDecryptKey.setLineWrap(true);
        txtDecryptKey.setRows(3);
        addRow(0, lblID, edtID);
        addRow(1, lblName, edtName);
        this.add(lblVersion, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(spnMajorVersion, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
        this.add(spnMinorVersion, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
        addRow(3, lblCompany, edtCompany);
        addRow(4, lblCopyright, edtCopyright);
        this.add(dvdLicenseFile, new GridBagConstraints(0, 5, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        addRow(6, lblLicenseFileName, edtLicenseFileName);
        addRow(7, lblLicenseFolder, edtLicenseFolder);
        this.add(chkUserHomeRelative, new GridBagConstraints(1, 8, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(dvdEditions, new GridBagConstraints(0, 9, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        this.add(pnlEditions, new GridBagConstraints(0, 10, 3, 1, 1.0, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        this.add(dvdLinks, new GridBagConstraints(0, 11, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        this.add(pnlLinks, new GridBagConstraints(0, 12, 3, 1, 1.0, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        this.add(dvdDecryptKey, new GridBagConstraints(0, 13, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        this.add(scrDecryptKey, new GridBagConstraints(0, 14, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }

    private void addRow(int row, JLabel label, JTextField field) {
        this.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(field, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    }

    protected ProductsStorage getProductsStorage() {
        ProductDialog dlg = (ProductDialog) this.getDialog();
        return (dlg != null) ? dlg.getProductsStorage() : null;
    }

    protected static String trim(String s) {
        s = s.trim();
        return (s.length() > 0) ? s : null;
    }

    /**
     * Refuses an empty or used product ID and editions without an ID or with
     * the same ID.
     */
    @Override
    public boolean canApply() {
        pnlEditions.stopEditing();
        String id = trim(edtID.getText());
        if (id == null) {
            edtID.requestFocus();
            OptionDialog.showMessage(this, "Enter the ID of the product.");
            return false;
        }
        ProductsStorage storage = getProductsStorage();
        Product other = (storage != null) ? storage.getProduct(id) : null;
        if (other != null && other != product) {
            edtID.requestFocus();
            OptionDialog.showMessage(this, "The ID " + id + " is used by the product " + other + ".");
            return false;
        }
        List ids = new ArrayList();
        for (Iterator i = editions.iterator(); i.hasNext();) {
            ProductEdition edition = (ProductEdition) i.next();
            String editionID = (edition.getID() != null) ? trim(edition.getID()) : null;
            if (editionID == null) {
                pnlEditions.selectBean(edition);
                OptionDialog.showMessage(this, "Enter the ID of each edition.");
                return false;
            }
            if (ids.contains(editionID)) {
                pnlEditions.selectBean(edition);
                OptionDialog.showMessage(this, "The edition ID " + editionID + " is used twice.");
                return false;
            }
            ids.add(editionID);
        }
        return true;
    }

    @Override
    public void select(Object data) {
        product = (Product) data;
        ProtectionLauncherConfigBase cfg = product.getLauncherConfig();
        edtID.setText(product.getID());
        edtName.setText(product.getName());
        spnMajorVersion.setValue(new Integer(product.getMajorVersion()));
        spnMinorVersion.setValue(new Integer(product.getMinorVersion()));
        edtCompany.setText(cfg.getCompany());
        edtCopyright.setText(cfg.getCopyright());
        edtLicenseFileName.setText(cfg.getLicenseFileName());
        edtLicenseFolder.setText(cfg.getLicenseFolder());
        chkUserHomeRelative.setSelected(cfg.isLicenseUserHomeRelative());
        txtDecryptKey.setText(LicenseSerializer.bytesToString(product.getDecryptKeyBytes()));
        txtDecryptKey.setCaretPosition(0);
        editions.clear();
        for (Iterator i = product.getProductEditions().iterator(); i.hasNext();) {
            ProductEdition edition = (ProductEdition) i.next();
            ProductEdition copy = new ProductEdition(edition.getID(), edition.getName());
            copy.getProductFeatures().addAll(edition.getProductFeatures());
            editions.add(copy);
        }
        pnlEditions.setBeans(editions);
        links.clear();
        for (Iterator i = product.getProductLinks().iterator(); i.hasNext();) {
            Product.ProductLink link = (Product.ProductLink) i.next();
            links.add(new Product.ProductLink(link.getID(), link.getText(), link.getURL(), link.getTooltip()));
        }
        pnlLinks.setBeans(links);
    }

    @Override
    public void deselect(Object data) {
        pnlEditions.stopEditing();
        pnlLinks.stopEditing();
        ProtectionLauncherConfigBase cfg = product.getLauncherConfig();
        product.setID(trim(edtID.getText()));
        product.setName(trim(edtName.getText()));
        product.setMajorVersion(((Number) spnMajorVersion.getValue()).intValue());
        product.setMinorVersion(((Number) spnMinorVersion.getValue()).intValue());
        cfg.setCompany(trim(edtCompany.getText()));
        cfg.setCopyright(trim(edtCopyright.getText()));
        cfg.setLicenseFileName(trim(edtLicenseFileName.getText()));
        cfg.setLicenseFolder(trim(edtLicenseFolder.getText()));
        cfg.setLicenseUserHomeRelative(chkUserHomeRelative.isSelected());
        for (Iterator i = editions.iterator(); i.hasNext();) {
            ProductEdition edition = (ProductEdition) i.next();
            edition.setID(trim(edition.getID()));
        }
        product.getProductEditions().clear();
        product.getProductEditions().addAll(editions);
        product.getProductLinks().clear();
        product.getProductLinks().addAll(links);
    }

    /**
     * Table of beans of one class, edited in their cells, with buttons to
     * add, delete and move them.
     */
    static class BeanEditPane extends BeanListTableEditPane {

        protected Class beanClass;
        protected BeanTableModel model;

        BeanEditPane(Class beanClass, TableColumnEx[] columns) {
            this.beanClass = beanClass;
            for (int i = 0; i < columns.length; i++) {
                columns[i].setColumnEditable(true);
            }
            model = new BeanTableModel(columns, beanClass);
            model.installColumns(fTable);
            fTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            btnUpdate.setVisible(false);
            setEditCellOnNew(true);
            setPreferredSize(new Dimension(300, 100));
        }

        void setBeans(List beans) {
            model.setBeanList(beans);
            setBeanList(beans);
        }

        void stopEditing() {
            if (fTable.isEditing()) {
                fTable.getCellEditor().stopCellEditing();
            }
        }

        @Override
        protected Object createBean() {
            try {
                return beanClass.newInstance();
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected boolean isValidBean(Object bean) {
            return true;
        }
    }
}
