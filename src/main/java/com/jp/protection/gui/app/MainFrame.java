package com.jp.protection.gui.app;

import com.jp.protection.gui.app.dialogs.DigestBuildConfigsDialog;
import com.jp.protection.gui.app.dialogs.DigestEntriesDialog;
import com.jp.protection.gui.app.dialogs.LauncherBuildConfigsDialog;
import com.jp.protection.gui.app.dialogs.LicenseAliasesDialog;
import com.jp.protection.gui.app.dialogs.LicenseDialog;
import com.jp.protection.gui.app.dialogs.product.ProductDialog;
import com.jp.protection.gui.app.panes.FeatureTablePane;
import com.jp.protection.gui.app.panes.PasswordPane;
import com.jp.protection.gui.app.panes.TemplateEditorPane;
import com.jp.protection.gui.app.panes.license.LicensePane2;
import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductFeature;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.LicenseImpl;

import dev.gui.ExtensionFileFilter;
import dev.gui.JCDialog;
import dev.gui.OkCancelHelpDialog;
import dev.gui.pane.PasswordValidator;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.comp.EditorHost;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.syntax.jedit.JEditTextArea;

/**
 * The main window of the vendor application: the list of the products of the
 * open products storage, the features of the selected product, and the menus
 * that open, save and edit the storage and its products.
 */
public class MainFrame extends AppFrame {

    /** Extension of products storage files. */
    public static final String STORAGE_EXTENSION = "products";

    JMenuBar menuBar = new JMenuBar();
    JMenu mnuFile = new JMenu();
    JMenuItem mniNew = new JMenuItem();
    JMenuItem mniOpen = new JMenuItem();
    JMenuItem mniSave = new JMenuItem();
    JMenuItem mniSaveAs = new JMenuItem();
    JMenuItem mniExit = new JMenuItem();
    JMenu mnuProduct = new JMenu();
    JMenuItem mniProductNew = new JMenuItem();
    JMenuItem mniProductEdit = new JMenuItem();
    JMenuItem mniProductDelete = new JMenuItem();
    JMenuItem mniProductSettings = new JMenuItem();
    JMenuItem mniDigestEntries = new JMenuItem();
    JMenuItem mniDigestBuildConfigs = new JMenuItem();
    JMenuItem mniLauncherBuildConfigs = new JMenuItem();
    JMenuItem mniEmailTemplate = new JMenuItem();
    JMenu mnuLicense = new JMenu();
    JMenuItem mniLicenseNew = new JMenuItem();
    JMenuItem mniLicenseOpen = new JMenuItem();
    JMenuItem mniLicenseAliases = new JMenuItem();
    JMenuItem mniLicenseSend = new JMenuItem();

    JSplitPane splitPane = new JSplitPane();
    JPanel pnlProducts = new JPanel();
    JLabel lblProducts = new JLabel();
    JScrollPane scrProducts = new JScrollPane();
    DefaultListModel productsModel = new DefaultListModel();
    JList lstProducts = new JList(productsModel);
    JPanel pnlFeatures = new JPanel();
    JLabel lblFeatures = new JLabel();
    FeatureTablePane pnlFeatureTable = new FeatureTablePane();
    JPanel pnlFeatureButtons = new JPanel();
    JButton btnAddFeature = new JButton();
    JButton btnRemoveFeature = new JButton();

    protected ProductsStorage fProductsStorage = new ProductsStorage();
    /** The file the storage was opened from or saved to, or null. */
    protected File fStorageFile;
    /** The password the storage file is encrypted with, or null. */
    protected String fPassword;
    protected Preferences fPreferences = Preferences.userNodeForPackage(MainFrame.class);

    public MainFrame() {
        super("Security");
        jbInit();
    }

