/*
 * Option-dialog page that edits a product's licence lock wizard settings: a logo file, a logo
 * resource and three choices held as flag values in the launcher config. select copies the config
 * into the fields and deselect writes them back, so select must run first to set product. The logo
 * file field reports edits through propertyChange, which keeps logoPath. deselect saves that path
 * to the dialog's preferences, and addNotify uses the saved path as the chooser's starting folder.
 * canClose refuses to close while neither Try again nor Wait is ticked.
 */
package com.jp.protection.gui.app.dialogs.product;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import dev.Flags;
import dev.gui.DividerLabel;
import dev.gui.dialog.option.OptionDialog;
import dev.gui.dialog.option.OptionDialogPage;
import dev.gui.field.FileChooserField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LicenseLockPage extends OptionDialogPage implements PropertyChangeListener {
	DividerLabel sectionDivider = new DividerLabel();
	JLabel descriptionLabel = new JLabel();
	FileChooserField logoFileField = new FileChooserField();
	JCheckBox tryAgainBox = new JCheckBox();
	JCheckBox waitBox = new JCheckBox();
	JPanel spacerPanel = new JPanel();

	/**
	 * Filled in the static block and handed to the logo chooser.
	 */
	final static String[][] fileFilters;
	public final static String logoToolTip;

	GridBagLayout mainLayout = new GridBagLayout();

	public final static String preferenceKey;

	/**
	 * Last text reported by logoFileField; it stays null until that field fires a text change.
	 */
	protected String logoPath;
	protected Product product;
	JLabel logoResLabel = new JLabel();
	JTextField logoResField = new JTextField();
	DividerLabel optionsDivider = new DividerLabel();
	JPanel optionsPanel = new JPanel();
	GridBagLayout optionsLayout = new GridBagLayout();
	JCheckBox requireUnlockBox = new JCheckBox();
	private static final String[] strings;

	public LicenseLockPage() {
		try {
			buildLayout();
			// Tags the page with the help key and value in strings[10] and strings[11]. An
			// exception while building is only printed, which leaves the page partly built.
			putClientProperty(strings[10], strings[11]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buildLayout() throws Exception {
		setPreferredSize(new Dimension(400, 400));
		logoFileField.addPropertyChangeListener(this);
		logoFileField.setFileFilters(fileFilters);
		logoFileField.setToolTipText(logoToolTip);
		this.setLayout(mainLayout);
		sectionDivider.setText(strings[4]);
		sectionDivider.setStyle(4);
		descriptionLabel.setRequestFocusEnabled(true);
		descriptionLabel.setText(strings[2]);
		tryAgainBox.setText(strings[3]);
		waitBox.setText(strings[7]);
		spacerPanel.setMinimumSize(new Dimension(0, 0));
		spacerPanel.setPreferredSize(new Dimension(0, 0));
		logoResLabel.setLabelFor(logoResField);
		logoResLabel.setText(strings[6]);
		optionsDivider.setText(strings[5]);
		optionsDivider.setStyle(4);
		logoResField.setText(""); //$NON-NLS-1$
		optionsPanel.setLayout(optionsLayout);
		requireUnlockBox.setText(strings[1]);
		requireUnlockBox.setName(strings[8]);
		// Grid rows: 0 holds the section divider, 1 the description label and logo file field, 2
		// the resource label and field, 3 the options divider and 4 the options panel. The spacer
		// in row 9 takes all the vertical weight, which pushes these rows to the top.
		this.add(sectionDivider, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.add(logoFileField, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(spacerPanel, new GridBagConstraints(0, 9, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(logoResField, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 2, 0));
		// The three choice boxes share one row of optionsPanel. Only the last box has horizontal
		// weight, so spare width goes to it.
		optionsPanel.add(tryAgainBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		optionsPanel.add(waitBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		optionsPanel.add(requireUnlockBox, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(optionsPanel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.add(descriptionLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(logoResLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(optionsDivider, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
	}

	protected Preferences getPreferences() {
		ProductDialog dialog = (ProductDialog) this.getDialog();
		// Returns null when the page has no dialog, and every caller below checks for that.
		return dialog != null ? dialog.getPreferences() : null;
	}

	@Override // java.awt.Component
	public void addNotify() {
		super.addNotify();
		// The stored path, which may be null, becomes the chooser's starting folder.
		logoFileField.setDefaultFolder(getStoredLogoPath());
	}

	public String getStoredLogoPath() {
		Preferences preferences = getPreferences();
		return preferences != null ? preferences.get(preferenceKey, null) : null;
	}

	public void storeLogoPath(String path) {
		Preferences preferences = getPreferences();
		if (preferences != null) {
			// A null path deletes the key, so saving with no tracked path clears the remembered
			// folder.
			if (path != null) {
				preferences.put(preferenceKey, path);
			} else {
				preferences.remove(preferenceKey);
			}
		}
	}

	@Override // dev.gui.dialog.option.OptionDialogPage
	public boolean canClose() {
		boolean isGood = true;
		// At least one of Try again and Wait must be ticked; Require unlocking plays no part in
		// this check. Focus moves to Try again before the message is shown.
		if (!waitBox.isSelected() && !tryAgainBox.isSelected()) {
			tryAgainBox.requestFocus();
			OptionDialog.showMessage(this, strings[9]);
			isGood = false;
		}
		return isGood;
	}

	protected static String normalizePath(String path) {
		// Turns backslashes into forward slashes, so dir\logo.png becomes dir/logo.png. Null
		// passes through unchanged.
		return path != null ? path.replace('\\', '/') : path;
	}

	@Override // dev.gui.dialog.option.OptionDialogPage
	public void deselect(Object obj) {
		ProtectionLauncherConfigBase config = product.getLauncherConfig();
		config.setLicenseLockWizardLogo(normalizePath(logoFileField.getText2()));
		config.setLicenseLockWizardLogoRes(normalizePath(logoResField.getText()));
		// Each box maps to its own flag value (1, 2 and 4), and select reads back the same values.
		// Starting from the stored options means the int is not rebuilt from zero.
		int options = config.getLicenseLockWizardOptions();
		int options2 = Flags.set(options, 1, tryAgainBox.isSelected());
		int options3 = Flags.set(options2, 2, waitBox.isSelected());
		config.setLicenseLockWizardOptions(Flags.set(options3, 4, requireUnlockBox.isSelected()));
		// Saves logoPath, not the field's text. If the field never reported a change, logoPath is
		// null and the preference is removed.
		storeLogoPath(logoPath);
	}

	@Override // dev.gui.dialog.option.OptionDialogPage
	public void select(Object obj) {
		this.product = (Product) obj;
		ProtectionLauncherConfigBase config = product.getLauncherConfig();
		logoFileField.setText(config.getLicenseLockWizardLogo());
		logoResField.setText(config.getLicenseLockWizardLogoRes());
		int options = config.getLicenseLockWizardOptions();
		tryAgainBox.setSelected(Flags.hasFlag(options, 1));
		waitBox.setSelected(Flags.hasFlag(options, 2));
		requireUnlockBox.setSelected(Flags.hasFlag(options, 4));
	}

	public void propertyChange(PropertyChangeEvent e) {
		// Only text changes coming from the logo file field are tracked, and strings[0] holds the
		// property name "text".
		if (e.getPropertyName().equals(strings[0]) && e.getSource() == logoFileField) {
			logoPath = (String) e.getNewValue();
		}
	}

	// First step of restoring an encoded string: a single character is masked on its own
	private static char[] xorChars(String chars) {
		char[] data = chars.toCharArray();
		// Empty strings and strings longer than one character come back as their characters,
		// unmasked.
		if (data.length < 2 && data.length != 0) {
			data[0] = (char) (data[0] ^ '?');
		}
		return data;
	}

	// Second step: every character is masked with a repeating five-value key
	private static String decodeString(char[] data) {
		int[] keys = { 38, 102, 25, 53, 63 };
		int index = 0;
		do {
			// Key positions wrap every five characters. The loop body runs before the first test,
			// so the array needs at least one element.
			data[index] = (char) (data[index] ^ keys[index % 5]);
			index++;
		} while (index < data.length);
		return new String(data).intern();
	}

	static {
		// Index layout of strings: 0 is the property name, 1 to 8 are labels and a component name,
		// 9 is the canClose message, and 10 and 11 form the help client property.
		String[] values = new String[12];
		logoToolTip = "Image shown in the licence lock wizard";
		preferenceKey = "licenseLockWizardLogo";
		values[0] = "text";
		values[1] = "Require unlocking";
		values[2] = "Logo file:";
		values[3] = "Try again";
		values[4] = "Logo";
		values[5] = "Choices offered";
		values[6] = "Logo resource:";
		values[7] = "Wait";
		values[8] = "requireUnlock";
		values[9] = "Select Try again, Wait or both.";
		values[10] = "HelpID";
		values[11] = "product.licenseLockWizard";
		strings = values;
		// Each row gives the description shown in the chooser, followed by the extension it
		// accepts.
		fileFilters = new String[][] { { "PNG images (*.png)", "png" },
				{ "GIF images (*.gif)", "gif" },
				{ "JPEG images (*.jpg)", "jpg" } };
	}
}
