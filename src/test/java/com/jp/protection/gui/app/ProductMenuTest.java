package com.jp.protection.gui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.protection.gui.app.dialogs.product.DebugFlagsPage;
import com.jp.protection.gui.app.dialogs.product.ProductDialog;
import com.jp.protection.priv.licensing.LicensingFacadeLoader;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductUtils;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import dev.gui.dialog.option.OptionNode;
import dev.gui.wizard.DialogDriver;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Product › New and Settings… of the main window, driven through the product
 * dialog.
 */
public class ProductMenuTest {

    MainFrame frame;

    @Before
    public void createFrame() throws Exception {
        DialogDriver.now(new Runnable() {
            public void run() {
                frame = new MainFrame();
                frame.setVisible(true);
            }
        });
    }

    @After
    public void disposeFrame() throws Exception {
        DialogDriver.now(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    @Test
    public void newProductIsAddedWithItsSettings() throws Exception {
        DialogDriver.press(frame.mniProductNew);
        final ProductDialog dialog = waitForDialog();
        DialogDriver.now(new Runnable() {
            public void run() {
                field(dialog, "ID:").setText("calc");
                field(dialog, "Name:").setText("Calculator");
            }
        });
        showPage(dialog, ProductDialog.LICENSING_PAGE);
        DialogDriver.now(new Runnable() {
            public void run() {
                button(dialog, "Licence server").setSelected(true);
                field(dialog, "Licence server:").setText("localhost:1099");
                field(dialog, "Licensing facade:").setText("licensing.properties");
                button(dialog, "In-process facade (LicensingFacadeLoader)").setSelected(true);
                button(dialog, "Refuse a clock set back before the last shutdown").setSelected(true);
                button(dialog, "User name").setSelected(true);
            }
        });
        showPage(dialog, ProductDialog.ACTIVATION_WIZARD_PAGE);
        DialogDriver.now(new Runnable() {
            public void run() {
                button(dialog, "Activate offline").setSelected(true);
            }
        });
        showPage(dialog, ProductDialog.AUDIT_RULES_PAGE);
        DialogDriver.now(new Runnable() {
            public void run() {
                ((JTable) DialogDriver.find(dialog.getContentPane(), JTable.class, null)).setValueAt(Boolean.FALSE, 0, 0);
            }
        });
        showPage(dialog, ProductDialog.DEBUG_FLAGS_PAGE);
        DialogDriver.now(new Runnable() {
            public void run() {
                button(dialog, "Licence checks").setSelected(true);
            }
        });
        DialogDriver.click(button(dialog, "OK"));

        Product product = frame.fProductsStorage.getProduct("calc");
        assertNotNull(product);
        assertSame(product, frame.getSelectedProduct());
        assertEquals("Calculator", product.getName());
        assertNotNull(product.getEncryptKeyBytes());
        assertEquals(2, product.getLauncherConfig().getActivationWizardOptions());
        ProtectionLauncherConfig config = ProductUtils.getProtectionLauncherConfig(product);
        assertEquals(62, config.getLicensingWizardOptions());
        assertEquals("localhost:1099", config.getLicensingServerConnectionConfigs()[0].getServerName());
        assertEquals("licensing.properties", config.getFacadeConnectionConfigs()[0].getURL());
        assertEquals(LicensingFacadeLoader.class.getName(), config.getFacadeConnectionConfigs()[0].getProviderClass());
        assertTrue(config.isCheckPreviousShutdownDate());
        assertEquals(3, config.getActivationLockOptions());
        assertTrue(product.getDisabledAuditRules().contains("company"));
        assertEquals(DebugFlagsPage.LICENSE_CHECKS, product.getDebugFlags());
    }

    @Test
    public void cancelAndUsedIDLeaveTheProductsUnchanged() throws Exception {
        final Product product = new Product();
        product.setID("calc");
        product.getLauncherConfig().setActivationWizardOptions(1);
        DialogDriver.now(new Runnable() {
            public void run() {
                frame.fProductsStorage.getProducts().add(product);
                frame.refreshProducts();
                frame.setSelectedProduct(product);
            }
        });

        DialogDriver.press(frame.mniProductSettings);
        final ProductDialog settings = waitForDialog();
        DialogDriver.now(new Runnable() {
            public void run() {
                button(settings, "Activate offline").setSelected(true);
            }
        });
        DialogDriver.click(button(settings, "Cancel"));
        assertEquals(1, product.getLauncherConfig().getActivationWizardOptions());

        DialogDriver.press(frame.mniProductNew);
        final ProductDialog created = waitForDialog();
        DialogDriver.now(new Runnable() {
            public void run() {
                field(created, "ID:").setText("calc");
            }
        });
        DialogDriver.press(button(created, "OK"));
        assertTrue(StorageMenuTest.answerMessage().indexOf("The ID calc is used") != -1);
        assertTrue(created.isShowing());
        DialogDriver.click(button(created, "Cancel"));
        assertEquals(1, frame.fProductsStorage.getProducts().size());
    }

    static ProductDialog waitForDialog() throws Exception {
        for (int i = 0; i < 400; i++) {
            Window[] windows = Window.getWindows();
            for (int j = 0; j < windows.length; j++) {
                if (windows[j] instanceof ProductDialog && windows[j].isShowing())
                    return (ProductDialog) windows[j];
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no product dialog");
    }

    /**
     * Selects the page of the key in the navigation tree, as a click does;
     * the dialog shows it before the next event.
     */
    static void showPage(final ProductDialog dialog, final String key) throws Exception {
        DialogDriver.now(new Runnable() {
            public void run() {
                JTree tree = (JTree) DialogDriver.find(dialog.getContentPane(), JTree.class, null);
                for (int i = 0; i < tree.getRowCount(); i++) {
                    OptionNode node = (OptionNode) tree.getPathForRow(i).getLastPathComponent();
                    if (node.getKey().equals(key))
                        tree.setSelectionRow(i);
                }
            }
        });
    }

    static AbstractButton button(ProductDialog dialog, String text) {
        return (AbstractButton) DialogDriver.find(dialog.getContentPane(), AbstractButton.class, text);
    }

    /** Returns the field of the label with the text. */
    static JTextField field(Container container, String label) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JLabel && label.equals(((JLabel) children[i]).getText()))
                return (JTextField) ((JLabel) children[i]).getLabelFor();
            if (children[i] instanceof Container) {
                JTextField found = field((Container) children[i], label);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
