/*
 * Edits the activation wizard settings of a product's launcher configuration: a logo file, a logo
 * resource and which activation methods are offered. `select` copies the values from the `Product`
 * passed as data into the fields and check boxes, and `deselect` writes them back, so `select`
 * must run before `deselect`. The three check boxes map to the masks 1, 2 and 4 of one options
 * int, and `canClose` refuses to leave while all of them are cleared. The page listens to the logo
 * chooser so it can remember the last picked logo in the owning dialog's `Preferences`.
 * `addNotify` then uses that remembered logo as the chooser's default folder.
 */
package com.jp.protection.gui.app.dialogs.product;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import dev.Flags;
import dev.gui.DividerLabel;
import dev.gui.dialog.option.OptionDialogPage;
import dev.gui.dialog.option.OptionDialog;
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

public class ActivationWizardPage extends OptionDialogPage implements PropertyChangeListener {

    DividerLabel topDivider = new DividerLabel();
    JLabel logoLabel = new JLabel();
    FileChooserField logoField = new FileChooserField();
    JCheckBox activateOnlineCheck = new JCheckBox();
    JCheckBox activateOfflineCheck = new JCheckBox();
    JPanel spacerPanel = new JPanel();
    /**
     * Each entry pairs a description with a file extension; the whole table is handed to
     * `logoField` in `initComponents`.
     */
    static final String[][] fileFilters = { { "PNG images (*.png)", "png" }, { "GIF images (*.gif)", "gif" }, { "JPEG images (*.jpg)", "jpg" } };
    public static final String logoTooltip = "Image shown in the activation wizard";
    GridBagLayout mainLayout = new GridBagLayout();
    /**
     * Key under which the last picked logo is stored in the dialog's preferences.
     */
    public static final String logoPrefKey = "activationWizardLogo";
    /**
     * Set only by `propertyChange`; it stays null until the chooser reports a change, and while
     * null `deselect` removes the stored preference.
     */
    protected String selectedLogo;
    /**
     * Assigned in `select` and read in `deselect`, which fails on null if called first.
     */
    protected Product product;
    JLabel logoResLabel = new JLabel();
    JTextField logoResField = new JTextField();
    DividerLabel bottomDivider = new DividerLabel();
    JPanel optionsPanel = new JPanel();
    GridBagLayout optionsLayout = new GridBagLayout();
    JCheckBox licenseFileCheck = new JCheckBox();
    /**
     * Read by index only: 0 is the validation message, 1 the property name matched in
     * `propertyChange`, and 11 and 12 the client property key and value.
     */
    private static final String[] texts = {
    "Select at least one way to activate a licence.",
            "text",
            "Activate online",
            "Logo",
            "activateOffline",
            "activateOnline",
            "Ways to activate",
            "Choose a licence file",
            "Activate offline",
            "Logo resource:",
            "Logo file:",
            "HelpID",
            "product.activationWizard",
    };

