package com.jp.protection.gui.app;

import dev.kit.appshell.AppFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The main window of the vendor application.
 */
public class MainFrame extends AppFrame {

    JMenuBar menuBar = new JMenuBar();
    JMenu mnuFile = new JMenu();
    JMenuItem mniExit = new JMenuItem();

    public MainFrame() {
        super("Security");
        jbInit();
    }

    private void jbInit() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mnuFile.setText("File");
        mnuFile.setMnemonic(KeyEvent.VK_F);
        mniExit.setText("Exit");
        mniExit.setMnemonic(KeyEvent.VK_X);
        mniExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mniExit_actionPerformed(e);
            }
        });
        mnuFile.add(mniExit);
        menuBar.add(mnuFile);
        setJMenuBar(menuBar);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }

    void mniExit_actionPerformed(ActionEvent e) {
        dispose();
        System.exit(0);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new MainFrame().setVisible(true);
            }
        });
    }
}
