/*
 * Runs the licensing work on its own LicensingWizardThread while the inherited progress page is
 * shown. executeOperations starts that thread after the base setup, and execute stops it if one
 * was started; both methods return true.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

/**
 * Eigene Wizard-Seite zur Durchfuehrung des eigentlichen Lizenzierungsvorgangs.
 * 
 */
public class LicensingWizardProgressPane extends ProgressWizardPane {

    static ResourceBundle bundle;
    /**
     * Name der Wizard-Seite
     */
    public static final String paneName;
    /**
     * Thread started by the most recent executeOperations call; null until then and replaced on
     * each further call.
     */
    protected Thread fThread;
    static final long serialVersionUID = -6187330277351257514L;
    private static final String[] strings;
    static {
        paneName = "licensingProgress";
        strings = new String[] { "wizard.licensing.progress", "HelpID",
                "title", "description" };

        bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.LicensingWizardProgressPane");
    }

    /**
     * Standard-Konstruktor.
     */
    public LicensingWizardProgressPane() {
        setName(paneName);

        pnlWizardHeader.setTitle(bundle.getString(strings[2]));
        pnlWizardHeader.setDescription(bundle.getString(strings[3]));
        // Registers the help id wizard.licensing.progress under the HelpID client property; the
        // header comes from the base class.
        this.putClientProperty(strings[1], strings[0]);
    }

    /**
     * Startet den Lizenzierungsvorgang als neuen Thread.
     * 
     * @return immer {@code true}
     */
    @Override
    public boolean executeOperations() {
        // The base setup runs first, then the licensing thread starts, and the method returns at
        // once without waiting for it.
        super.executeOperations();
        fThread = new LicensingWizardThread(this);
        fThread.start();
        return true;
    }

    /**
     * Bricht den "Ausfuehrungs-Thread" ab.
     * 
     * @return immer {@code true}
     */
    @Override
    public boolean execute() {
        boolean result = true;
        if (fThread != null) {
            // Stops the thread only if executeOperations has started one; true is returned either
            // way.
            fThread.stop();
            result = true;
        }
        return result;
    }

    @Override
    protected String getConfirmMessage() {
        // This page supplies no confirmation text.
        return null;
    }

    private static char[] xorToChars(String xorString) {
        char[] c = xorString.toCharArray();
        // only single-character strings are masked here
        if (c.length < 2) c[0] ^= 33;
        return c;
    }

    private static String xorToString(char[] c) {
        char[] cc = c;
        for (int i = 0; i < cc.length; cc[i] ^= (i % 5) == 0 ? 35 : (i % 5) == 1 ? 15 : (i % 5) == 2 ? 54 : (i % 5) == 3 ? 13 : (i % 5) == 4 ? 33 : 0, i++) {}
        return new String(cc).intern();
    }
}
