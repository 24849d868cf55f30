/*
 * Provides a modal dialog for creating or editing a licence alias: its alias text, name,
 * description, target flags, shortcut group, the licence it carries and which licence properties a
 * request may override. The static editAlias entry point builds the dialog, injects the products
 * storage, alias list and preferences, and calls loadAlias, which fills the controls and keeps a
 * clone as the working copy. Licence and override edits go to that clone. On OK, validateInput has
 * passed and saveAlias copies the clone's licence and override set plus the field values into the
 * caller's alias. Buttons, the shortcuts check box, tab changes and table selection all route back
 * through this dialog's listener methods.
 */
package com.jp.protection.gui.app.dialogs;

import com.jp.comp.field.LockField;
import com.jp.protection.gui.app.panes.license.LicensePane2;
import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.License;

import dev.gui.DividerLabel;
import dev.gui.JComboBoxEx;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.kit.appshell.help.HelpHandler;
import dev.util.StringUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Listens to its own controls: action events for the buttons and shortcuts check box, tab changes
 * for focus handling and table selection for enabling the per-row override buttons.
 */
public class LicenseAliasDialog extends OkCancelHelpDialog implements ActionListener, ChangeListener, ListSelectionListener
{
	JPanel mainPanel = new JPanel();
	JPanel aliasPanel = new JPanel();
	JPanel overridesPanel = new JPanel();
	JLabel aliasLabel = new JLabel();
	JTextFieldEx aliasField = new JTextFieldEx();
	LockField aliasLockField = new LockField(aliasField);

	JLabel nameLabel = new JLabel();
	JLabel descriptionLabel = new JLabel();
	/**
	 * Filled in the static initializer rather than at the declaration.
	 */
	public static final String[] overrideFieldNames;
	public static final int STATE_NEW = 0;
	public static final int STATE_EDIT = 1;
	/**
	 * Built with a reference to this dialog, so it is created during field initialization, before
	 * any alias is loaded.
	 */
	protected AbstractTableModel tableModel = new AliasOverridesTableModel(this);

	/**
	 * Clone of originalAlias made in loadAlias; licence and override edits are applied here so
	 * that a cancelled dialog leaves the caller's alias untouched by them.
	 */
	protected LicenseAlias editedAlias;
	/**
	 * Kept by identity so isAliasUnique can skip the alias being edited when it scans the list.
	 */
	protected LicenseAlias originalAlias;
	protected List aliases;
	protected ProductsStorage productsStorage;
	JPanel fillerPanel = new JPanel();
	JTextFieldEx nameField = new JTextFieldEx();
	JTextFieldEx descriptionField = new JTextFieldEx();
	JButton licenseButton = new JButton();
	protected boolean readOnly = false;
	JTabbedPane tabbedPane = new JTabbedPane();
	JLabel overridesLabel = new JLabel();
	JScrollPane tableScrollPane = new JScrollPane();
	JTable overridesTable = new JTable();
	JButton disableButton = new JButton();
	JButton clearAllButton = new JButton();
	JButton setAllButton = new JButton();
	JButton enableButton = new JButton();
	JCheckBox shortcutsCheckBox = new JCheckBox();
	JComboBoxEx groupComboBox = new JComboBoxEx();
	JLabel groupLabel = new JLabel();
	JCheckBox serialNumbersCheckBox = new JCheckBox();
	JCheckBox ordersCheckBox = new JCheckBox();
	DividerLabel dividerLabel = new DividerLabel();
	JLabel productLabel = new JLabel();
	private static MessageFormat messageFormat;

	protected Preferences preferences;
	/**
	 * Index-based UI texts: initComponents, validateInput, loadAlias, editAlias and
	 * describeLicense each pick entries by position, so reordering this array changes every
	 * caller's text.
	 */
	private static final String[] messages = {"A serial number alias is a number of at most 6 digits.",
		"Enter the alias.",
		"Enter the group of the shortcut.",
		"Enter the name of the alias.",
		"Another alias uses this alias already.", "Shortcuts",
		"Orders", "Clear All",
		"dialog.licenseAlias",
		"Used for", "Properties a request may override:",
		"dialog.licenseAlias.overrides",
		"Name:", "Licence...", "Set",
		"Clear", "Serial numbers",
		"Overrides",
		"dialog.licenseAlias.alias",
		"Alias:", "Center", "Group:",
		"HelpID", "Description:",
		"Alias", "Set All",
		"New Licence Alias", "Edit Licence Alias",
		" (commercial)", " (evaluation)", "Unknown product",
		" (extended evaluation)", "{0} {1} {2}.{3}{4}"};

