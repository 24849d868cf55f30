package com.jp.protection.gui.app.dialogs;

import com.jp.protection.gui.app.MessageBox;
import com.jp.protection.priv.products.DigestBuildConfig.ParentMapEntry;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.Product;

import dev.gui.OkCancelHelpDialog;
import dev.gui.field.FileChooserField;
import dev.kit.appshell.help.HelpHandler;
import dev.util.StringUtil;
import dev.util.collections.HashedBoundList;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits one parent map entry of a digest build config: the archive (or
 * folder) of the product's digest entries and the parent it is read from
 * when the digest is built. Only archives that are not mapped yet are
 * offered.
 */
public class EditDigestEntryParentDialog extends OkCancelHelpDialog {

	static final long serialVersionUID = 4620573934861122085L;

	JPanel pnlContent = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel lblOriginalParent = new JLabel();
	JComboBox cbxOriginalParent = new JComboBox();
	JLabel lblNewParent = new JLabel();
	FileChooserField edtNewParent = new FileChooserField();

	public EditDigestEntryParentDialog(Dialog owner) {
		super(owner, true);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		((JPanel) getContentPane()).putClientProperty(HelpHandler.HELP_ID_PROPERTY, "dialog.editDigestEntryParent");
		setHelpHandler(new HelpHandler(this));
		pnlContent.setLayout(gridBagLayout1);
		lblOriginalParent.setDisplayedMnemonic('O');
		lblOriginalParent.setLabelFor(cbxOriginalParent);
		lblOriginalParent.setText("Original parent:");
		lblNewParent.setDisplayedMnemonic('N');
		lblNewParent.setLabelFor(edtNewParent);
		lblNewParent.setText("New parent:");
		edtNewParent.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		edtNewParent.setFieldColumns(30);
		getContentPane().add(pnlContent, BorderLayout.CENTER);
		pnlContent.add(lblOriginalParent, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		pnlContent.add(cbxOriginalParent, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
		pnlContent.add(lblNewParent, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		pnlContent.add(edtNewParent, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	}

	@Override
	public boolean validateInput() {
		if (cbxOriginalParent.getSelectedItem() == null) {
			cbxOriginalParent.requestFocus();
			MessageBox.showError(this, "Choose the archive whose parent is mapped.");
			return false;
		}
		if (StringUtil.isBlank(edtNewParent.getText2())) {
			edtNewParent.requestFocus();
			MessageBox.showError(this, "Choose the new parent of the archive.");
			return false;
		}
		return true;
	}

	/**
	 * Shows the entry; on OK stores the choice into it and returns true.
	 *
	 * @param product product whose digest entries name the archives
	 * @param mappings the entries of the build config, found by original parent
	 * @param entry the entry to edit, new or one of the mappings
	 */
	public boolean editParentMapEntry(Product product, HashedBoundList mappings, ParentMapEntry entry) {
		cbxOriginalParent.removeAllItems();
		for (Iterator it = product.getDigestEntries().iterator(); it.hasNext();) {
			String archive = ((DigestEntryBase) it.next()).getArchiveName();
			if (indexOf(archive) == -1
					&& (mappings.get(archive) == null || archive.equals(entry.getOriginalParent()))) {
				cbxOriginalParent.addItem(archive);
			}
		}
		if (entry.getOriginalParent() != null)
			cbxOriginalParent.setSelectedItem(entry.getOriginalParent());
		edtNewParent.setText(entry.getNewParent());
		setTitle(StringUtil.isBlank(entry.getOriginalParent()) ? "New Parent Mapping" : "Edit Parent Mapping");
		pack();
		prepareShow();
		setVisible(true);
		if (getResult() == RESULT_OK) {
			entry.setOriginalParent((String) cbxOriginalParent.getSelectedItem());
			entry.setNewParent(edtNewParent.getText2());
			return true;
		}
		return false;
	}

	// index of the archive among the offered ones, or -1
	private int indexOf(String archive) {
		for (int i = 0; i < cbxOriginalParent.getItemCount(); i++) {
			if (cbxOriginalParent.getItemAt(i).equals(archive))
				return i;
		}
		return -1;
	}
}
