package com.jp.protection.gui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.protection.gui.app.panes.PasswordPane;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;

import dev.gui.wizard.DialogDriver;

import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File › Open and Save of the main window: the storage is encrypted with its
 * password and opens only with it.
 */
public class StorageMenuTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
    public void storageOpensWithItsPasswordOnly() throws Exception {
        final File file = folder.newFile("test.products");
        final Product product = new Product();
        product.setID("calc");
        frame.fProductsStorage.getProducts().add(product);
        DialogDriver.now(new Runnable() {
            public void run() {
                assertTrue(frame.saveStorage(file, "secret"));
                frame.setProductsStorage(new ProductsStorage(), null, null);
            }
        });
        ProductsStorage empty = frame.fProductsStorage;

        Opener opener = open(file, "wrong");
        assertTrue(answerMessage().indexOf("password is wrong") != -1);
        opener.waitDone();
        assertFalse(opener.opened);
        assertSame(empty, frame.fProductsStorage);

        opener = open(file, "secret");
        opener.waitDone();
        assertTrue(opener.opened);
        assertEquals(file, frame.fStorageFile);
        assertEquals("calc", ((Product) frame.fProductsStorage.getProducts().get(0)).getID());

        // Save writes to the opened file with its password
        frame.fProductsStorage.getProducts().add(new Product());
        DialogDriver.now(new Runnable() {
            public void run() {
                frame.mniSave_actionPerformed(null);
            }
        });
        opener = open(file, "secret");
        opener.waitDone();
        assertEquals(2, frame.fProductsStorage.getProducts().size());
    }

    /** Opens the file on the event thread and enters the password in the password dialog. */
    Opener open(File file, String password) throws Exception {
        Opener opener = new Opener(file);
        DialogDriver.later(opener);
        JDialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            Window[] windows = Window.getWindows();
            for (int j = 0; j < windows.length; j++) {
                if (windows[j] instanceof JDialog && windows[j].isShowing()
                    && DialogDriver.find(((JDialog) windows[j]).getContentPane(), PasswordPane.class, null) != null)
                    dialog = (JDialog) windows[j];
            }
            Thread.sleep(25);
        }
        assertNotNull("no password dialog", dialog);
        ((JPasswordField) DialogDriver.find(dialog.getContentPane(), JPasswordField.class, null)).setText(password);
        DialogDriver.press((AbstractButton) DialogDriver.find(dialog.getContentPane(), AbstractButton.class, "OK"));
        return opener;
    }

    /** Waits for a message box, closes it and returns its message. */
    static String answerMessage() throws Exception {
        for (int i = 0; i < 200; i++) {
            Window[] windows = Window.getWindows();
            for (int j = 0; j < windows.length; j++) {
                if (windows[j] instanceof JDialog && windows[j].isShowing()) {
                    JOptionPane pane = (JOptionPane) DialogDriver.find(((JDialog) windows[j]).getContentPane(),
                        JOptionPane.class, null);
                    if (pane != null) {
                        String message = String.valueOf(pane.getMessage());
                        DialogDriver.click((AbstractButton) DialogDriver.find(pane, AbstractButton.class, "OK"));
                        return message;
                    }
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no message box");
    }

    class Opener implements Runnable {
        final File file;
        volatile boolean done;
        volatile boolean opened;

        Opener(File file) {
            this.file = file;
        }

        public void run() {
            opened = frame.openStorage(file);
            done = true;
        }

        void waitDone() throws InterruptedException {
            for (int i = 0; i < 400 && !done; i++)
                Thread.sleep(25);
            assertTrue("open did not end", done);
        }
    }
}