    private void jbInit() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mnuFile.setText("File");
        mnuFile.setMnemonic(KeyEvent.VK_F);
        mniNew.setText("New");
        mniNew.setMnemonic(KeyEvent.VK_N);
        mniNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniNew_actionPerformed(e);
            }
        });
        mniOpen.setText("Open...");
        mniOpen.setMnemonic(KeyEvent.VK_O);
        mniOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        mniOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniOpen_actionPerformed(e);
            }
        });
        mniSave.setText("Save");
        mniSave.setMnemonic(KeyEvent.VK_S);
        mniSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        mniSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniSave_actionPerformed(e);
            }
        });
        mniSaveAs.setText("Save As...");
        mniSaveAs.setMnemonic(KeyEvent.VK_A);
        mniSaveAs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniSaveAs_actionPerformed(e);
            }
        });
        mniExit.setText("Exit");
        mniExit.setMnemonic(KeyEvent.VK_X);
        mniExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniExit_actionPerformed(e);
            }
        });
        mnuProduct.setText("Product");
        mnuProduct.setMnemonic(KeyEvent.VK_P);
        mniProductNew.setText("New...");
        mniProductNew.setMnemonic(KeyEvent.VK_N);
        mniProductNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniProductNew_actionPerformed(e);
            }
        });
        mniProductEdit.setText("Edit...");
        mniProductEdit.setMnemonic(KeyEvent.VK_E);
        mniProductEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniProductEdit_actionPerformed(e);
            }
        });
        mniProductDelete.setText("Delete");
        mniProductDelete.setMnemonic(KeyEvent.VK_D);
        mniProductDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniProductDelete_actionPerformed(e);
            }
        });
        mniProductSettings.setText("Settings...");
        mniProductSettings.setMnemonic(KeyEvent.VK_S);
        mniProductSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniProductSettings_actionPerformed(e);
            }
        });
        mniDigestEntries.setText("Digest Entries...");
        mniDigestEntries.setMnemonic(KeyEvent.VK_I);
        mniDigestEntries.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniDigestEntries_actionPerformed(e);
            }
        });
        mniDigestBuildConfigs.setText("Digest Build Configs...");
        mniDigestBuildConfigs.setMnemonic(KeyEvent.VK_B);
        mniDigestBuildConfigs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniDigestBuildConfigs_actionPerformed(e);
            }
        });
        mniLauncherBuildConfigs.setText("Launcher Build Configs...");
        mniLauncherBuildConfigs.setMnemonic(KeyEvent.VK_L);
        mniLauncherBuildConfigs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniLauncherBuildConfigs_actionPerformed(e);
            }
        });
        mniEmailTemplate.setText("E-mail Template...");
        mniEmailTemplate.setMnemonic(KeyEvent.VK_M);
        mniEmailTemplate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniEmailTemplate_actionPerformed(e);
            }
        });
        mnuLicense.setText("Licence");
        mnuLicense.setMnemonic(KeyEvent.VK_L);
        mniLicenseNew.setText("New...");
        mniLicenseNew.setMnemonic(KeyEvent.VK_N);
        mniLicenseNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniLicenseNew_actionPerformed(e);
            }
        });
        mniLicenseOpen.setText("Open...");
        mniLicenseOpen.setMnemonic(KeyEvent.VK_O);
        mniLicenseOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniLicenseOpen_actionPerformed(e);
            }
        });
        mniLicenseAliases.setText("Aliases...");
        mniLicenseAliases.setMnemonic(KeyEvent.VK_A);
        mniLicenseAliases.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniLicenseAliases_actionPerformed(e);
            }
        });
        mniLicenseSend.setText("Send by E-mail...");
        mniLicenseSend.setMnemonic(KeyEvent.VK_S);
        mniLicenseSend.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniLicenseSend_actionPerformed(e);
            }
        });

        lblProducts.setText("Products");
        lstProducts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstProducts.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                lstProducts_valueChanged(e);
            }
        });
        scrProducts.getViewport().add(lstProducts);
        pnlProducts.setLayout(new BorderLayout(0, 5));
        pnlProducts.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlProducts.add(lblProducts, BorderLayout.NORTH);
        pnlProducts.add(scrProducts, BorderLayout.CENTER);

        lblFeatures.setText("Features");
        pnlFeatureTable.setEditable(true);
        btnAddFeature.setText("Add Feature...");
        btnAddFeature.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAddFeature_actionPerformed(e);
            }
        });
        btnRemoveFeature.setText("Remove Feature");
        btnRemoveFeature.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnRemoveFeature_actionPerformed(e);
            }
        });
        pnlFeatureButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        pnlFeatureButtons.add(btnAddFeature);
        pnlFeatureButtons.add(btnRemoveFeature);
        pnlFeatures.setLayout(new BorderLayout(0, 5));
        pnlFeatures.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlFeatures.add(lblFeatures, BorderLayout.NORTH);
        pnlFeatures.add(pnlFeatureTable, BorderLayout.CENTER);
        pnlFeatures.add(pnlFeatureButtons, BorderLayout.SOUTH);

        splitPane.setLeftComponent(pnlProducts);
        splitPane.setRightComponent(pnlFeatures);
        splitPane.setDividerLocation(250);
        getContentPane().add(splitPane, BorderLayout.CENTER);

        mnuFile.add(mniNew);
        mnuFile.add(mniOpen);
        mnuFile.add(mniSave);
        mnuFile.add(mniSaveAs);
        mnuFile.addSeparator();
        mnuFile.add(mniExit);
        menuBar.add(mnuFile);
        mnuProduct.add(mniProductNew);
        mnuProduct.add(mniProductEdit);
        mnuProduct.add(mniProductDelete);
        mnuProduct.addSeparator();
        mnuProduct.add(mniProductSettings);
        mnuProduct.addSeparator();
        mnuProduct.add(mniDigestEntries);
        mnuProduct.add(mniDigestBuildConfigs);
        mnuProduct.add(mniLauncherBuildConfigs);
        mnuProduct.addSeparator();
        mnuProduct.add(mniEmailTemplate);
        menuBar.add(mnuProduct);
        mnuLicense.add(mniLicenseNew);
        mnuLicense.add(mniLicenseOpen);
        mnuLicense.addSeparator();
        mnuLicense.add(mniLicenseAliases);
        mnuLicense.addSeparator();
        mnuLicense.add(mniLicenseSend);
        menuBar.add(mnuLicense);
        setJMenuBar(menuBar);
        setSize(800, 600);
        setLocationRelativeTo(null);
        updateMenus();
    }

    /** Returns the product selected in the list, or null. */
    public Product getSelectedProduct() {
        return (Product) lstProducts.getSelectedValue();
    }

    public void setSelectedProduct(Product product) {
        lstProducts.setSelectedValue(product, true);
    }

    /**
     * Shows the storage, read from the file with the password (both null
     * for a new storage).
     */
    protected void setProductsStorage(ProductsStorage storage, File file, String password) {
        fProductsStorage = storage;
        fStorageFile = file;
        fPassword = password;
        setTitle(file != null ? getAppTitle() + " - " + file.getName() : getAppTitle());
        refreshProducts();
    }

    /** Fills the list with the products of the storage, keeping the selection. */
    protected void refreshProducts() {
        Product selected = getSelectedProduct();
        productsModel.clear();
        for (int i = 0; i < fProductsStorage.getProducts().size(); i++) {
            productsModel.addElement(fProductsStorage.getProducts().get(i));
        }
        if (selected != null && fProductsStorage.getProducts().contains(selected)) {
            setSelectedProduct(selected);
        }
        showSelectedProduct();
    }

    protected void showSelectedProduct() {
        Product product = getSelectedProduct();
        if (product != null) {
            lblFeatures.setText("Features of " + product);
            pnlFeatureTable.showProduct(product);
        } else {
            lblFeatures.setText("Features");
            pnlFeatureTable.setFeatures(new ArrayList());
        }
        updateMenus();
    }

    /** Enables the items that need a selected product. */
    protected void updateMenus() {
        boolean selected = getSelectedProduct() != null;
        mniProductEdit.setEnabled(selected);
        mniProductDelete.setEnabled(selected);
        mniProductSettings.setEnabled(selected);
        mniDigestEntries.setEnabled(selected);
        mniDigestBuildConfigs.setEnabled(selected);
        mniLauncherBuildConfigs.setEnabled(selected);
        mniLicenseNew.setEnabled(selected);
        mniEmailTemplate.setEnabled(selected);
        btnAddFeature.setEnabled(selected);
        btnRemoveFeature.setEnabled(selected);
    }

    protected JFileChooser createStorageChooser() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new ExtensionFileFilter("Products storage files (*." + STORAGE_EXTENSION + ")", STORAGE_EXTENSION));
        String folder = fPreferences.get("storageFolder", null);
        if (fStorageFile != null) {
            chooser.setSelectedFile(fStorageFile);
        } else if (folder != null) {
            chooser.setCurrentDirectory(new File(folder));
        }
        return chooser;
    }

    /**
     * Opens the storage file; asks for its password. A wrong password is
     * refused with a message and nothing is loaded.
     * @return true if the storage was loaded
     */
    public boolean openStorage(File file) {
        StoragePasswordResolver resolver = new StoragePasswordResolver(file);
        ProductsStorage storage;
        try {
            storage = ProductsStorage.load(file, resolver);
        } catch (IOException ex) {
            MessageBox.showError(this, "The products storage cannot be opened: " + ex.getMessage());
            return false;
        }
        if (storage == null) {
            return false;
        }
        setProductsStorage(storage, file, resolver.password);
        return true;
    }

    /**
     * Saves the storage to the file, encrypted with the password.
     * @return true if the storage was saved
     */
    public boolean saveStorage(File file, String password) {
        try {
            fProductsStorage.save(file, password);
        } catch (IOException ex) {
            MessageBox.showError(this, "The products storage cannot be saved: " + ex.getMessage());
            return false;
        }
        fPreferences.put("storageFolder", file.getAbsoluteFile().getParent());
        setProductsStorage(fProductsStorage, file, password);
        return true;
    }

    /** Asks for the password to save a storage with; null if cancelled. */
    protected String askNewPassword(File file) {
        char[] password = PasswordPane.showPasswordDialog(getRootPane(), "Save Products As",
            "Enter the password to encrypt " + file.getName() + " with.", new PasswordValidator() {
                public boolean isValid(char[] password) {
                    return password.length > 0;
                }
            });
        return (password != null) ? new String(password) : null;
    }

    void mniNew_actionPerformed(ActionEvent e) {
        setProductsStorage(new ProductsStorage(), null, null);
    }

    void mniOpen_actionPerformed(ActionEvent e) {
        JFileChooser chooser = createStorageChooser();
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            fPreferences.put("storageFolder", chooser.getSelectedFile().getAbsoluteFile().getParent());
            openStorage(chooser.getSelectedFile());
        }
    }

    void mniSave_actionPerformed(ActionEvent e) {
        if (fStorageFile == null || fPassword == null) {
            mniSaveAs_actionPerformed(e);
        } else {
            saveStorage(fStorageFile, fPassword);
        }
    }

    void mniSaveAs_actionPerformed(ActionEvent e) {
        JFileChooser chooser = createStorageChooser();
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        if (file.getName().indexOf('.') == -1) {
            file = new File(file.getPath() + "." + STORAGE_EXTENSION);
        }
        String password = askNewPassword(file);
        if (password != null) {
            saveStorage(file, password);
        }
    }

    void mniExit_actionPerformed(ActionEvent e) {
        dispose();
        System.exit(0);
    }

    void mniProductNew_actionPerformed(ActionEvent e) {
        Product product = new Product();
        ProductDialog dlg = new ProductDialog(this, fProductsStorage, fPreferences);
        if (dlg.editProduct(product, ProductDialog.PRODUCT_PAGE)) {
            fProductsStorage.getProducts().add(product);
            refreshProducts();
            setSelectedProduct(product);
        }
    }

    void mniProductEdit_actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        if (product != null) {
            ProductDialog dlg = new ProductDialog(this, fProductsStorage, fPreferences);
            if (dlg.editProduct(product, ProductDialog.PRODUCT_PAGE)) {
                refreshProducts();
            }
        }
    }

    void mniProductDelete_actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        if (product != null
            && JCDialog.showConfirmDialog(this, "Delete the product " + product + "?") == JOptionPane.YES_OPTION) {
            fProductsStorage.getProducts().remove(product);
            refreshProducts();
        }
    }

    void mniProductSettings_actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        if (product != null) {
            ProductDialog dlg = new ProductDialog(this, fProductsStorage, fPreferences);
            dlg.editProduct(product, ProductDialog.ACTIVATION_WIZARD_PAGE);
        }
    }

    void mniDigestEntries_actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        if (product != null) {
            DigestEntriesDialog dlg = new DigestEntriesDialog(this, product, fPreferences);
            dlg.showList();
            dlg.dispose();
        }
    }

    void mniDigestBuildConfigs_actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        if (product != null) {
            DigestBuildConfigsDialog dlg = new DigestBuildConfigsDialog(this, product);
            dlg.showList();
            dlg.dispose();
        }
    }

    void mniLauncherBuildConfigs_actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        if (product != null) {
            LauncherBuildConfigsDialog dlg = new LauncherBuildConfigsDialog(this, product);
            dlg.showList();
            dlg.dispose();
        }
    }

    /**
     * Edits the template of the e-mail the selected product's licences are
     * sent with; OK keeps it in the product.
     */
    void mniEmailTemplate_actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        if (product != null) {
            TemplateEditorPane pane = new TemplateEditorPane(false, true);
            pane.setProduct(product);
            EditorHost host = new EditorHost();
            host.setEditor(pane);
            if (product.getEmailTemplate() != null) {
                pane.append(product.getEmailTemplate());
            }
            if (OkCancelHelpDialog.showDialog(getRootPane(), "E-mail Template of " + product, host) == JCDialog.RESULT_OK) {
                product.setEmailTemplate(((JEditTextArea) pane.getView()).getText());
            }
        }
    }

    /** Issues a licence of the selected product in the licence editor; Save writes its licence file. */
    void mniLicenseNew_actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        if (product != null) {
            LicenseImpl license = LicenseFactory.createLicense(product,
                product.getProductEditionsSize() > 0 ? product.getProductEdition(0).getID() : null, 3);
            LicensePane2.editLicense(getRootPane(), fProductsStorage.getProducts(), license, false,
                LicensePane2.MODE_LICENSE, true, fPreferences);
        }
    }

    /** Opens a licence file of a product of the storage in the licence editor. */
    void mniLicenseOpen_actionPerformed(ActionEvent e) {
        File file = LicenseDialog.chooseLicenseFile(this, fPreferences, null, false);
        if (file != null) {
            LicenseDialog.openLicense(getRootPane(), fProductsStorage.getProducts(), file, fPreferences);
        }
    }

    void mniLicenseAliases_actionPerformed(ActionEvent e) {
        LicenseAliasesDialog dlg = new LicenseAliasesDialog(this, fProductsStorage, getSelectedProduct(), fPreferences);
        dlg.showList();
        dlg.dispose();
    }

    /** Mails a licence file with the e-mail template of its product. */
    void mniLicenseSend_actionPerformed(ActionEvent e) {
        File file = LicenseDialog.chooseLicenseFile(this, fPreferences, null, false);
        if (file != null) {
            LicenseDialog.sendLicense(getRootPane(), fProductsStorage.getProducts(), file, fPreferences.node("mail"));
        }
    }

    void lstProducts_valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            showSelectedProduct();
        }
    }

    void btnAddFeature_actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        if (product == null) {
            return;
        }
        String name = JOptionPane.showInputDialog(this, "Name of the new feature:", "Add Feature",
            JOptionPane.QUESTION_MESSAGE);
        if (name == null) {
            return;
        }
        name = name.trim();
        if (name.length() == 0) {
            MessageBox.showError(this, "Enter the name of the feature.");
            return;
        }
        for (int i = 0; i < product.getProductFeatures().size(); i++) {
            if (name.equals(((ProductFeature) product.getProductFeatures().get(i)).getName())) {
                MessageBox.showError(this, "The product has a feature " + name + " already.");
                return;
            }
        }
        ProductFeature feature = new ProductFeature();
        feature.setName(name);
        product.getProductFeatures().add(feature);
        pnlFeatureTable.showProduct(product);
    }

    void btnRemoveFeature_actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        int row = pnlFeatureTable.getTable().getSelectedRow();
        if (product != null && row != -1) {
            if (pnlFeatureTable.getTable().isEditing()) {
                pnlFeatureTable.getTable().getCellEditor().cancelCellEditing();
            }
            product.getProductFeatures().remove(pnlFeatureTable.getTableModel().getBeanList().get(row));
            pnlFeatureTable.showProduct(product);
        }
    }

    /**
     * Asks for the password of a storage file being opened and tells when
     * it is wrong.
     */
    class StoragePasswordResolver implements ProductsStorage.PasswordResolver {

        final File file;
        String password;

        StoragePasswordResolver(File file) {
            this.file = file;
        }

        public String resolvePassword() {
            char[] chars = PasswordPane.showPasswordDialog(getRootPane(), "Open Products",
                "Enter the password of " + file.getName() + ".", null);
            password = (chars != null) ? new String(chars) : null;
            return password;
        }

        public void passwordMismatch() {
            MessageBox.showError(MainFrame.this, "The password is wrong. The products storage was not opened.");
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new MainFrame().setVisible(true);
            }
        });
    }
}
