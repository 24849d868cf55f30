package com.jp.protection.gui.app.dialogs;

import com.jp.comp.field.LockField;
import com.jp.protection.ObfuscationProvider;
import com.jp.protection.ObfuscationProviders;
import com.jp.protection.gui.app.MessageBox;
import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.DigestBuildConfig.ParentMapEntry;
import com.jp.protection.priv.products.DigestBuildConfig.ParentMapEntryHashedListStrategy;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.Product;

import dev.gui.DividerLabel;
import dev.gui.FocusOnShowListener;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.field.FileChooserField;
import dev.gui.pane.BeanListTableEditPane;
import dev.gui.pane.InplaceMessagePane;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.help.HelpHandler;
import dev.util.StringUtil;
import dev.util.collections.HashedBoundList;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

public class EditDigestBuildConfigDialog extends OkCancelHelpDialog {

	/**
	 * Model index 0 of the parent map table; its property and display names are set in
	 * initColumnNames.
	 */
	protected TableColumnEx COLUMN_ORIGINAL_PARENT = new TableColumnEx(0);
	protected TableColumnEx COLUMN_NEW_PARENT = new TableColumnEx(1);

	/**
	 * The two column fields must be declared above this array, and the array above
	 * fParentMapTableModel, because instance initializers run in declaration order and the model
	 * is built from this array.
	 */
	protected TableColumnEx[] COLUMNS = {
			COLUMN_ORIGINAL_PARENT, //
			COLUMN_NEW_PARENT//
	};
	
    /**
     * Table model over ParentMapEntry beans; its bean list is replaced on every loadConfig with
     * clones of the config's entries.
     */
    BeanTableModel fParentMapTableModel = new BeanTableModel(COLUMNS, ParentMapEntry.class);

	protected DigestBuildConfig fConfig;

	/**
	 * Each row is a description and file extension pair for the target chooser when the archive
	 * radio button is selected.
	 */
	public static final String[][] jarFilters = new String[][] { { "Java archives (*.jar)", "jar" } };

	public static final String[][] changeLogFilters = new String[][] { { "Obfuscator change logs (*.txt)", "txt" } };

	/**
	 * Empty filter set used when the plain file target is selected.
	 */
	public static final String[][] fileFilters = new String[0][0];

	protected Product fProduct;

	/**
	 * -1 until setRuntimeConfigType runs. Any value other than 0, including this default, makes
	 * validateInput require a target when the archive option is selected.
	 */
	protected int fRuntimeConfigType = -1;

	/**
	 * Update model and view for the columns
	 */
	protected void updateColumns() {

		// Auto-creation of columns is turned off in the constructor, so only the visible columns
		// added here appear in the table.
		TableColumnModel tcm = pnlMapping.getTable().getColumnModel();

		for (int i = 0; i < COLUMNS.length; i++) {

			TableColumnEx tcx = COLUMNS[i];

			if (tcx.isVisible()) {

				tcm.addColumn(tcx);

			}

		}

		// Notifies listeners of the new structure; the table does not rebuild its columns from the
		// model, because auto-creation is off.
		fParentMapTableModel.fireTableStructureChanged();

	}

	/**
	 * Init all columns names and assign property names
	 */
	protected void initColumnNames() {

		// The property names "originalParent" and "newParent" are what BeanTableModel receives as
		// each column's property name for the ParentMapEntry beans.
		COLUMN_ORIGINAL_PARENT.setPropertyName(strings[16]);

		COLUMN_ORIGINAL_PARENT.setName(strings[19]);

		COLUMN_NEW_PARENT.setPropertyName(strings[17]);

		COLUMN_NEW_PARENT.setName(strings[18]);

	}

	public EditDigestBuildConfigDialog() {
		this(null);
	}

	/**
	 * Tags the content pane with the help key "dialog.editDigestBuildConfig" under the "HelpID"
	 * client property, then installs a HelpHandler for this dialog.
	 */
	protected void initDialog() {

		JPanel pnlCt = (JPanel) getContentPane();

		pnlCt.putClientProperty(strings[21], strings[22]);

		setHelpHandler(new HelpHandler(this));

	}

