// ExampleHost: the example protected program. It reads the launcher config the vendor application wrote for its
// product, hands over to ProtectionLauncher, which reads and checks the license the config names (and reports a
// missing or invalid one), and shows the license status in a small window.
// Usage: ExampleHost <launcher-config-file> [<key-file>]
// The key file holds the product's decrypt key as the vendor application shows it (comma-separated bytes); without
// it the config is read as written without encryption.
// Without a valid license the licensing wizard asks for one; Help > About shows the product and its license. With a
// professional config, License > Deactivate... runs the deactivation wizard.
package com.jp.protection.example;

import com.jp.protection.gui.dialogs.ProductInfoDialog;
import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.LicenseProtector;

import dev.util.StreamUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ExampleHost {

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("Usage: ExampleHost <launcher-config-file> [<key-file>]");
            System.exit(2);
        }
        ProtectionLauncherConfigReader reader = new ProtectionLauncherConfigReader();
        if (args.length > 1) {
            reader.setDecryptKeyBytes(StreamUtil.readText(new FileInputStream(args[1])).trim());
        } else {
            reader.setSkipEncryption(true);
        }
        final ProtectionLauncherConfig config = reader.read(new File(args[0]));

        final JFrame frame = new JFrame("Example host: " + config.getProductInfo().getProduct() + " "
                + config.getProductInfo().getMajorVersion() + "." + config.getProductInfo().getMinorVersion());
        final JLabel status = new JLabel("Checking the license...");
        status.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        frame.getContentPane().add(status, BorderLayout.CENTER);
        JMenuBar menuBar = new JMenuBar();
        JMenu help = new JMenu("Help");
        JMenuItem about = new JMenuItem("About...");
        help.add(about);
        menuBar.add(help);
        JMenu license = new JMenu("License");
        JMenuItem deactivate = new JMenuItem("Deactivate...");
        license.add(deactivate);
        if (config.isProfessional()) {
            menuBar.add(license);
        }
        frame.setJMenuBar(menuBar);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(420, 120);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        ProtectionLauncher launcher = new ProtectionLauncher(config, frame);
        launcher.init();
        final LicenseHost host = launcher.getLicenseHost();
        status.setText(host.getLicenseLabel(host.getLicense()));
        about.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ProductInfoDialog dialog = new ProductInfoDialog(frame);
                dialog.setProductInfo(config.getProductInfo());
                ProductInfoDialog.showLicense(dialog, host);
            }
        });
        deactivate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LicenseDeactivationWizard wizard = new LicenseDeactivationWizard(frame);
                wizard.setLicenseHost((LicenseProtector) host);
                wizard.setProductInfo(config.getProductInfo());
                wizard.checkDeactivationState();
                status.setText(host.getLicenseLabel(host.getLicense()));
            }
        });
    }
}
