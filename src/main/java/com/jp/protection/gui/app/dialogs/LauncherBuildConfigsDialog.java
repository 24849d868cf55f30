package com.jp.protection.gui.app.dialogs;

import com.jp.protection.gui.app.MessageBox;
import com.jp.protection.priv.licensing.LauncherConfigSerializer;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductUtils;
import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import dev.gui.pane.BeanListTableEditPane;
import dev.gui.table.TableColumnEx;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;

/**
 * Lists the launcher build configs of a product: new, edit, remove, and
 * Build, which writes the product's launcher config to the file, or into
 * the archive, the selected config names. The changes go straight into the
 * product.
 */
public class LauncherBuildConfigsDialog extends BeanListDialog {

	static final long serialVersionUID = -6392179473915026871L;

	protected TableColumnEx[] COLUMNS = {
			new TableColumnEx(0, 100, "ID", "ID"),
			new TableColumnEx(1, 150, "name", "Name"),
			new TableColumnEx(2, 60, "default", "Default"),
			new TableColumnEx(3, 250, "targetName", "Target")
	};

	protected Product fProduct;

	JButton btnBuild = new JButton();
	ConfigsTableEditPane pnlConfigs = new ConfigsTableEditPane();

	public LauncherBuildConfigsDialog(Component parent, Product product) {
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
		installColumns(pnlConfigs, COLUMNS, ProtectionLauncherBuildConfig.class, fProduct.getProtectionLauncherBuildConfigs());
		initList("Launcher Build Configs of " + fProduct, "dialog.launcherBuildConfigs", pnlConfigs,
				new Dimension(550, 200), fProduct.getProtectionLauncherBuildConfigs());
	}

	/**
	 * Writes the product's launcher config, for the edition and with the
	 * options of the build config, to its target file or into its target
	 * archive, encrypted with the product's key unless the build config
	 * says otherwise.
	 */
	public void buildConfig(ProtectionLauncherBuildConfig buildConfig) throws IOException {
		ProtectionLauncherConfig config = ProductUtils.getProtectionLauncherConfig(fProduct);
		ProductEdition edition = fProduct.getProductEdition(buildConfig.getProductEdition());
		if (edition != null) {
			config.getProductInfo().setProductEditionID(edition.getID());
			config.getProductInfo().setProductEditionName(edition.getName());
		}
		config.setGUI(buildConfig.isGUI());
		config.setVerbose(buildConfig.isVerbose());
		LauncherConfigSerializer serializer = new LauncherConfigSerializer(fProduct);
		serializer.setPlainText(!buildConfig.isEncrypt());
		serializer.setVerbose(buildConfig.isVerbose());
		if (buildConfig.getTargetType() == ProtectionLauncherBuildConfig.TARGET_TYPE_JAR) {
			serializer.writeConfigToArchive(config, new File(buildConfig.getTargetName()), buildConfig.getJarEntryName());
		} else {
			serializer.writeConfigToFile(config, new File(buildConfig.getTargetName()));
		}
	}

	void btnBuild_actionPerformed(ActionEvent e) {
		ProtectionLauncherBuildConfig config = (ProtectionLauncherBuildConfig) pnlConfigs.getSelectedBean();
		if (config == null) {
			return;
		}
		try {
			buildConfig(config);
			showMessage(this, "The launcher config was written to " + config.getTargetName()
					+ (config.getTargetType() == ProtectionLauncherBuildConfig.TARGET_TYPE_JAR ? " as " + config.getJarEntryName() : "")
					+ ".");
		} catch (Exception ex) {
			MessageBox.showError(this, "The launcher config was not written: " + ex.getMessage());
		}
	}

	/**
	 * The table of the configs: Add and Edit open the build config dialog.
	 */
	class ConfigsTableEditPane extends BeanListTableEditPane {

		static final long serialVersionUID = 3470964112904375310L;

		@Override
		protected void updateButtons() {
			super.updateButtons();
			btnBuild.setEnabled(getTable().getSelectedRow() != -1);
		}

		@Override
		protected Object createBean() {
			ProtectionLauncherBuildConfig config = new ProtectionLauncherBuildConfig();
			return editConfig(config) ? config : null;
		}

		@Override
		protected boolean isValidBean(Object bean) {
			return editConfig((ProtectionLauncherBuildConfig) bean);
		}
	}

	protected boolean editConfig(ProtectionLauncherBuildConfig config) {
		EditProtectionLauncherBuildConfigDialog dlg = new EditProtectionLauncherBuildConfigDialog(this);
		boolean ok = dlg.editConfig(config, fProduct, fProduct.getProtectionLauncherBuildConfigs());
		dlg.dispose();
		return ok;
	}
}
