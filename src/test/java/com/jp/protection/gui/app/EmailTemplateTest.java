package com.jp.protection.gui.app;

import static org.junit.Assert.assertEquals;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;

import dev.gui.actions.BasicAction;
import dev.gui.wizard.DialogDriver;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.EditorHost;

import java.awt.Window;
import java.io.File;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.syntax.jedit.JEditTextArea;

/**
 * Product › E-mail Template…: a field inserted at the caret, the template
 * previewed rendered and kept in the product and its storage.
 */
public class EmailTemplateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainFrame frame;

    final Product product = new Product();

    @Before
    public void createFrame() throws Exception {
        product.setID("calc");
        product.setName("Calculator");
        product.setEmailTemplate("Dear ,\n");
        DialogDriver.now(new Runnable() {
            public void run() {
                frame = new MainFrame();
                frame.fProductsStorage.getProducts().add(product);
                frame.refreshProducts();
                frame.setSelectedProduct(product);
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
    public void fieldIsInsertedAtTheCaretAndPreviewedRendered() throws Exception {
        DialogDriver.press(frame.mniEmailTemplate);
        final JDialog dialog = waitForDialog(EditorHost.class);
        final EditorHost host = (EditorHost) DialogDriver.find(dialog.getContentPane(), EditorHost.class, null);
        final JEditTextArea area = (JEditTextArea) host.getEditor().getView();
        DialogDriver.now(new Runnable() {
            public void run() {
                area.setCaretPosition(5);
                action(host.getActionGroup(), "customer", "firstName").actionPerformed(null);
            }
        });
        assertEquals("Dear ${(customer.firstName)!},\n", area.getText());
        assertEquals("Dear ${(customer.firstName)!}".length(), area.getCaretPosition());

        DialogDriver.press((AbstractButton) DialogDriver.find(host, AbstractButton.class, "Preview"));
        JDialog preview = waitForDialog(JOptionPane.class);
        JEditTextArea rendered = (JEditTextArea) DialogDriver.find(preview.getContentPane(), JEditTextArea.class, null);
        assertEquals("Dear John,\n", rendered.getText());
        DialogDriver.click((AbstractButton) DialogDriver.find(preview.getContentPane(), AbstractButton.class, "OK"));

        DialogDriver.click((AbstractButton) DialogDriver.find(dialog.getContentPane(), AbstractButton.class, "OK"));
        assertEquals("Dear ${(customer.firstName)!},\n", product.getEmailTemplate());
    }

    @Test
    public void templateIsKeptAcrossSaveAndLoad() throws Exception {
        File file = folder.newFile("test.products");
        frame.fProductsStorage.save(file, "secret");
        ProductsStorage loaded = ProductsStorage.load(file, new ProductsStorage.PasswordResolver() {
            public String resolvePassword() {
                return "secret";
            }

            public void passwordMismatch() {
            }
        });
        assertEquals("Dear ,\n", loaded.getProduct("calc").getEmailTemplate());
    }

    /** Returns the action of the group's submenu with the menu text. */
    static Action action(ActionGroup group, String submenu, String text) {
        for (Iterator i = group.getItems().iterator(); i.hasNext();) {
            Object item = i.next();
            if (item instanceof ActionGroup && ((ActionGroup) item).getName().equals(submenu)) {
                for (Iterator j = ((ActionGroup) item).getItems().iterator(); j.hasNext();) {
                    Action action = (Action) j.next();
                    if (text.equals(action.getValue(BasicAction.MENU_KEY)))
                        return action;
                }
            }
        }
        throw new AssertionError("no action " + text);
    }

    /** Waits for a shown dialog that holds a component of the class. */
    static JDialog waitForDialog(Class type) throws Exception {
        for (int i = 0; i < 200; i++) {
            Window[] windows = Window.getWindows();
            for (int j = windows.length - 1; j >= 0; j--) {
                if (windows[j] instanceof JDialog && windows[j].isShowing()
                    && DialogDriver.find(((JDialog) windows[j]).getContentPane(), type, null) != null)
                    return (JDialog) windows[j];
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no dialog with " + type.getName());
    }
}
