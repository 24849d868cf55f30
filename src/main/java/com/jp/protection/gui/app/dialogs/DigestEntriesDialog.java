package com.jp.protection.gui.app.dialogs;

import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.Product;

import dev.gui.pane.BeanListTableEditPane;
import dev.gui.table.TableColumnEx;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;

/**
 * Lists the digest entries of a product: entries of jars, added with the
 * archive view, and files under classes folders; edits and removes them.
 * The changes go straight into the product.
 */
public class DigestEntriesDialog extends BeanListDialog {

	static final long serialVersionUID = -1377604519538462853L;

	protected TableColumnEx[] COLUMNS = {
			new TableColumnEx(0, 250, "archiveName", "Archive or classes folder"),
			new TableColumnEx(1, 250, "entryName", "Entry")
	};

	protected Product fProduct;

	protected Preferences fPreferences;

	JButton btnAddFolder = new JButton();
	EntriesTableEditPane pnlEntries = new EntriesTableEditPane();

	public DigestEntriesDialog(Component parent, Product product, Preferences preferences) {
		super(parent);
		fProduct = product;
		fPreferences = preferences;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		btnAddFolder.setText("Add Folder...");
		btnAddFolder.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnAddFolder_actionPerformed(e);
			}
		});
		installColumns(pnlEntries, COLUMNS, DigestEntryBase.class, fProduct.getDigestEntries());
		initList("Digest Entries of " + fProduct, "dialog.digestEntries", pnlEntries, new Dimension(550, 250),
				fProduct.getDigestEntries());
	}

	/**
	 * Asks for jar entries and adds one digest entry for each entry chosen.
	 */
	protected void addJarEntries() {
		EditJarDigestEntryDialog dlg = new EditJarDigestEntryDialog(this);
		dlg.setPreferences(fPreferences);
		if (dlg.showForEntry(null) == RESULT_OK) {
			for (Iterator it = dlg.getSelectedEntries().iterator(); it.hasNext();) {
				pnlEntries.addBean(new DigestEntryBase(DigestEntryBase.TYPE_JAR_ENTRY, dlg.getArchivePath(), (String) it.next()));
			}
		}
		dlg.dispose();
	}

	void btnAddFolder_actionPerformed(ActionEvent e) {
		DigestEntryBase entry = new DigestEntryBase(DigestEntryBase.TYPE_CLASSES_ENTRY, null, null);
		EditClassesDigestEntryDialog dlg = new EditClassesDigestEntryDialog(this);
		if (dlg.editEntry(entry)) {
			pnlEntries.addBean(entry);
		}
		dlg.dispose();
	}

	/**
	 * The table of the entries: Add chooses jar entries, Edit opens the
	 * dialog of the entry's type.
	 */
	class EntriesTableEditPane extends BeanListTableEditPane {

		static final long serialVersionUID = 6022213387262624880L;

		EntriesTableEditPane() {
			super();
			btnAdd.setText("Add Jar Entries...");
			// the folder button takes the place of the hidden copy button
			pnlButtons.add(btnAddFolder, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		}

		@Override
		public void onAdd() {
			addJarEntries();
		}

		@Override
		protected Object createBean() {
			return null;
		}

		// declared here so that the dialog can add the entries it asks for
		@Override
		protected void addBean(Object bean) {
			super.addBean(bean);
		}

		@Override
		protected boolean isValidBean(Object bean) {
			DigestEntryBase entry = (DigestEntryBase) bean;
			boolean ok = false;
			if (entry.getType() == DigestEntryBase.TYPE_JAR_ENTRY) {
				EditJarDigestEntryDialog dlg = new EditJarDigestEntryDialog(DigestEntriesDialog.this);
				dlg.setPreferences(fPreferences);
				if (dlg.showForEntry(entry) == RESULT_OK) {
					List names = dlg.getSelectedEntries();
					entry.setArchiveName(dlg.getArchivePath());
					entry.setEntryName((String) names.get(0));
					ok = true;
				}
				dlg.dispose();
			} else {
				EditClassesDigestEntryDialog dlg = new EditClassesDigestEntryDialog(DigestEntriesDialog.this);
				ok = dlg.editEntry(entry);
				dlg.dispose();
			}
			return ok;
		}
	}
}
