package com.jp.protection.gui.app.dialogs.product;

import com.jp.protection.priv.licensing.LicensingFacadeLoader;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.launch.FacadeConnectionConfig;
import com.jp.protection.pub.launch.LicensingServerConnectionConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import dev.Flags;
import dev.gui.DividerLabel;
import dev.gui.dialog.option.OptionDialogPage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Page of the product dialog with what the launcher's licensing reads: the
 * ways the licensing wizard offers, the licensing server and the licensing
 * facade to connect to, the license checks and what an activation key is
 * locked to.
 */
public class LicensingPage extends OptionDialogPage {

    /** Ways of the licensing wizard, flags 2, 4, 8, 16 and 32. */
    static final String[] wizardTexts = { "Evaluation licence", "Extended evaluation licence",
        "Serial number", "Request from the vendor", "Licence server" };
    /** Parts of the computer an activation key is locked to, flags 1 to 256. */
    static final String[] lockTexts = { "Network cards", "User name", "Host name", "Host address", "Processors",
        "Activation count", "Disk serial", "Board serial", "System serial" };

    protected Product product;

    DividerLabel dvdWizard = new DividerLabel();
    JPanel pnlWizard = new JPanel(new GridLayout(0, 2));
    JCheckBox[] chkWizard = new JCheckBox[wizardTexts.length];
    DividerLabel dvdConnections = new DividerLabel();
    JLabel lblServer = new JLabel();
    JTextField edtServer = new JTextField();
    JLabel lblFacade = new JLabel();
    JTextField edtFacade = new JTextField();
    JCheckBox chkFacadeLoader = new JCheckBox();
    DividerLabel dvdChecks = new DividerLabel();
    JCheckBox chkAcceptAgreement = new JCheckBox();
    JCheckBox chkShutdownDate = new JCheckBox();
    JCheckBox chkStrippedChars = new JCheckBox();
    DividerLabel dvdLock = new DividerLabel();
    JPanel pnlLock = new JPanel(new GridLayout(0, 3));
    JCheckBox[] chkLock = new JCheckBox[lockTexts.length];
    JPanel pnlFill = new JPanel();