	public EditDigestBuildConfigDialog(Component c) {

		// Uses the frame that owns the given component as the dialog's parent; true is passed as
		// the second argument, and showEditDialog relies on setVisible returning only after the
		// dialog closes.
		super(JOptionPane.getFrameForComponent(c), true);

		try {

			initComponents();

			// Must run before setTableModel so the table keeps the column model that updateColumns
			// fills, instead of generating one from the model.
			pnlMapping.getTable().setAutoCreateColumnsFromModel(false);

			pnlMapping.setTableModel(fParentMapTableModel);

			// Names must be set before updateColumns adds the columns to the table.
			initColumnNames();

			updateColumns();

			Collection<ObfuscationProvider> allObfuscationProviders = ObfuscationProviders.getProviders();

			if (allObfuscationProviders.isEmpty()) {

				lblObfuscation.setVisible(false);

				lblObfuscationType.setVisible(false);

				cbxObfuscationType.setVisible(false);

				lblChangeLog.setVisible(false);

				edtChangeLog.setVisible(false);

				pnlObfuscationDescription.setVisible(false);

			} else {

				cbxObfuscationType.addItem(strings[20]);

				Iterator<ObfuscationProvider> it = allObfuscationProviders.iterator();

				while (it.hasNext()) {

					ObfuscationProvider p = it.next();

					cbxObfuscationType.addItem(p);

				}

			}

			initDialog();

			addComponentListener(new FocusOnShowListener(this, true));

		} catch (Exception ex) {

			ex.printStackTrace();

		}

	}

	JPanel pnlContent = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel lblName = new JLabel();
	JTextFieldEx edtName = new JTextFieldEx();
	JCheckBox chkDefault = new JCheckBox();
	DividerLabel lblTarget = new DividerLabel();
	JRadioButton rbtnJar = new JRadioButton();
	JRadioButton rbtnFile = new JRadioButton();
	FileChooserField edtTarget = new FileChooserField();
	ButtonGroup grpTarget = new ButtonGroup();
	DividerLabel lblMapping = new DividerLabel();
	JLabel lblID = new JLabel();
	JTextFieldEx edtID = new JTextFieldEx();

	/**
	 * Wraps the ID field; loadConfig locks it when the config already has an ID.
	 */
	LockField fldID = new LockField(edtID);

	/**
	 * Created on first use by getEditParentDialog and reused for every add or edit of a mapping
	 * row.
	 */
	protected EditDigestEntryParentDialog fEditDigestEntryParentDialog;

	MappingTableEditPane pnlMapping = new MappingTableEditPane();
	DividerLabel lblObfuscation = new DividerLabel();
	JLabel lblObfuscationType = new JLabel();
	JComboBox cbxObfuscationType = new JComboBox();
	JLabel lblChangeLog = new JLabel();
	FileChooserField edtChangeLog = new FileChooserField();

	/**
	 * All configs of the product, looked up by ID in validateInput and scanned in saveConfig to
	 * keep a single default.
	 */
	protected HashedBoundList fDigestBuildConfigs;

	InplaceMessagePane pnlObfuscationDescription = new InplaceMessagePane();