    /**
     * An exception from `initComponents` is only printed, which leaves a partly built page without
     * the client property.
     */
    public ActivationWizardPage() {
        try {
            initComponents();
            this.putClientProperty(texts[11], texts[12]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initComponents() throws Exception {
        this.setPreferredSize(new Dimension(400, 400));
        // Registering the page as listener is what lets `propertyChange` capture the user's logo
        // choice.
        logoField.addPropertyChangeListener(this);
        logoField.setFileFilters(fileFilters);
        logoField.setToolTipText(logoTooltip);
        this.setLayout(mainLayout);
        topDivider.setText(texts[3]);
        topDivider.setStyle(4);
        logoLabel.setRequestFocusEnabled(true);
        logoLabel.setText(texts[10]);
        activateOnlineCheck.setText(texts[2]);
        activateOnlineCheck.setName(texts[5]);
        activateOfflineCheck.setText(texts[8]);
        activateOfflineCheck.setName(texts[4]);
        spacerPanel.setMinimumSize(new Dimension(0, 0));
        spacerPanel.setPreferredSize(new Dimension(0, 0));
        logoResLabel.setLabelFor(logoResField);
        logoResLabel.setText(texts[9]);
        bottomDivider.setText(texts[6]);
        bottomDivider.setStyle(4);
        logoResField.setText("");
        optionsPanel.setLayout(optionsLayout);
        licenseFileCheck.setText(texts[7]);
        // Main grid rows: 0 top divider, 1 logo file, 2 logo resource, 3 bottom divider, 4 option
        // boxes, 6 spacer.
        this.add(topDivider, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        this.add(logoField, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // The spacer is the only cell with vertical weight, so it absorbs extra height and keeps
        // the other rows packed at the top.
        this.add(spacerPanel, new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(logoResField, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 2, 0));
        // Screen order follows `gridx`, not add order: online in column 0, offline in 1, licence
        // file in 2.
        optionsPanel.add(licenseFileCheck, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        optionsPanel.add(activateOnlineCheck, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        optionsPanel.add(activateOfflineCheck, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        this.add(logoLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(logoResLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(optionsPanel, new GridBagConstraints(1, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(bottomDivider, new GridBagConstraints(0, 3, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
    }

    /**
     * Casts to `ProductDialog`, so a page hosted by another dialog type throws
     * `ClassCastException`. Returns null before the page has a dialog, and every caller then skips
     * the preference access.
     */
    protected Preferences getPreferences() {
        ProductDialog dlg = (ProductDialog) this.getDialog();
        return (dlg != null) ? dlg.getPreferences() : null;
    }

    /**
     * Runs once the page joins a displayable hierarchy, when the dialog and its preferences can be
     * reached; the default folder is null if nothing was saved.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        logoField.setDefaultFolder(this.getSavedLogo());
    }

    /**
     * Null when there is no dialog or no stored value.
     */
    public String getSavedLogo() {
        String s = null;
        Preferences prefs = this.getPreferences();
        if (prefs != null) {
            s = prefs.get(logoPrefKey, null);
        }
        return s;
    }

    /**
     * A null logo deletes the key instead of storing it; without preferences nothing happens.
     */
    public void setSavedLogo(String logo) {
        Preferences prefs = this.getPreferences();
        if (prefs != null) {
            if (logo != null) {
                prefs.put(logoPrefKey, logo);
            } else {
                prefs.remove(logoPrefKey);
            }
        }
    }

    /**
     * At least one of the three methods must be chosen; otherwise focus moves to the online box,
     * the message is shown and the page stays open.
     */
    @Override
    public boolean canClose() {
        boolean val = true;
        if ((!activateOfflineCheck.isSelected()) && (!activateOnlineCheck.isSelected()) && (!licenseFileCheck.isSelected())) {
            activateOnlineCheck.requestFocus();
            OptionDialog.showMessage(this, texts[0]);
            val = false;
        }
        return val;
    }

    /**
     * For example `img\logo.png` becomes `img/logo.png`, and null passes through unchanged.
     */
    protected static String toForwardSlashes(String s) {
        return (s != null) ? s.replace('\\', '/') : s;
    }

    @Override
    public void deselect(Object data) {
        ProtectionLauncherConfigBase cfg = product.getLauncherConfig();
        cfg.setActivationWizardLogo(toForwardSlashes(logoField.getText2()));
        cfg.setActivationWizardLogoRes(toForwardSlashes(logoResField.getText()));
        // Starts from the stored options and passes them through `Flags.set` once per mask.
        // `select` reads the same masks 1, 2 and 4, so the two methods must stay in step.
        int opt = cfg.getActivationWizardOptions();
        opt = Flags.set(opt, 1, activateOnlineCheck.isSelected());
        opt = Flags.set(opt, 2, activateOfflineCheck.isSelected());
        opt = Flags.set(opt, 4, licenseFileCheck.isSelected());
        cfg.setActivationWizardOptions(opt);
        // Saves the chooser's last reported value, not the text written to the config above.
        this.setSavedLogo(selectedLogo);
    }

    @Override
    public void select(Object data) {
        // The data object must be a `Product`; it is kept so that `deselect` writes back to the
        // same product.
        product = (Product) data;
        ProtectionLauncherConfigBase cfg = product.getLauncherConfig();
        logoField.setText(cfg.getActivationWizardLogo());
        logoResField.setText(cfg.getActivationWizardLogoRes());
        int opt = cfg.getActivationWizardOptions();
        activateOnlineCheck.setSelected(Flags.isSet(opt, 1));
        activateOfflineCheck.setSelected(Flags.isSet(opt, 2));
        licenseFileCheck.setSelected(Flags.isSet(opt, 4));
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Reacts only to the "text" property fired by `logoField`, whose new value is taken to be
        // a `String`.
        if (e.getPropertyName().equals(texts[1]) && (e.getSource() == logoField)) {
            selectedLogo = (String) e.getNewValue();
        }
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 46;
            return chars;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0, mask = 0; length > i; i++) {
            switch (i % 5) {
            case 0:
                mask = 116;
                break;

            case 1:
                mask = 74;
                break;

            case 2:
                mask = 59;
                break;

            case 3:
                mask = 19;
                break;

            default:
                mask = 46;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }
}