    public LicensingPage() {
        try {
            initLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initLayout() throws Exception {
        this.setPreferredSize(new Dimension(400, 400));
        this.setLayout(new GridBagLayout());
        dvdWizard.setText("Ways the licensing wizard offers");
        dvdWizard.setStyle(4);
        for (int i = 0; i < chkWizard.length; i++) {
            chkWizard[i] = new JCheckBox(wizardTexts[i]);
            pnlWizard.add(chkWizard[i]);
        }
        dvdConnections.setText("Connections");
        dvdConnections.setStyle(4);
        lblServer.setText("Licence server:");
        lblServer.setLabelFor(edtServer);
        edtServer.setToolTipText("Host and registry port of the licence server, e.g. localhost:1099");
        lblFacade.setText("Licensing facade:");
        lblFacade.setLabelFor(edtFacade);
        edtFacade.setToolTipText("URL of the licensing web service, or the path of the licensing.properties of LicensingFacadeLoader");
        chkFacadeLoader.setText("In-process facade (LicensingFacadeLoader)");
        chkFacadeLoader.setToolTipText("The facade above is the path of the licensing.properties of LicensingFacadeLoader");
        dvdChecks.setText("Checks");
        dvdChecks.setStyle(4);
        chkAcceptAgreement.setText("The licence text must be accepted");
        chkShutdownDate.setText("Refuse a clock set back before the last shutdown");
        chkStrippedChars.setText("Activation keys without the characters I, O, 0 and 1");
        dvdLock.setText("Activation key locked to");
        dvdLock.setStyle(4);
        for (int i = 0; i < chkLock.length; i++) {
            chkLock[i] = new JCheckBox(lockTexts[i]);
            pnlLock.add(chkLock[i]);
        }
        addRow(0, dvdWizard, 10);
        addRow(1, pnlWizard, 5);
        addRow(2, dvdConnections, 10);
        this.add(lblServer, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(edtServer, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(lblFacade, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(edtFacade, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        addRow(5, chkFacadeLoader, 5);
        addRow(6, dvdChecks, 10);
        addRow(7, chkAcceptAgreement, 5);
        addRow(8, chkShutdownDate, 0);
        addRow(9, chkStrippedChars, 0);
        addRow(10, dvdLock, 10);
        addRow(11, pnlLock, 5);
        this.add(pnlFill, new GridBagConstraints(0, 12, 2, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void addRow(int row, JComponent c, int top) {
        this.add(c, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(top, 0, 0, 0), 0, 0));
    }

    @Override
    public void select(Object data) {
        product = (Product) data;
        ProtectionLauncherConfigBase cfg = product.getLauncherConfig();
        // 0 stands for the defaults of the wizard (30) and of the license host (1)
        int opt = (cfg.getLicensingWizardOptions() != 0) ? cfg.getLicensingWizardOptions() : 30;
        for (int i = 0; i < chkWizard.length; i++) {
            chkWizard[i].setSelected(Flags.isSet(opt, 2 << i));
        }
        LicensingServerConnectionConfig[] servers = cfg.getLicensingServerConnectionConfigs();
        edtServer.setText((servers != null && servers.length > 0) ? servers[0].getServerName() : null);
        FacadeConnectionConfig[] facades = cfg.getFacadeConnectionConfigs();
        edtFacade.setText((facades != null && facades.length > 0) ? facades[0].getURL() : null);
        chkFacadeLoader.setSelected(facades != null && facades.length > 0 && facades[0].getProviderClass() != null);
        chkAcceptAgreement.setSelected(cfg.isAcceptLicenseAgreement());
        chkShutdownDate.setSelected(cfg.isCheckPreviousShutdownDate());
        chkStrippedChars.setSelected(cfg.isUseStrippedActivationKeyChars());
        opt = (cfg.getActivationLockOptions() != 0) ? cfg.getActivationLockOptions() : 1;
        for (int i = 0; i < chkLock.length; i++) {
            chkLock[i].setSelected(Flags.isSet(opt, 1 << i));
        }
    }

    @Override
    public void deselect(Object data) {
        ProtectionLauncherConfigBase cfg = product.getLauncherConfig();
        int opt = cfg.getLicensingWizardOptions();
        for (int i = 0; i < chkWizard.length; i++) {
            opt = Flags.set(opt, 2 << i, chkWizard[i].isSelected());
        }
        cfg.setLicensingWizardOptions(opt);
        String server = ProductPage.trim(edtServer.getText());
        LicensingServerConnectionConfig serverConfig = new LicensingServerConnectionConfig();
        serverConfig.setServerName(server);
        cfg.setLicensingServerConnectionConfigs((server != null) ? new LicensingServerConnectionConfig[] { serverConfig } : null);
        String url = ProductPage.trim(edtFacade.getText());
        FacadeConnectionConfig facadeConfig = new FacadeConnectionConfig();
        facadeConfig.setURL(url);
        facadeConfig.setProviderClass(chkFacadeLoader.isSelected() ? LicensingFacadeLoader.class.getName() : null);
        cfg.setFacadeConnectionConfigs((url != null) ? new FacadeConnectionConfig[] { facadeConfig } : null);
        cfg.setAcceptLicenseAgreement(chkAcceptAgreement.isSelected());
        cfg.setCheckPreviousShutdownDate(chkShutdownDate.isSelected());
        cfg.setUseStrippedActivationKeyChars(chkStrippedChars.isSelected());
        opt = 0;
        for (int i = 0; i < chkLock.length; i++) {
            opt = Flags.set(opt, 1 << i, chkLock[i].isSelected());
        }
        cfg.setActivationLockOptions(opt);
    }
}
