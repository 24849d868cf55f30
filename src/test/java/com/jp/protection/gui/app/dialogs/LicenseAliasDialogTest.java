package com.jp.protection.gui.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductsStorage;

import dev.gui.wizard.DialogDriver;

import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Licence › Aliases: an alias made in the alias dialog, with its licence
 * template edited in the licence editor, is listed with its licence and kept
 * in the products storage.
 */
public class LicenseAliasDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() throws Exception {
		DialogDriver.now(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
					windows[i].dispose();
			}
		});
	}

	static Window waitForWindow(Class type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (windows[j].getClass() == type && windows[j].isShowing())
					return windows[j];
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no " + type.getName() + " shown");
	}

	static AbstractButton button(Window window, String text) {
		return (AbstractButton) DialogDriver.find(window, AbstractButton.class, text);
	}

	@Test
	public void aliasIsListedWithItsLicenceAndKeptInTheStorage() throws Exception {
		final ProductsStorage storage = new ProductsStorage();
		Product product = new Product();
		product.setID("calc");
		product.setName("Calculator");
		product.setMajorVersion(2);
		product.getProductEditions().add(new ProductEdition("pro", "Pro"));
		storage.getProducts().add(product);

		final LicenseAliasesDialog list = new LicenseAliasesDialog(new JFrame(), storage, product, null);
		DialogDriver.later(new Runnable() {
			public void run() {
				list.showList();
			}
		});
		DialogDriver.waitUntilShowing(list);
		DialogDriver.press(button(list, "Add"));
		final LicenseAliasDialog dialog = (LicenseAliasDialog) waitForWindow(LicenseAliasDialog.class);
		DialogDriver.now(new Runnable() {
			public void run() {
				dialog.aliasField.setText("CALC PRO");
				dialog.nameField.setText("Calculator Pro");
				dialog.overridesTable.setValueAt(Boolean.TRUE, 1, 0);
			}
		});
		assertEquals("CALCPRO", dialog.aliasField.getText());

		DialogDriver.press(dialog.licenseButton);
		LicenseDialog licence = (LicenseDialog) waitForWindow(LicenseDialog.class);
		DialogDriver.click(button(licence, "Evaluation"));
		DialogDriver.click(button(licence, "OK"));
		DialogDriver.waitUntilHidden(licence);
		assertEquals("Calculator Pro 2.0 (evaluation)", dialog.productLabel.getText());
		DialogDriver.click(button(dialog, "OK"));
		DialogDriver.waitUntilHidden(dialog);

		assertEquals(1, storage.getLicenseAliases().size());
		assertEquals("Calculator Pro 2.0 (evaluation)", list.pnlAliases.getTable().getValueAt(0, 3));
		DialogDriver.click(button(list, "Close"));

		File file = tmp.newFile("aliases.products");
		storage.save(file, "secret");
		ProductsStorage loaded = ProductsStorage.load(file, new ProductsStorage.PasswordResolver() {
			public String resolvePassword() {
				return "secret";
			}

			public void passwordMismatch() {
				throw new AssertionError("password refused");
			}
		});
		LicenseAlias alias = (LicenseAlias) loaded.getLicenseAliases().get(0);
		assertEquals("CALCPRO", alias.getAlias());
		assertEquals("Calculator Pro", alias.getName());
		assertTrue(alias.isOverride(1));
		assertFalse(alias.isOverride(0));
		assertEquals(1, alias.getLicense().getLicenseType());
		assertEquals("pro", alias.getLicense().getProductEdition());
	}
}
