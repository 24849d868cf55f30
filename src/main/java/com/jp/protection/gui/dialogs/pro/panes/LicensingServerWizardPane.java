/*
 * Shows a wizard page where the user picks or types a licensing server in an editable combobox.
 * The list is rebuilt from the sorted names of LicensingServers each time setBackPaneNameIfNotNull
 * is called. A LicensingServerDiscovery querying the jp-licensing-server service is attached to
 * the combobox, with a NetworkDiscoveryProgress listening to it and reporting through two bundle
 * formats. Moving on leads to the internetConnection page only with a non-blank selection;
 * otherwise an error message appears and focus returns to the combobox.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.pub.pro.lserver.LicensingServers;

import dev.MulticastDiscovery;
import dev.gui.net.NetworkDiscoveryCombobox;
import dev.gui.net.NetworkDiscoveryProgress;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.util.StringUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Wizard-Seite, auf der der Nutzer einen Lizenzserver auswaehlt.
 * 
 */
public class LicensingServerWizardPane extends WizardPane {

    /**
     * Loaded once in the static block; if the bundle or either format key is missing, class
     * initialization fails.
     */
    static ResourceBundle bundle;
    WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
    JLabel lblLicensingServer = new JLabel();
    NetworkDiscoveryCombobox cbxLicensingServer = new NetworkDiscoveryCombobox();
    NetworkDiscoveryProgress fNetworkDiscoveryProgress = new NetworkDiscoveryProgress();
    JPanel pnlFillV = new JPanel();

    /**
     * Name der Wizard-Seite
     */
    public static final String paneName;
    /**
     * Built once from the format.progress and format.failure patterns and shared by every instance
     * of the page.
     */
    protected static final MessageFormat progressFormat;
    protected static final MessageFormat failureFormat;
    static final long serialVersionUID = -7333245968047109836L;
    private static final String[] strings;
    static {
        paneName = "licensingServer";
        strings = new String[] { "error.noServer", "title", "description",
                "server", "HelpID", "jp-licensing-server", "wizard.licensingServer",
                "internetConnection", "<end>", "format.progress", "format.failure" };

        bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.LicensingServerWizardPane");
        progressFormat = new MessageFormat(bundle.getString(strings[9]));
        failureFormat = new MessageFormat(bundle.getString(strings[10]));
    }

    /**
     * Konstruktor.
     */
    public LicensingServerWizardPane() {
        setName(paneName);
        try {
            buildLayout();
            // Registers the help id wizard.licensingServer under the HelpID client property.
            this.putClientProperty(strings[4], strings[6]);

            // One discovery object is handed to the combobox and also gets the progress component
            // as listener, so both observe the same query.
            MulticastDiscovery discovery = new LicensingServerDiscovery(this, MulticastDiscovery.FLAG_QUERY);
            discovery.setServiceName(strings[5]);
            cbxLicensingServer.setDiscovery(discovery);
            discovery.addListener(fNetworkDiscoveryProgress);

            fNetworkDiscoveryProgress.setProgressFormat(progressFormat);
            fNetworkDiscoveryProgress.setFailureFormat(failureFormat);
        } catch (Exception e) {
            // Any failure above is only printed, which can leave the page without its layout or
            // discovery wiring.
            e.printStackTrace();
        }
    }

    protected void refreshServerList() {
        // Clears and refills the combobox on each call; Arrays.sort orders the array returned by
        // getServerNames in place. With CustomerWizardPane.controlFlag set only the first sorted
        // name is added, so names b, a, c yield the full list a, b, c without the flag and just a
        // with it.
        boolean t = CustomerWizardPane.controlFlag;
        cbxLicensingServer.removeAllItems();

        String[] s = LicensingServers.getInstance().getServerNames();
        Arrays.sort(s);

        for (int i = 0; i < s.length; i++) {
            cbxLicensingServer.addItem(s[i]);
            if (t) break;
        }
        // Falls back to the first sorted name when nothing is selected; an empty server list
        // leaves the selection empty.
        if (cbxLicensingServer.getSelectedItem() == null && s.length > 0) cbxLicensingServer.setSelectedItem(s[0]);
    }

