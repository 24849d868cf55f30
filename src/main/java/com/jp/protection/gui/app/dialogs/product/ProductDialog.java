package com.jp.protection.gui.app.dialogs.product;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;

import dev.gui.dialog.option.OptionDialog;
import dev.gui.dialog.option.OptionNode;

import java.awt.Frame;
import java.util.prefs.Preferences;

/**
 * The product dialog: its pages edit the identity of a product, the
 * licensing, activation and licence lock wizards of its launcher, its audit rules and
 * its debug flags. OK stores the shown pages into the product, Cancel leaves
 * it unchanged.
 */
public class ProductDialog extends OptionDialog {

    public static final String PRODUCT_PAGE = "product";
    public static final String LICENSING_PAGE = "licensing";
    public static final String ACTIVATION_WIZARD_PAGE = "activationWizard";
    public static final String LICENSE_LOCK_PAGE = "licenseLockWizard";
    public static final String AUDIT_RULES_PAGE = "auditRules";
    public static final String DEBUG_FLAGS_PAGE = "debugFlags";

    protected ProductsStorage fProductsStorage;
    protected Preferences fPreferences;

    ProductPage pnlProduct = new ProductPage();
    LicensingPage pnlLicensing = new LicensingPage();
    ActivationWizardPage pnlActivationWizard = new ActivationWizardPage();
    LicenseLockPage pnlLicenseLock = new LicenseLockPage();
    AuditRulesPage pnlAuditRules = new AuditRulesPage();
    DebugFlagsPage pnlDebugFlags = new DebugFlagsPage();

    /**
     * @param storage the storage the product is in or goes to; the product
     *        ID must be unique in it
     * @param preferences where the pages keep the folders they last used
     */
    public ProductDialog(Frame owner, ProductsStorage storage, Preferences preferences) {
        super(owner, "Product");
        fProductsStorage = storage;
        fPreferences = preferences;
        addPage(null, PRODUCT_PAGE, "Product", pnlProduct)
            .setToolTip("ID, name, version, company, licence file, editions and links");
        addPage(null, LICENSING_PAGE, "Licensing", pnlLicensing)
            .setToolTip("Licensing wizard, server, facade, checks and activation lock");
        addPage(null, ACTIVATION_WIZARD_PAGE, "Activation Wizard", pnlActivationWizard)
            .setToolTip("Logo of the activation wizard and the ways to activate it offers");
        addPage(null, LICENSE_LOCK_PAGE, "Licence Lock Wizard", pnlLicenseLock)
            .setToolTip("Logo of the licence lock wizard and the choices it offers");
        addPage(null, AUDIT_RULES_PAGE, "Audit Rules", pnlAuditRules)
            .setToolTip("The rules the product is audited by");
        addPage(null, DEBUG_FLAGS_PAGE, "Debug Flags", pnlDebugFlags)
            .setToolTip("The debug flags of the product");
    }

    public ProductsStorage getProductsStorage() {
        return fProductsStorage;
    }

    public Preferences getPreferences() {
        return fPreferences;
    }

    /**
     * Shows the dialog for the product, starting with the page of the key.
     * @return true if the dialog was closed with OK and the pages were
     *         stored into the product
     */
    public boolean editProduct(Product product, String pageKey) {
        setTitle(product.getID() != null ? "Product " + product : "New Product");
        setData(product);
        fSelectedNode = null;
        for (int i = 0; i < fRootNode.getChildCount(); i++) {
            OptionNode node = (OptionNode) fRootNode.getChildAt(i);
            if (node.getKey().equals(pageKey)) {
                fSelectedNode = node;
            }
        }
        return showDialog();
    }
}
