/*
 * Shows a wizard page with two radio buttons, try again and wait, offered while a license is
 * locked. The value fOptions decides which buttons are visible (flags 1 and 2, applied in
 * refreshButtons). It also decides whether the page moves on to the licenseLockProgress page (flag
 * 4) or ends the wizard, and that route further depends on the owning LicenseLockWizard reporting
 * ready. A click on either button stores the choice in fSelectedOption and asks the dialog to
 * refresh its button states.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseLockWizard;

import dev.Flags;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Wizard-Seite, wenn die Lizenz gesperrt ist ({@link LicenseLockWizard}).
 */
public class LicenseLockWizardPane extends WizardPane implements ActionListener {

    /**
     * Loaded once in the static block, so a missing bundle makes class initialization fail; a
     * missing key makes getString throw MissingResourceException inside buildLayout.
     */
    static ResourceBundle bundle;
    /**
     * Name der Wizard-Seite
     */
    public static final String paneName;
    WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
    JRadioButton rbtnTryAgain = new JRadioButton();
    JRadioButton rbtnWait = new JRadioButton();
    ButtonGroup fButtonGroup = new ButtonGroup();
    JPanel pnlFill = new JPanel();
    /**
     * Flags read by refreshButtons, getTargetPaneName and isFinishable: 1 shows try-again, 2 shows
     * wait, 4 sends an unready wizard on to the progress page; change it through setOptions so the
     * buttons follow.
     */
    protected int fOptions = 3;
    /**
     * 1 stands for try again and 2 for wait; it starts at 1 to match rbtnTryAgain being
     * preselected in buildLayout.
     */
    protected int fSelectedOption = 1;

    static final long serialVersionUID = 1877993411879527183L;
    private static final String[] strings;
    static {
        paneName = "licenseLock";
        strings = new String[] { "option.wait", "description", "option.tryAgain", "title", "licenseLockProgress", "<end>",
                "HelpID", "wizard.licenseLock" };

        bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.LicenseLockWizardPane");
    }

