package com.jp.protection.gui.app.panes.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jp.protection.gui.app.dialogs.LicenseDialog;
import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductUtils;
import com.jp.protection.priv.products.PropertyInfo;
import com.jp.protection.pub.FileSecretStorage;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.SecretStorage;

import dev.gui.wizard.DialogDriver;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The licence editor: a licence made in it is saved, encrypted with its
 * product's key, to its licence file, which the product's licence reader and
 * host read back.
 */
public class LicenseEditorTest {

	private static final long DAY = 86400000L;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	final Product product = new Product();
	List products;
	JFrame frame;
	File file;

	@Before
	public void setUp() throws Exception {
		product.setID("calc");
		product.setName("Calculator");
		product.setMajorVersion(2);
		PropertyInfo seats = new PropertyInfo("seats", "5", false);
		seats.setChoices(Arrays.asList(new String[] {"5", "10"}));
		product.getPropertyInfos().add(seats);
		product.getLauncherConfig().setLicenseFolder(tmp.getRoot().getPath());
		products = Collections.singletonList(product);
		file = new File(tmp.getRoot(), product.getLauncherConfig().getLicenseFileName());
		DialogDriver.now(new Runnable() {
			public void run() {
				frame = new JFrame();
			}
		});
	}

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

	/** Changes made in the editor of a shown licence dialog. */
	abstract static class Edit {
		abstract void edit(LicensePane2 pane);
	}

	/** Waits for the licence dialog, makes the changes in two steps and presses Save. */
	private void editAndSave(Edit first, Edit second) throws Exception {
		LicenseDialog dialog = null;
		for (int i = 0; i < 200 && dialog == null; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (windows[j] instanceof LicenseDialog && windows[j].isShowing())
					dialog = (LicenseDialog) windows[j];
			}
			Thread.sleep(25);
		}
		final LicensePane2 pane = (LicensePane2) DialogDriver.find(dialog.getContentPane(), LicensePane2.class, null);
		final Edit[] edits = {first, second};
		for (int i = 0; i < edits.length; i++) {
			final Edit edit = edits[i];
			DialogDriver.now(new Runnable() {
				public void run() {
					edit.edit(pane);
				}
			});
		}
		DialogDriver.click((AbstractButton) DialogDriver.find(dialog.getContentPane(), AbstractButton.class, "Save"));
		DialogDriver.waitUntilHidden(dialog);
	}

	private void issue(Edit first, Edit second) throws Exception {
		final LicenseDialog dialog = LicenseDialog.createDialog(frame);
		dialog.setLicenseFile(file);
		DialogDriver.later(new Runnable() {
			public void run() {
				dialog.editLicense(products, LicenseFactory.createLicense(product, null, 1), false, LicensePane2.MODE_LICENSE, true);
			}
		});
		editAndSave(first, second);
	}

	/** Runs the program: the product's host checks the licence file. */
	private License check() {
		LicenseHost host = new LicenseHost(ProductUtils.getLicenseReader(product));
		host.setSecretStorages(new SecretStorage[] {new FileSecretStorage(tmp.getRoot().getPath(), "secret.properties", false)});
		host.check("calc", 2, 0, true);
		return host.getLicense();
	}

	@Test
	public void licenceIsSavedWithItsCustomPropertiesAndReadBack() throws Exception {
		issue(new Edit() {
			void edit(LicensePane2 pane) {
				pane.edtLicenseNumber.setText("C-1");
				pane.rbtnCommercial.doClick();
				pane.chkUsageCount.doClick();
				pane.pnlProperties.fModel.addProperty("obsolete", "x");
				new PropertyAddAction(pane.pnlProperties, "region", "EU").actionPerformed(
					new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
			}
		}, new Edit() {
			void edit(LicensePane2 pane) {
				LicensePane_Properties properties = pane.pnlProperties;
				properties.fModel.setValueAt("10", properties.fModel.getNames().indexOf("seats"), 1);
				int row = properties.fModel.getNames().indexOf("obsolete");
				properties.tblProperties.setRowSelectionInterval(row, row);
				properties.btnRemove.doClick();
			}
		});

		License license = check();
		assertEquals(2, license.getLicenseState());
		assertEquals("C-1", license.getLicenseNumber());
		assertEquals(3, license.getLicenseType());
		assertEquals("EU", license.getProperty("region", null));
		assertEquals("10", license.getProperty("seats", null));
		assertNull(license.getProperty("obsolete", null));
		assertEquals(10, license.getUsageLimit());
	}

	@Test
	public void pastExpiryDateExpiresTheLicenceUntilTheGracePeriodCoversIt() throws Exception {
		final Date past = new Date(System.currentTimeMillis() - 2 * DAY);
		issue(new Edit() {
			void edit(LicensePane2 pane) {
				pane.chkExpirationDate.doClick();
				// typed, and saved before the field loses the focus
				((JTextField) pane.dfExpirationDate.getEditor()).setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(past));
			}
		}, new Edit() {
			void edit(LicensePane2 pane) {
			}
		});
		assertEquals(3, check().getLicenseState());

		DialogDriver.later(new Runnable() {
			public void run() {
				LicenseDialog.openLicense(frame, products, file, null);
			}
		});
		editAndSave(new Edit() {
			void edit(LicensePane2 pane) {
				assertEquals(past.getTime() / DAY, pane.dfExpirationDate.getDate().getTime() / DAY, 1);
				pane.chkGracePeriod.doClick();
			}
		}, new Edit() {
			void edit(LicensePane2 pane) {
			}
		});
		License license = check();
		assertEquals(7, license.getGracePeriod());
		assertEquals(2, license.getLicenseState());
	}
}