	static
	{
		overrideFieldNames = new String[] {"Licence number", "Licence type",
			"Licence options",
			"Issue date",
			"Expiry date",
			"Product",
			"Edition",
			"Major version",
			"Minor version",
			"Copies",
			"Grace period",
			"Licensing model", "Licence text",
			"Features",
			"Custom properties", "Customer"};
		// The pattern takes product name, edition name, major version, minor version and
		// licence-type suffix, in that order, as used by describeLicense.
		messageFormat = new MessageFormat(messages[32]);
	}

	public LicenseAliasDialog()
	{
		this((Frame) null);
	}

	public LicenseAliasDialog(Frame owner)
	{
		super(owner);
		// A failure in initComponents is only printed, so the dialog is still constructed,
		// possibly with a partly built layout.
		try
		{
			initComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public LicenseAliasDialog(Dialog owner)
	{
		super(owner);
		try
		{
			initComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void initComponents() throws Exception
	{
		// The alias field gets its own document type, so typed text goes through that document
		// before it reaches getText.
		aliasField.setDocument(new AliasDocument(this));
		// The selection listener is registered before the first row is selected, so the selection
		// below already fires valueChanged and enables the Set and Clear buttons.
		overridesTable.getSelectionModel().addListSelectionListener(this);
		overridesTable.setModel(tableModel);
		// Needs the model to have at least one row; JTable throws IllegalArgumentException for an
		// out-of-range interval.
		overridesTable.setRowSelectionInterval(0, 0);
		overridesTable.getColumnModel().getColumn(1).setPreferredWidth(200);
		setModal(true);
		aliasPanel.setLayout(new GridBagLayout());
		aliasLabel.setDisplayedMnemonic('A');
		aliasLabel.setLabelFor(aliasField);
		aliasLabel.setText(messages[19]);
		nameLabel.setDisplayedMnemonic('N');
		nameLabel.setLabelFor(nameField);
		nameLabel.setText(messages[12]);
		descriptionLabel.setDisplayedMnemonic('D');
		descriptionLabel.setLabelFor(descriptionField);
		descriptionLabel.setText(messages[23]);
		licenseButton.addActionListener(this);
		aliasField.setPreferredWidth(150);
		fillerPanel.setMinimumSize(new Dimension(0, 0));
		fillerPanel.setPreferredSize(new Dimension(0, 0));
		nameField.setPreferredWidth(150);
		nameField.setText("");
		descriptionField.setPreferredWidth(150);
		descriptionField.setText("");
		licenseButton.setMnemonic('L');
		licenseButton.setText(messages[13]);
		mainPanel.setLayout(new GridBagLayout());
		overridesPanel.setLayout(new GridBagLayout());
		tabbedPane.addChangeListener(this);
		overridesLabel.setDisplayedMnemonic('P');
		overridesLabel.setText(messages[10]);
		disableButton.setMnemonic('C');
		disableButton.setText(messages[15]);
		clearAllButton.setMnemonic('A');
		clearAllButton.setText(messages[7]);
		tableScrollPane.setPreferredSize(new Dimension(250, 200));
		setAllButton.setMnemonic('L');
		setAllButton.setText(messages[25]);
		enableButton.setMnemonic('S');
		enableButton.setText(messages[14]);
		shortcutsCheckBox.setText(messages[5]);
		shortcutsCheckBox.addActionListener(this);
		groupLabel.setDisplayedMnemonic('G');
		groupLabel.setLabelFor(groupComboBox);
		groupLabel.setText(messages[21]);
		groupComboBox.setEditable(true);
		groupComboBox.setPreferredWidth(150);
		serialNumbersCheckBox.setText(messages[16]);
		ordersCheckBox.setText(messages[6]);
		dividerLabel.setText(messages[9]);
		productLabel.setMaximumSize(new Dimension(200, 14));
		productLabel.setMinimumSize(new Dimension(34, 14));
		// The content pane is given messages[20], the "Center" constraint, which places mainPanel
		// in the centre of a border layout.
		this.getContentPane().add(mainPanel, messages[20]);
		mainPanel.add(tabbedPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		mainPanel.add(licenseButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		mainPanel.add(productLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		enableButton.addActionListener(this);
		setAllButton.addActionListener(this);
		disableButton.addActionListener(this);
		clearAllButton.addActionListener(this);
		serialNumbersCheckBox.addActionListener(this);
		tabbedPane.add(aliasPanel, messages[24]);
		tabbedPane.add(overridesPanel, messages[17]);
		overridesPanel.add(tableScrollPane, new GridBagConstraints(0, 1, 1, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 5, 0), 0, 0));
		overridesPanel.add(overridesLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		overridesPanel.add(enableButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		overridesPanel.add(clearAllButton, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		overridesPanel.add(disableButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
		overridesPanel.add(setAllButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		tableScrollPane.getViewport().add(overridesTable,null);
		aliasPanel.add(aliasLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		aliasPanel.add(aliasLockField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		aliasPanel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		aliasPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// An invisible filler in a far row with vertical weight 1.0 absorbs spare height so the
		// alias controls stay packed at the top.
		aliasPanel.add(fillerPanel, new GridBagConstraints(3, 19, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		aliasPanel.add(nameField, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		aliasPanel.add(descriptionField, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		aliasPanel.add(shortcutsCheckBox, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		aliasPanel.add(serialNumbersCheckBox, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		aliasPanel.add(ordersCheckBox, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		aliasPanel.add(dividerLabel, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		aliasPanel.add(groupLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		aliasPanel.add(groupComboBox, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		// Each panel and the content pane get a "HelpID" client property, presumably read by the
		// help handler installed next to pick the help topic for the focused area.
		aliasPanel.putClientProperty(messages[22], messages[18]);
		overridesPanel.putClientProperty(messages[22], messages[11]);
		((JComponent) this.getContentPane()).putClientProperty(messages[22], messages[8]);
		setHelpHandler(new HelpHandler(this));
	}

	/**
	 * Fills the controls from the given alias and keeps a working copy for editing.
	 */
	public void loadAlias(LicenseAlias aAlias)
	{
		originalAlias = aAlias;
		// The clone decouples the licence and override edits from aAlias until saveAlias copies
		// them back.
		editedAlias = (LicenseAlias) aAlias.clone();
		aliasField.setText(aAlias.getAlias());
		// An alias that already has text starts locked, so an existing alias is not changed by
		// accident; a new, blank alias is editable at once.
		aliasLockField.setLocked(!StringUtil.isBlank(aAlias.getAlias()));
		nameField.setText(aAlias.getName());
		descriptionField.setText(aAlias.getDescription());

		final List groupNames = getGroupNames();
		groupComboBox.removeAllItems();
		// With no existing group names the editable combo has no items, so "Shortcuts" is set as
		// its typed-in text as a default group.
		if (groupNames.isEmpty())
		{
			groupComboBox.setSelectedItem(messages[5]);
		}
		else
		{
			for (final Iterator iterator = groupNames.iterator(); iterator.hasNext();)
			{
				final Object groupName = iterator.next();
				groupComboBox.addItem(groupName);
			}
			if (!StringUtil.isBlank(editedAlias.getGroup()))
			{
				groupComboBox.setSelectedItem(editedAlias.getGroup());
			}
			else
			{
				// A blank group on the alias falls back to the first known group name.
				groupComboBox.setSelectedIndex(0);
			}
		}

		shortcutsCheckBox.setSelected(editedAlias.isShortcutsTarget());
		serialNumbersCheckBox.setSelected(aAlias.isSerialNumbersTarget());
		ordersCheckBox.setSelected(aAlias.isOrdersTarget());

		// Must run after the check box is set so the group controls match its state, and
		// updateProductLabel needs productsStorage to be set beforehand.
		updateGroupControls();
		updateProductLabel();
	}

	/**
	 * Copies the edited values into the given alias.
	 */
	public void saveAlias(LicenseAlias aAlias)
	{
		aAlias.setLicense(editedAlias.getLicense());
		aAlias.setOverrideSet(editedAlias.getOverrideSet());
		aAlias.setAlias(aliasField.getText());
		aAlias.setName(nameField.getText());
		aAlias.setDescription(descriptionField.getText());
		aAlias.setShortcutsTarget(shortcutsCheckBox.isSelected());
		// setShortcutsTarget runs first, so this reads the new flag; a non-shortcut alias is saved
		// with a null group whatever the combo shows.
		aAlias.setGroup(aAlias.isShortcutsTarget() ? (String) groupComboBox.getSelectedItem() : null);
		aAlias.setSerialNumbersTarget(serialNumbersCheckBox.isSelected());
		aAlias.setOrdersTarget(ordersCheckBox.isSelected());
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		// Focus is requested once the native peer exists, so the alias field has focus when the
		// dialog opens.
		aliasField.requestFocus();
	}

	/**
	 * A serial number alias is at most 6 characters, all of them digits.
	 */
	protected boolean isValidSerialNumber(String aStr)
	{
		// An empty string passes: the length check succeeds and the loop never runs. For example,
		// "1234567" fails on length, and "12a4" stops at index 2.
		boolean isValid = (aStr.length() <= 6);
		int pos = 0;
		char[] chars = aStr.toCharArray();
		while (isValid && pos < chars.length)
		{
			isValid = Character.isDigit(chars[pos]);
			pos++;
		}
		return isValid;
	}

	/**
	 * Checks that no other alias in the list uses the entered alias text.
	 */
	protected boolean isAliasUnique()
	{
		boolean isUnique = true;
		String strAlias = aliasField.getText();
		// The loop stops at the first clash; a match on originalAlias itself does not count, so
		// re-saving an alias under its own text is accepted.
		for (Iterator i = aliases.iterator(); isUnique && i.hasNext(); )
		{
			LicenseAlias aAlias = (LicenseAlias) i.next();
			if (StringUtil.equalsNullSafe(aAlias.getAlias(), strAlias))
			{
				if (aAlias != originalAlias)
				{
					isUnique = false;
				}
			}
		}
		return isUnique;
	}

	@Override
	public boolean validateInput()
	{
		// Checks run in a fixed order and stop at the first failure, which switches to the alias
		// tab, focuses the offending control and shows one message. The serial-number format is
		// only enforced when that target is ticked, and the group only when shortcuts is ticked.
		boolean isValid = true;
		if (StringUtil.isBlank(aliasField.getText()))
		{
			tabbedPane.setSelectedComponent(aliasPanel);
			aliasField.requestFocus();
			showErrorMessage(this, messages[1]);
			isValid = false;
		}
		else if (!isAliasUnique())
		{
			tabbedPane.setSelectedComponent(aliasPanel);
			aliasField.requestFocus();
			showErrorMessage(this, messages[4]);
			isValid = false;
		}
		else if (serialNumbersCheckBox.isSelected() && !isValidSerialNumber(aliasField.getText()))
		{
			tabbedPane.setSelectedComponent(aliasPanel);
			aliasField.requestFocus();
			showErrorMessage(this, messages[0]);
			isValid = false;
		}
		else if (StringUtil.isBlank(nameField.getText()))
		{
			tabbedPane.setSelectedComponent(aliasPanel);
			nameField.requestFocus();
			showErrorMessage(this, messages[3]);
			isValid = false;
		}
		else if (shortcutsCheckBox.isSelected() && StringUtil.isBlank((String) groupComboBox.getSelectedItem()))
		{
			tabbedPane.setSelectedComponent(aliasPanel);
			groupComboBox.requestFocus();
			showErrorMessage(this, messages[2]);
			isValid = false;
		}
		return isValid;
	}

	public ProductsStorage getProductsStorage()
	{
		return productsStorage;
	}

	public void setProductsStorage(ProductsStorage newProductsStorage)
	{
		productsStorage = newProductsStorage;
	}

	protected List getAliases()
	{
		return aliases;
	}

	protected void setAliases(List aNewAliases)
	{
		aliases = aNewAliases;
	}

	protected List getGroupNames()
	{
		// Derives the combo's choices from the aliases list, so setAliases must be called before
		// loadAlias.
		return LicenseAlias.getGroupNames(aliases);
	}

	/**
	 * Shows the modal editor for the alias; returns true when the user confirmed and the alias was updated.
	 */
	public static boolean editAlias(Component aParent, ProductsStorage productsStorage, List aliases, LicenseAlias alias, boolean isReadOnly, boolean isNew, Preferences preferences)
	{
		boolean isSuccess = false;
		Window parentWindow = SwingUtilities.getWindowAncestor(aParent);
		// Picks the constructor matching the parent window's type; a null or Frame ancestor goes
		// to the Frame constructor.
		LicenseAliasDialog dialog = (parentWindow instanceof Dialog) ? new LicenseAliasDialog((Dialog) parentWindow) : new LicenseAliasDialog((Frame) parentWindow);
		try
		{
			// All setters run before loadAlias because it reads the alias list and products
			// storage.
			dialog.setPreferences(preferences);
			dialog.setReadOnly(isReadOnly);
			dialog.setProductsStorage(productsStorage);
			dialog.setAliases(aliases);
			dialog.setTitle(isNew ? messages[26] : messages[27]);
			dialog.loadAlias(alias);
			dialog.pack();
			dialog.centerOnParent();
			// Blocks until the modal dialog closes; the result is then read and the dialog is
			// always disposed, even if saving throws.
			dialog.setVisible(true);
			if (dialog.getResult() == RESULT_OK)
			{
				dialog.saveAlias(alias);
				isSuccess = true;
			}
		}
		finally
		{
			dialog.dispose();
		}
		return isSuccess;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource()==licenseButton)
		{
			editLicense();
		}
		else if (evt.getSource()==enableButton)
		{
			enableSelectedOverrides();
		}
		else if (evt.getSource()==setAllButton)
		{
			setAllOverrides();
		}
		else if (evt.getSource()==disableButton)
		{
			disableSelectedOverrides();
		}
		else if (evt.getSource()==clearAllButton)
		{
			clearOverrides();
		}
		else if (evt.getSource()==shortcutsCheckBox)
		{
			updateGroupControls();
		}
		else
		{
			// Any other source, such as the OK, Cancel and Help buttons, is left to the base
			// dialog.
			super.actionPerformed(evt);
		}
	}

	protected void updateGroupControls()
	{
		boolean selected = shortcutsCheckBox.isSelected();
		groupLabel.setEnabled(selected);
		groupComboBox.setEnabled(selected);
	}

	protected void clearOverrides()
	{
		editedAlias.clearOverrides();
		// Every row may change, so the whole table from row 0 to the last row is told to repaint.
		tableModel.fireTableRowsUpdated(0, tableModel.getRowCount() - 1);
	}

	protected void disableSelectedOverrides()
	{
		// Rows are mapped to override flags through LicenseAlias.OVERRIDE_INDICES, so table row
		// order must match that array.
		int[] sels = overridesTable.getSelectedRows();
		if (sels.length > 0)
		{
			for (int i = 0; i < sels.length; i++)
			{
				editedAlias.setOverride(LicenseAlias.OVERRIDE_INDICES[sels[i]], false);
			}
			// One update event spans from the first to the last selected row. For example, rows 1
			// and 4 selected repaints rows 1 to 4, unselected ones between included.
			tableModel.fireTableRowsUpdated(sels[0], sels[sels.length - 1]);
		}
	}

	protected void setAllOverrides()
	{
		editedAlias.setAllOverrides();
		tableModel.fireTableRowsUpdated(0, tableModel.getRowCount() - 1);
	}

	protected void enableSelectedOverrides()
	{
		int[] sels = overridesTable.getSelectedRows();
		if (sels.length > 0)
		{
			for (int i = 0; i < sels.length; i++)
			{
				editedAlias.setOverride(LicenseAlias.OVERRIDE_INDICES[sels[i]], true);
			}
			tableModel.fireTableRowsUpdated(sels[0], sels[sels.length - 1]);
		}
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public void setReadOnly(boolean newReadOnly)
	{
		readOnly = newReadOnly;
	}

	protected void updateProductLabel()
	{
		// Reads the licence from the working copy, so it reflects edits made through the licence
		// button before OK.
		productLabel.setText(describeLicense(productsStorage, editedAlias.getLicense()));
	}

	/**
	 * Builds a one-line description of the licensed product, edition, version and license type.
	 */
	public static String describeLicense(ProductsStorage productsStorage, License aLicense)
	{
		// Returns null when there is no licence, "Unknown product" when the storage has no
		// matching product, the bare product name when the licence has no edition, and the
		// formatted line otherwise.
		String basicDesc = null;
		if (aLicense != null)
		{
			Product product = productsStorage.getProduct(aLicense.getProduct());
			if (product != null)
			{
				basicDesc = product.getName();
				if (aLicense.getProductEdition() != null)
				{
					ProductEdition edition = product.getProductEdition(aLicense.getProductEdition());
					String suffix = "";
					// Licence types 1, 2 and 3 add the evaluation, extended evaluation and
					// commercial suffixes; any other value adds none. For example, product "Tool",
					// edition "Pro", version 2.1, type 1 gives "Tool Pro 2.1 (evaluation)".
					switch (aLicense.getLicenseType())
					{
						case 1:
							suffix += messages[29];
						break;
						case 2:
							suffix += messages[31];
						break;
						case 3:
							suffix += messages[28];
						break;
					}
					basicDesc = messageFormat.format(new Object[]{product.getName(),
						(edition != null) ? edition.getName() : "",
						new Integer(aLicense.getProductMajorVersion()),
						new Integer(aLicense.getProductMinorVersion()),
						suffix});
				}
			}
			else
			{
				basicDesc = messages[30];
			}
		}
		return basicDesc;
	}

	private void editLicense()
	{
		// The licence of the working copy is edited in place; the label is refreshed only when
		// that editor reports success.
		if (LicensePane2.editLicense(this, productsStorage.getProducts(), editedAlias.getLicense(), isReadOnly(), 2, false, getPreferences()))
		{
			updateProductLabel();
		}
	}

	public void stateChanged(ChangeEvent aStateChangeEvent)
	{
		// Focus moves into the newly shown tab only when the tab strip itself lacks focus, so
		// keyboard navigation across the tabs keeps focus on the tabs.
		if (aStateChangeEvent.getSource() == tabbedPane && !tabbedPane.hasFocus())
		{
			if (tabbedPane.getSelectedComponent() == aliasPanel)
			{
				aliasField.requestFocus();
			}
			if (tabbedPane.getSelectedComponent() == overridesPanel)
			{
				overridesTable.requestFocus();
			}
		}
	}

	public void valueChanged(ListSelectionEvent aListSelectionEvent)
	{
		// The per-row Set and Clear buttons work on the selection, so they are enabled only while
		// at least one row is selected; the Set All and Clear All buttons stay enabled.
		boolean enabled = overridesTable.getSelectedRowCount() > 0;
		enableButton.setEnabled(enabled);
		disableButton.setEnabled(enabled);
	}

	public Preferences getPreferences()
	{
		return preferences;
	}

	public void setPreferences(Preferences newPreferences)
	{
		preferences = newPreferences;
	}

	/**
	 * First decoding step for the masked string constants: a single-character string gets its only character flipped.
	 */
	private static char[] unmaskChars(String s)
	{
		char[] cs = s.toCharArray();
		int l = cs.length;
		if(l<2)
		{
			if(l==0)
			{
				return cs;
			}
			cs[0] ^= 125;
		}
		return cs;
	}

	/**
	 * Second decoding step: XORs every character with a five-value rotating key.
	 */
	private static String unmaskString(char[] cs)
	{
		int l = cs.length;
		int i=0;
		if(l<2)
		{
			for(i=0;i<l;i++)
			{
				switch(i%5)
				{
				case 0: cs[i] ^= 78; break;
				case 1: cs[i] ^= 66; break;
				case 2: cs[i] ^= 15; break;
				case 3: cs[i] ^= 117; break;
				default: cs[i] ^= 125;
				}
			}
			return (new String(cs)).intern();
		}
		while(i<l)
		{
			switch(i%5)
			{
			case 0: cs[i] ^= 78; break;
			case 1: cs[i] ^= 66; break;
			case 2: cs[i] ^= 15; break;
			case 3: cs[i] ^= 117; break;
			default: cs[i] ^= 125;
			}
			i++;
		}
		return (new String(cs)).intern();
	}
}
