// ExampleHost: the example protected program. It reads the launcher config the vendor application wrote for its
// product, hands over to ProtectionLauncher, which reads and checks the license the config names (and reports a
// missing or invalid one), and shows the license status in a small window.
// Usage: ExampleHost <launcher-config-file> [<key-file>]
// The key file holds the product's decrypt key as the vendor application shows it (comma-separated bytes); without
// it the config is read as written without encryption.
// Without a valid license the licensing wizard asks for one; without one still, the host shows the license status and
// ends, as it does with the runtime's reason when the runtime refuses the config's licensing facade. Help > About shows
// the product and its license. With a professional config, License > Deactivate... runs the deactivation wizard. The
// line at the bottom shows what the runtime reports: the count of copies running on the network beyond the license's
// number, alerts and messages.
package com.jp.protection.example;

import com.jp.protection.gui.dialogs.ProductInfoDialog;
import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.ProtectionSettings;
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
import javax.swing.JOptionPane;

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
        if (!new File(args[0]).isFile()) {
            System.err.println("No launcher config file " + args[0]);
            System.exit(2);
        }
        final ProtectionLauncherConfig config = reader.read(new File(args[0]));

        final JFrame frame = new JFrame("Example host: " + config.getProductInfo().getProduct() + " "
                + config.getProductInfo().getMajorVersion() + "." + config.getProductInfo().getMinorVersion());
        final JLabel status = new JLabel("Checking the license...");
        status.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        frame.getContentPane().add(status, BorderLayout.CENTER);
        final JLabel report = new JLabel(" ");
        report.setBorder(BorderFactory.createEmptyBorder(0, 20, 10, 20));
        frame.getContentPane().add(report, BorderLayout.SOUTH);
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
        frame.setSize(420, 150);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        ProtectionLauncher launcher = new ProtectionLauncher(config, frame);
        launcher.setProtectionSettings(new ProtectionSettings() {
            public void onCode(LicenseHost host, License license, int code) {
                onMessage(host, license, "Copies of this license running on the network: " + code);
            }

            public void onAlert(LicenseHost host, License license, String message) {
                onMessage(host, license, message);
            }

            public void onMessage(LicenseHost host, License license, String message) {
                report.setText(message);
            }
        });
        boolean valid = false;
        try {
            valid = launcher.init();
            status.setText(launcher.getLicenseHost().getLicenseLabel(launcher.getLicenseHost().getLicense()));
        } catch (IllegalArgumentException e) {
            status.setText(e.getMessage());
        }
        final LicenseHost host = launcher.getLicenseHost();
        if (!valid) {
            JOptionPane.showMessageDialog(frame, status.getText(), frame.getTitle(), JOptionPane.WARNING_MESSAGE);
            System.exit(1);
        }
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