    private void buildLayout() throws Exception {
        this.setLayout(new GridBagLayout());

        // Editable so that a server missing from the list can be typed in.
        cbxLicensingServer.setEditable(true);
        cbxLicensingServer.setDiscoveryEnabled(true);

        pnlWizardHeader.setTitle(bundle.getString(strings[1]));
        pnlWizardHeader.setDescription(bundle.getString(strings[2]));

        lblLicensingServer.setLabelFor(cbxLicensingServer);
        lblLicensingServer.setText(bundle.getString(strings[3]));
        // A zero minimum size lets the vertical filler shrink away when space is short.
        pnlFillV.setMinimumSize(new Dimension(0, 0));

        this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(lblLicensingServer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
        this.add(cbxLicensingServer, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
        this.add(fNetworkDiscoveryProgress, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // Row 20 just places the filler below everything else, since GridBagLayout gives empty
        // rows no height; its vertical weight keeps the other rows at the top.
        this.add(pnlFillV, new GridBagConstraints(1, 20, 2, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    @Override
    public void setBackPaneNameIfNotNull(String nextPane) {
        // Every call rebuilds the server list, and the focus task is queued with invokeLater so it
        // runs after the current event has been handled.
        super.setBackPaneNameIfNotNull(nextPane);
        refreshServerList();
        SwingUtilities.invokeLater(new LicensingServerFocusTask(this));
    }

    /**
     * Liefert den ausgewaehlten Lizenzserver.
     * 
     * @return Ausgewaehlter Lizenzserver oder {@code null}, wenn keiner ausgewaehlt ist
     */
    public String getSelectedServer() {
        String s = (String) cbxLicensingServer.getSelectedItem();
        // A null selection, or one StringUtil.isBlank treats as blank, counts as no server.
        return StringUtil.isBlank(s) ? null : s;
    }

    /**
     * Waehlt einen Lizenzserver aus.
     * 
     * @param aServer Lizenzserver, oder {@code null} um keinen auszuwaehlen
     */
    public void setSelectedServer(String aServer) {
        cbxLicensingServer.setSelectedItem(aServer);
    }

    @Override
    public String getTargetPaneName() {
        // Each call made without a selection shows the error again and moves focus back before
        // returning the end marker.
        if (getSelectedServer() != null) return strings[7];
        else {
            showSelectionError();
            cbxLicensingServer.requestFocus();
            return strings[8];
        }
    }

    protected void showSelectionError() {
        showMessage(bundle.getString(strings[0]));
    }

    @Override
    public boolean isFinishable() {
        // Finish and Next stay enabled at all times; the missing-server check is made in
        // getTargetPaneName and getResultCode instead.
        return true;
    }

    @Override
    public int getResultCode() {
        // 1 with a selection and 0 without; the 0 case also shows the error and refocuses the
        // combobox, so the call has side effects.
        int i = getSelectedServer() != null ? 1 : 0;
        if (i != 1) {
            showSelectionError();
            cbxLicensingServer.requestFocus();
        }
        return i;
    }

    @Override
    public boolean canGoNext() {
        return true;
    }

    private static char[] decryptChars(String encryptedString) {
        char[] c = encryptedString.toCharArray();
        // only single-character strings are masked here
        if (c.length < 2) c[0] ^= 15;
        return c;
    }

    private static String decode(char[] c) {
        char[] cc = c;
        for (int i = 0; i < cc.length; cc[i] ^= (i % 5) == 0 ? 105 : (i % 5) == 1 ? 99 : (i % 5) == 2 ? 14 : (i % 5) == 3 ? 108 : (i % 5) == 4 ? 15 : 0, i++) {}
        return new String(cc).intern();
    }
}