	private void initComponents() throws Exception {

		edtChangeLog.setFileFilters(changeLogFilters);

		// Combo and radio button actions all go to this dialog's actionPerformed.
		cbxObfuscationType.addActionListener(this);

		pnlContent.setLayout(gridBagLayout1);

		lblName.setText(strings[10]);
		chkDefault.setText(strings[9]);
		lblTarget.setText(strings[8]);
		rbtnJar.setText(strings[12]);
		rbtnJar.addActionListener(this);
		rbtnFile.setText(strings[5]);
		rbtnFile.addActionListener(this);
		lblMapping.setText(strings[11]);
		lblID.setText(strings[7]);
		pnlMapping.setPreferredSize(new Dimension(400, 200));
		pnlMapping.setCellEditable(false);
		lblObfuscation.setText(strings[14]);
		lblObfuscationType.setText(strings[6]);
		lblChangeLog.setText(strings[13]);
		pnlObfuscationDescription.setMaxWidth(150);
		pnlObfuscationDescription.setMaxHeight(150);
		pnlObfuscationDescription.setIconVisible(false);

		// Adds the form under the layout constraint "Center".
		getContentPane().add(pnlContent, strings[15]);

		grpTarget.add(rbtnJar);
		grpTarget.add(rbtnFile);

		pnlContent.add(lblTarget, new GridBagConstraints(0, 3, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlContent.add(lblID, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		pnlContent.add(lblName, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		pnlContent.add(pnlMapping, new GridBagConstraints(0, 15, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 10, 0, 5), 0, 0));
		pnlContent.add(rbtnFile, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		pnlContent.add(lblObfuscation, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlContent.add(lblMapping, new GridBagConstraints(0, 9, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlContent.add(lblObfuscationType, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		pnlContent.add(lblChangeLog, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		pnlContent.add(chkDefault, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		pnlContent.add(rbtnJar, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		pnlContent.add(edtTarget, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		pnlContent.add(cbxObfuscationType, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		pnlContent.add(edtChangeLog, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		pnlContent.add(edtName, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));

		pnlContent.add(fldID, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 0, 0));

		pnlContent.add(pnlObfuscationDescription, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 5), 0, 0));

	}

	@Override
	public boolean validateInput() {

		// Checks run in a fixed order: ID, name, target, change log, then duplicate ID. The first
		// failure focuses its field, shows its message and returns false.
		boolean ok = true;

		String strID = edtID.getText();

		if (StringUtil.isBlank(strID)) {

			edtID.requestFocus();

			MessageBox.showError(this, strings[4]);

			ok = false;

			return ok;

		}

		if (StringUtil.isBlank(edtName.getText())) {

			edtName.requestFocus();

			MessageBox.showError(this, strings[3]);

			ok = false;

			return ok;

		}

		// The target is required only when the target section is shown (type not 0) and the
		// archive option is selected. A plain file target may be left blank, and saveConfig then
		// stores null.
		if (fRuntimeConfigType != 0 && rbtnJar.isSelected()) {

			if (StringUtil.isBlank(edtTarget.getText2())) {

				edtTarget.requestFocus();

				MessageBox.showError(this, strings[2]);

				ok = false;

				return ok;

			}

		}

		// Any index above 0 is a real provider, and a provider needs a change log.
		if (cbxObfuscationType.getSelectedIndex() > 0) {

			if (StringUtil.isBlank(edtChangeLog.getText2())) {

				edtChangeLog.requestFocus();

				MessageBox.showError(this, strings[1]);

				ok = false;

				return ok;

			}

		}

		// An ID match is accepted only when it is the config being edited. For example, editing
		// config "A" without changing its ID finds fConfig itself and passes, while a new config
		// typed as "A" finds the other object and fails.
		DigestBuildConfig existingConfig = (DigestBuildConfig) fDigestBuildConfigs.get(strID);

		if (existingConfig != null) {

			if (existingConfig != fConfig) {

				edtID.requestFocus();

				MessageBox.showError(this, strings[0]);

				ok = false;

			}

		}

		return ok;

	}

	@Override
	public Dimension getPreferredSize() {

		Dimension d = super.getPreferredSize();

		// Fixes the width at 450 pixels while keeping the height computed by the layout.
		d.width = 450;

		return d;

	}

	public void loadConfig(DigestBuildConfig config) {

		// Keeps a reference for the duplicate-ID check in validateInput; the widgets are loaded
		// from the config, but the config itself is not changed here.
		fConfig = config;

		edtID.setText(config.getID());

		// A config that already has an ID gets a locked ID field; a new config with a blank ID can
		// have its ID typed in.
		fldID.setLocked(!StringUtil.isBlank(config.getID()));

		edtName.setText(config.getName());

		chkDefault.setSelected(config.isDefault());

		// If the target type is neither constant, neither radio button is set, and saveConfig then
		// leaves the stored type unchanged.
		if (config.getTargetType() == DigestBuildConfig.TARGET_TYPE_JAR) {

			rbtnJar.setSelected(true);

		} else if (config.getTargetType() == DigestBuildConfig.TARGET_TYPE_FILE) {

			rbtnFile.setSelected(true);

		}

		edtTarget.setText(config.getTargetName());

		// Chooses the file filters for whichever radio button was just selected.
		updateTargetChooser();

		if (cbxObfuscationType.isVisible()) {

			// A provider ID that is not found, for example a provider no longer registered, falls
			// back to "(none)" at index 0.
			ObfuscationProvider op = ObfuscationProviders.getProvider(config.getObfuscationProviderID());

			if (op != null) {

				cbxObfuscationType.setSelectedItem(op);

			} else {

				cbxObfuscationType.setSelectedIndex(0);

			}

			edtChangeLog.setText(config.getChangeLogName());

		}

		// Entries are cloned so edits in the table touch only the copies; cancelling the dialog
		// leaves the config's own entries untouched.
		@SuppressWarnings("unchecked")
		HashedBoundList mapEntries = new HashedBoundList(new ArrayList(),
				new ParentMapEntryHashedListStrategy());

		Iterator<ParentMapEntry> it = config.getParentMapEntries().iterator();

		while (it.hasNext()) {

			ParentMapEntry entry = it.next();

			mapEntries.add(entry.clone());

		}

		fParentMapTableModel.setBeanList(mapEntries);
		// The table model and the edit pane are given the same list, so rows added or deleted
		// through the pane show up in the table.
		pnlMapping.setBeanList(mapEntries);

		if (!mapEntries.isEmpty()) {
			pnlMapping.selectRow(0);
		}

		// Adding is allowed only while some product archive still has no mapping; this needs
		// fProduct, which showEditDialog sets before calling loadConfig.
		pnlMapping.fCanAdd = hasUnmappedEntries();
		pnlMapping.updateButtons();

	}

	@Override
	public void requestFocus() {

		// A blank ID means a new config, so focus starts on the ID field; otherwise the ID is
		// locked and focus goes to the name.
		if (StringUtil.isBlank(edtID.getText())) {

			edtID.requestFocus();

			return;

		}

		edtName.requestFocus();

	}

	public void saveConfig(DigestBuildConfig config) {

		config.setID(edtID.getText());

		config.setName(edtName.getText());

		config.setDefault(chkDefault.isSelected());

		// Clears the default flag on every other config in the list, so at most one config stays
		// marked as default after saving.
		if (config.isDefault()) {

			Iterator<DigestBuildConfig> it = fDigestBuildConfigs.iterator();

			while (it.hasNext()) {

				DigestBuildConfig bc = it.next();

				if (bc != config) {
					if (bc.isDefault()) {
						bc.setDefault(false);
					}
				}

			}

		}

		if (rbtnJar.isSelected()) {
			config.setTargetType(DigestBuildConfig.TARGET_TYPE_JAR);
		} else if (rbtnFile.isSelected()) {
			config.setTargetType(DigestBuildConfig.TARGET_TYPE_FILE);
		}

		// A blank target is stored as null, not as an empty string.
		config.setTargetName(StringUtil.isBlank(edtTarget.getText2()) ? null : edtTarget.getText2());

		if (cbxObfuscationType.isVisible()) {

			config.setObfuscationProviderID((cbxObfuscationType.getSelectedIndex() == 0) ? null
					: ((ObfuscationProvider) cbxObfuscationType.getSelectedItem()).getID());

			config.setChangeLogName(edtChangeLog.getText2());

		}

		// Replaces the config's entries with the edited list, which holds the clones made in
		// loadConfig plus any rows added.
		config.getParentMapEntries().clear();

		config.getParentMapEntries().addAll(pnlMapping.getBeanList());

	}

	protected void updateTargetChooser() {

		// Both checks run, but the radio buttons share grpTarget, so at most one of them applies;
		// if neither is selected, the filters stay as they were.
		if (rbtnFile.isSelected()) {

			edtTarget.setFileFilters(fileFilters);

		}

		if (rbtnJar.isSelected()) {

			edtTarget.setFileFilters(jarFilters);

		}

	}

	public Product getProduct() {
		return fProduct;
	}

	public void setProduct(Product product) {

		this.fProduct = product;

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		super.actionPerformed(e);

		if ((e.getSource() == rbtnFile) || (e.getSource() == rbtnJar)) {

			// Switching between archive and file changes the filters and clears the typed target,
			// because a path chosen under one mode may not fit the other.
			updateTargetChooser();

			edtTarget.setText(null);

			return;

		}

		if (e.getSource() == cbxObfuscationType) {

			// The change log field is enabled only when a real provider is chosen.
			boolean b = cbxObfuscationType.getSelectedIndex() != 0;

			lblChangeLog.setEnabled(b);

			edtChangeLog.setEnabled(b);

			ObfuscationProvider p = (cbxObfuscationType.getSelectedIndex() == 0) ? null
					: (ObfuscationProvider) cbxObfuscationType.getSelectedItem();

			// The description pane is shown only for a provider with a non-null description;
			// "(none)" or a missing description hides it.
			if (p != null) {

				if (p.getDescription() != null) {

					pnlObfuscationDescription.setVisible(true);

					pnlObfuscationDescription.setMessage(p.getDescription());

					return;

				}

			}

			pnlObfuscationDescription.setVisible(false);

		}

	}

	public int getRuntimeConfigType() {
		return fRuntimeConfigType;
	}

	public void setRuntimeConfigType(int runtimeConfigType) {
		this.fRuntimeConfigType = runtimeConfigType;

		boolean b = true;

		// Type 0 hides the whole target section, type 1 keeps it shown but disables the archive
		// option, and type 2 enables the archive option. Any other value leaves the section shown
		// and the archive button's state as it was.
		switch (fRuntimeConfigType) {

		case 0:
			b = false;
			break;
		case 1:
			rbtnJar.setEnabled(false);
			break;
		case 2:
			rbtnJar.setEnabled(true);
			break;

		}

		lblTarget.setVisible(b);

		rbtnFile.setVisible(b);
		rbtnJar.setVisible(b);
		edtTarget.setVisible(b);

	}

	/**
	 * Creates the shared child dialog on first call, with this dialog as its parent component.
	 */
	protected EditDigestEntryParentDialog getEditParentDialog() {

		if (fEditDigestEntryParentDialog == null) {

			fEditDigestEntryParentDialog = new EditDigestEntryParentDialog(EditDigestBuildConfigDialog.this);

		}

		return fEditDigestEntryParentDialog;

	}

	class MappingTableEditPane extends BeanListTableEditPane {

		/**
		 * Cached result of hasUnmappedEntries, set by loadConfig and after each add or delete, and
		 * returned by canAdd.
		 */
		protected boolean fCanAdd = true;

		static final long serialVersionUID = -3583720697163773169L;

		MappingTableEditPane() {

			super();

			updateButtons();

		}

		@Override
		protected void updateButtons() {

			super.updateButtons();

		}

		/**
		 * Opens the parent dialog on the existing bean with the current list and product. The bean
		 * counts as valid only if that dialog reports success.
		 */
		@Override
		protected boolean isValidBean(Object bean) {

			EditDigestEntryParentDialog dlg = getEditParentDialog();

			// Refreshes the look and feel of the shared child dialog before it is shown again.
			SwingUtilities.updateComponentTreeUI(fEditDigestEntryParentDialog);

			if (dlg.editParentMapEntry(fProduct, (HashedBoundList) pnlMapping.getBeanList(),
					(ParentMapEntry) bean)) {

				return true;

			}

			return false;

		}

		@Override
		protected Object createBean() {

			// Builds a fresh ParentMapEntry and returns it only if the parent dialog confirms; a
			// null result adds nothing.
			EditDigestEntryParentDialog dlg = getEditParentDialog();

			SwingUtilities.updateComponentTreeUI(fEditDigestEntryParentDialog);

			ParentMapEntry pme = new ParentMapEntry();

			return dlg.editParentMapEntry(fProduct, (HashedBoundList) pnlMapping.getBeanList(), pme) ? pme : null;

		}

		@Override
		public void onAdd() {
			// After the row is added, add stays enabled only while some archive is still unmapped.
			super.onAdd();

			fCanAdd = hasUnmappedEntries();
		}

		@Override
		protected void onDelete() {
			super.onDelete();

			fCanAdd = hasUnmappedEntries();
		}

		@Override
		public boolean canAdd() {
			return fCanAdd;
		}

	} // end class MappingTableEditPane

	/**
	 * Walks the product's digest entries in order and stops at the first archive name that has no
	 * entry in the mapping list. For example, with archives a.jar and b.jar and only a.jar mapped,
	 * it returns true at the second entry. With both mapped, or with no digest entries, it returns
	 * false.
	 */
	protected boolean hasUnmappedEntries() {

		boolean unmapped = false;

		HashedBoundList mappings = (HashedBoundList) pnlMapping.getBeanList();

		int i = 0;

		while (!unmapped && (i < fProduct.getDigestEntries().size())) {

			DigestEntryBase entry = (DigestEntryBase) fProduct.getDigestEntries().get(i);

			if (mappings.get(entry.getArchiveName()) == null) {

				unmapped = true;

			}

			i++;

		}

		return unmapped;

	}

	public HashedBoundList getDigestBuildConfigs() {
		return fDigestBuildConfigs;
	}

	public void setDigestBuildConfigs(HashedBoundList digestBuildConfigs) {
		this.fDigestBuildConfigs = digestBuildConfigs;
	}

	/**
	 * Returns true only when the dialog closed with OK, in which case the form has already been
	 * saved into config.
	 */
	public boolean showEditDialog(DigestBuildConfig config, Product p,
			int runtimeConfigType, HashedBoundList allConfigs) {

		boolean ret = false;

		setProduct(p);

		setRuntimeConfigType(runtimeConfigType);

		setDigestBuildConfigs(allConfigs);

		// A blank ID gets the "New Digest Build Config" title; otherwise the title is "Edit Digest
		// Build Config".
		setTitle(StringUtil.isBlank(config.getID()) ? strings[24] : strings[23]);

		loadConfig(config);

		// Sizes and centres the dialog after loading, so the preferred size reflects the loaded
		// content and which sections are visible.
		pack();

		centerOnParent();

		setVisible(true);

		// setVisible returns once the dialog closes, so the result can be read right away; only OK
		// copies the form into config.
		if (getResult() == RESULT_OK) {

			saveConfig(config);

			ret = true;

		}

		return ret;

	}

	static final long serialVersionUID = 8161195259850096237L;
	/**
	 * Texts, layout constraints, bean property names and help keys, picked by index throughout the
	 * dialog. Reordering this array changes every use.
	 */
	private static final String[] strings = new String[] {
			"A digest build config with this ID already exists.",
			"Choose the change log of the obfuscator.",
			"Choose the archive the digest is written into.", "The name must not be empty.",
			"The ID must not be empty.", "File", "Obfuscator:", "ID:",
			"Target", "Default", "Name:", "Archive parents", "Archive", "Change log:",
			"Obfuscation", "Center", "originalParent", "newParent", "New parent",
			"Original parent", "(none)", "HelpID",
			"dialog.editDigestBuildConfig",
			"Edit Digest Build Config",
			"New Digest Build Config" };

	/**
	 * First stage of the string decoding: single characters get an extra XOR
	 */
	private static char[] decodeChars(String s) {

		char[] chars = s.toCharArray();

		if (chars.length < 2) {

			chars[0] ^= 7;

		}

		return chars;

	}

	/**
	 * Second stage of the string decoding: XOR with a repeating five-value key
	 */
	private static String decodeString(char[] chars) {

		for (int i = 0; i < chars.length; i++) {

			int key;

			switch (i % 5) {
			case 0:
				key = 32;
				break;
			case 1:
				key = 27;
				break;
			case 2:
				key = 95;
				break;
			case 3:
				key = 49;
				break;
			default:
				key = 7;
				break;
			}

			chars[i] = (char) (chars[i] ^ key);

		}

		return new String(chars).intern();

	}
}
