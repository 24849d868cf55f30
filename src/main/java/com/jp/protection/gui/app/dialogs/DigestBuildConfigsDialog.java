package com.jp.protection.gui.app.dialogs;

import com.jp.protection.gui.app.MessageBox;
import com.jp.protection.priv.licensing.DigestWriter;
import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.Product;

import dev.gui.pane.BeanListTableEditPane;
import dev.gui.table.TableColumnEx;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JButton;

/**
 * Lists the digest build configs of a product: new, edit, remove, and
 * Build, which writes the signed digest of the product's entries to the
 * target of the selected config. The changes go straight into the product.
 */
public class DigestBuildConfigsDialog extends BeanListDialog {

	static final long serialVersionUID = 2711648018345066127L;

	protected TableColumnEx[] COLUMNS = {
			new TableColumnEx(0, 100, "ID", "ID"),
			new TableColumnEx(1, 150, "name", "Name"),
			new TableColumnEx(2, 60, "default", "Default"),
			new TableColumnEx(3, 250, "targetName", "Target")
	};

	protected Product fProduct;

	JButton btnBuild = new JButton();
	ConfigsTableEditPane pnlConfigs = new ConfigsTableEditPane();

	public DigestBuildConfigsDialog(Component parent, Product product) {
		super(parent);
		fProduct = product;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		btnBuild.setText("Build");
		btnBuild.setMnemonic('B');
		btnBuild.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBuild_actionPerformed(e);
			}
		});
		pnlButtons.add(btnBuild, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		COLUMNS[2].setColumnClass(Boolean.class);
		installColumns(pnlConfigs, COLUMNS, DigestBuildConfig.class, fProduct.getDigestBuildConfigs());
		initList("Digest Build Configs of " + fProduct, "dialog.digestBuildConfigs", pnlConfigs,
				new Dimension(550, 200), fProduct.getDigestBuildConfigs());
	}

	/**
	 * Builds the digest of the product's entries and writes it as the
	 * config says.
	 * @return the writer, whose errors tell why a build failed
	 */
	public DigestWriter buildDigest(DigestBuildConfig config) throws IOException {
		DigestWriter writer = new DigestWriter(fProduct);
		writer.buildDigest(config, null);
		return writer;
	}

	void btnBuild_actionPerformed(ActionEvent e) {
		DigestBuildConfig config = (DigestBuildConfig) pnlConfigs.getSelectedBean();
		if (config == null) {
			return;
		}
		try {
			DigestWriter writer = buildDigest(config);
			if (writer.getErrors().isEmpty() && writer.getDigestValue() != null) {
				showMessage(this, "The digest " + writer.getDigestValue() + " was built"
						+ (fProduct.getDigestRuntimeConfig().getType() != 0 ? " and written to " + config.getTargetName() : "") + ".");
			} else {
				StringBuffer text = new StringBuffer("The digest was not built.");
				for (Iterator it = writer.getErrors().iterator(); it.hasNext();) {
					text.append('\n').append(it.next());
				}
				MessageBox.showError(this, text.toString());
			}
		} catch (Exception ex) {
			MessageBox.showError(this, "The digest was not built: " + ex.getMessage());
		}
	}

	/**
	 * The table of the configs: Add and Edit open the build config dialog.
	 */
	class ConfigsTableEditPane extends BeanListTableEditPane {

		static final long serialVersionUID = -1983307553512250114L;

		@Override
		protected void updateButtons() {
			super.updateButtons();
			btnBuild.setEnabled(getTable().getSelectedRow() != -1);
		}

		@Override
		protected Object createBean() {
			DigestBuildConfig config = new DigestBuildConfig();
			return editConfig(config) ? config : null;
		}

		@Override
		protected boolean isValidBean(Object bean) {
			return editConfig((DigestBuildConfig) bean);
		}
	}

	protected boolean editConfig(DigestBuildConfig config) {
		EditDigestBuildConfigDialog dlg = new EditDigestBuildConfigDialog(this);
		boolean ok = dlg.showEditDialog(config, fProduct, fProduct.getDigestRuntimeConfig().getType(),
				fProduct.getDigestBuildConfigs());
		dlg.dispose();
		return ok;
	}
}