    /**
     * Konstruktor.
     */
    public LicenseLockWizardPane() {
        setName(paneName);
        try {
            buildLayout();
            // Registers the help id wizard.licenseLock under the HelpID client property; if
            // buildLayout throws, this step is skipped and the error is only printed, leaving a
            // partly built page.
            putClientProperty(strings[6], strings[7]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildLayout() throws Exception {
        setLayout(new GridBagLayout());

        pnlWizardHeader.setTitle(bundle.getString(strings[3]));
        pnlWizardHeader.setDescription(bundle.getString(strings[1]));

        rbtnTryAgain.setSelected(true);
        rbtnTryAgain.setText(bundle.getString(strings[2]));
        rbtnTryAgain.addActionListener(this);

        rbtnWait.setText(bundle.getString(strings[0]));
        rbtnWait.addActionListener(this);

        this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(rbtnTryAgain, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
        this.add(rbtnWait, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The ButtonGroup makes the two buttons mutually exclusive, so selecting one in
        // refreshButtons deselects the other.
        fButtonGroup.add(rbtnTryAgain);
        fButtonGroup.add(rbtnWait);

        // Only component with vertical weight, so it takes all extra height and keeps the header
        // and buttons at the top.
        this.add(pnlFill, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    @Override
    public void setWizardDialog(WizardDialog wizardDialog) {
        super.setWizardDialog(wizardDialog);
        // Button visibility from fOptions is first applied here; the constructor does not call
        // refreshButtons, so a page never attached to a dialog shows both buttons.
        refreshButtons();
    }

    /**
     * Gibt an, ob ein Wechsel zu einer weiteren Seite moeglich ist, in dem beachtet, welche Option(en) zur Auswahl stehen.
     * 
     * @return {@code false} wird zurueckgegeben, wenn keine Auswahl moeglich ist
     */
    @Override
    public boolean canGoNext() {
        // Next is blocked only when fOptions hides both buttons, leaving nothing to choose.
        return rbtnTryAgain.isVisible() || rbtnWait.isVisible();
    }

    protected boolean isWizardReady() {
        // Casts fWizardDialog, so the page must be owned by a LicenseLockWizard; any other dialog
        // type makes this throw ClassCastException.
        return ((LicenseLockWizard) fWizardDialog).isReady();
    }

    @Override
    public String getTargetPaneName() {
        // Continues to licenseLockProgress only while the wizard is not ready and flag 4 is set;
        // in every other case the end marker is returned.
        if (!isWizardReady() && Flags.isSet(fOptions, 4)) return strings[4];
        else return strings[5];
    }

    @Override
    public boolean isFinishable() {
        // Mirrors getTargetPaneName: finishing is allowed exactly when that method would return
        // the end marker.
        return isWizardReady() || !Flags.isSet(fOptions, 4);
    }

    @Override
    public int getResultCode() {
        // Always 1, whichever button is chosen; callers read the choice from getSelectedOption.
        return 1;
    }

    /**
     * Liefert die vergebenen Optionen.
     * 
     * @return Vergebene Optionen
     */
    public int getOptions() {
        return fOptions;
    }

    /**
     * Vergibt Optionen.
     * 
     * @param aOptions Neue Optionen.
     */
    public void setOptions(int aOptions) {
        // The refresh is skipped when the value does not change.
        if (fOptions != aOptions) {
            fOptions = aOptions;
            refreshButtons();
        }
    }

    protected void refreshButtons() {
        rbtnTryAgain.setVisible(Flags.isSet(fOptions, 1));
        rbtnWait.setVisible(Flags.isSet(fOptions, 2));
        // When try-again is shown it is selected and the method stops here unless
        // CustomerWizardPane.controlFlag is set; with the flag set, or with try-again hidden, wait
        // is selected if it is visible.
        if (rbtnTryAgain.isVisible()) {
            rbtnTryAgain.setSelected(true);
            if (!CustomerWizardPane.controlFlag) return;
        }
        if (rbtnWait.isVisible()) rbtnWait.setSelected(true);
    }

    /**
     * Liefert die Option, die der Nutzer ausgewaehlt hat.
     * 
     * @return Option, die der Nutzer ausgewaehlt hat
     */
    public int getSelectedOption() {
        return fSelectedOption;
    }

    public String getHeaderTitle() {
        return pnlWizardHeader.getTitle();
    }

    public void setHeaderTitle(String s) {
        pnlWizardHeader.setTitle(s);
    }

    public String getHeaderDescription() {
        return pnlWizardHeader.getDescription();
    }

    public void setHeaderDescription(String s) {
        pnlWizardHeader.setDescription(s);
    }

    public void actionPerformed(ActionEvent e) {
        // fSelectedOption follows the selected button; with CustomerWizardPane.controlFlag set,
        // the try-again branch falls through so the wait check below still runs before the dialog
        // refreshes its buttons.
        if (rbtnTryAgain.isSelected()) {
            fSelectedOption = 1;
            if (!CustomerWizardPane.controlFlag) {
                getWizardDialog().updateButtonStates();
                return;
            }
        }

        if (rbtnWait.isSelected()) fSelectedOption = 2;
        getWizardDialog().updateButtonStates();
    }

    private static char[] decryptChars(String encryptedString) {
        char[] c = encryptedString.toCharArray();
        // only single-character strings are masked here
        if (c.length < 2) c[0] ^= 87;
        return c;
    }

    private static String decode(char[] c) {
        char[] cc = c;
        for (int i = 0; i < cc.length; cc[i] ^= (i % 5) == 0 ? 126 : (i % 5) == 1 ? 98 : (i % 5) == 2 ? 11 : (i % 5) == 3 ? 58 : (i % 5) == 4 ? 87 : 0, i++) {}
        return new String(cc).intern();
    }
}
