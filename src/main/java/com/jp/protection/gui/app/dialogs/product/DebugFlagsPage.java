package com.jp.protection.gui.app.dialogs.product;

import com.jp.protection.priv.products.Product;

import dev.Flags;
import dev.gui.dialog.option.OptionDialogPage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Page of the product dialog that sets the debug flags of the product.
 */
public class DebugFlagsPage extends OptionDialogPage {

    public static final int LICENSE_READING = 1;
    public static final int LICENSE_CHECKS = 2;
    public static final int SERVER_CALLS = 4;

    protected Product product;
    JLabel lblFlags = new JLabel();
    JCheckBox chkLicenseReading = new JCheckBox();
    JCheckBox chkLicenseChecks = new JCheckBox();
    JCheckBox chkServerCalls = new JCheckBox();
    JButton btnClearAll = new JButton(new ClearAllAction(this));
    JPanel spacerPanel = new JPanel();

    public DebugFlagsPage() {
        try {
            initLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initLayout() throws Exception {
        this.setPreferredSize(new Dimension(400, 400));
        this.setLayout(new GridBagLayout());
        lblFlags.setText("Debug output of the protected program:");
        chkLicenseReading.setText("Licence reading");
        chkLicenseChecks.setText("Licence checks");
        chkServerCalls.setText("Licence server calls");
        spacerPanel.setPreferredSize(new Dimension(0, 0));
        this.add(lblFlags, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(chkLicenseReading, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        this.add(chkLicenseChecks, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        this.add(chkServerCalls, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        this.add(btnClearAll, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        this.add(spacerPanel, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /** Runs the button of the page. */
    static void handleAction(DebugFlagsPage page) {
        page.btnClearAll_actionPerformed();
    }

    void btnClearAll_actionPerformed() {
        chkLicenseReading.setSelected(false);
        chkLicenseChecks.setSelected(false);
        chkServerCalls.setSelected(false);
    }

    @Override
    public void select(Object data) {
        product = (Product) data;
        int flags = product.getDebugFlags();
        chkLicenseReading.setSelected(Flags.isSet(flags, LICENSE_READING));
        chkLicenseChecks.setSelected(Flags.isSet(flags, LICENSE_CHECKS));
        chkServerCalls.setSelected(Flags.isSet(flags, SERVER_CALLS));
    }

    @Override
    public void deselect(Object data) {
        int flags = product.getDebugFlags();
        flags = Flags.set(flags, LICENSE_READING, chkLicenseReading.isSelected());
        flags = Flags.set(flags, LICENSE_CHECKS, chkLicenseChecks.isSelected());
        flags = Flags.set(flags, SERVER_CALLS, chkServerCalls.isSelected());
        product.setDebugFlags(flags);
    }
}
