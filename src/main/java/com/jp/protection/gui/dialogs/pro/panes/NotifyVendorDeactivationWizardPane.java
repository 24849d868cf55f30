/*
 * Shows a wizard step where the user picks online or offline as the route for notifying about a
 * deactivation. The visible text comes from a resource bundle whose keys sit in the static string
 * table. The chosen radio button decides which pane comes next and whether the wizard may finish
 * here. setOptions stores a bit mask and calls refreshVisibility, which shows only the allowed
 * buttons, selects a default and refreshes the wizard buttons. Each radio click also refreshes the
 * wizard buttons through actionPerformed. Going back is never allowed, going next always is, and
 * the result code is fixed at 1.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.Flags;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class NotifyVendorDeactivationWizardPane extends WizardPane
		implements ActionListener {

	/**
	 * Lookup table by index: 0 and 1 are target pane names, 2 to 5 are bundle keys for button and
	 * header text, and 6 and 7 are the help client-property key and its value.
	 */
	private static final String s[];

	/**
	 * Loaded once in the static block; if the bundle is missing, getBundle throws
	 * MissingResourceException and class initialization fails.
	 */
	static ResourceBundle rb;
	WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
	JRadioButton rbtnOnline = new JRadioButton();
	JRadioButton rbtnOffline = new JRadioButton();
	ButtonGroup fButtonGroup = new ButtonGroup();
	JPanel pnlFill = new JPanel();

	public static final String paneName;

	GridBagLayout gridBagLayout = new GridBagLayout();
	// bit 1: online option, bit 2: offline option
	protected int fOptions = 3;

	static final long serialVersionUID = 4470818342870246154L;

	static {
		String[] strings = new String[8];
		paneName = "notifyVendorDeactivation";
		strings[0] = "offlineDeactivation";
		strings[1] = "internetConnection";
		strings[2] = "option.offline";
		strings[3] = "option.online";
		strings[4] = "description";
		strings[5] = "title";
		strings[6] = "HelpID";
		strings[7] = "wizard.notifyVendorDeactivation";
		s = strings;
		rb = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.NotifyVendorDeactivationWizardPane");
	}

	public NotifyVendorDeactivationWizardPane() {
		// Exceptions from initComponents, such as a missing bundle key, are printed and swallowed,
		// so the pane can end up only partly built.
		try {
			setName(paneName);
			initComponents();
			putClientProperty(s[6], s[7]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initComponents() throws Exception {
		// Both buttons report to this pane, so every selection change re-evaluates the wizard
		// buttons.
		rbtnOnline.addActionListener(this);
		rbtnOffline.addActionListener(this);
		this.setLayout(gridBagLayout);

		pnlWizardHeader.setTitle(rb.getString(s[5]));
		pnlWizardHeader.setDescription(rb.getString(s[4]));

		// Online is the starting default, which matches fOptions being 3 before any call to
		// setOptions.
		rbtnOnline.setSelected(true);
		rbtnOnline.setText(rb.getString(s[3]));
		rbtnOffline.setText(rb.getString(s[2]));
		// This zero-size filler sits in row 3 with weighty 1.0, so it takes all spare height and
		// keeps rows 0 to 2 at the top.
		pnlFill.setMinimumSize(new Dimension(0, 0));
		pnlFill.setPreferredSize(new Dimension(0, 0));

		add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		add(rbtnOnline, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(
						15, 5, 0, 0), 0, 0));
		add(rbtnOffline, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));

		// The group makes the two buttons mutually exclusive, so at most one is selected.
		fButtonGroup.add(rbtnOnline);
		fButtonGroup.add(rbtnOffline);

		add(pnlFill, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public boolean isFinishable() {
		// Finishing is possible only on the online route; offline continues to another pane.
		return rbtnOnline.isSelected();
	}

	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public boolean canGoNext() {
		return true;
	}

	@Override
	public int getResultCode() {
		return 1;
	}

	public int getOptions() {
		return this.fOptions;
	}

	public void setOptions(int options) {

		// An unchanged value skips the refresh, so setOptions(3) on a fresh pane keeps both
		// buttons visible whatever IntegrationStatus reports.
		if (this.fOptions != options) {
			this.fOptions = options;
			refreshVisibility();
		}
	}

	protected void refreshVisibility() {
		// Online shows only when integration is available and bit 1 is set; with options 2 it
		// stays hidden even if integration is available.
		rbtnOnline.setVisible(com.jp.protection.pub.pro.integration.IntegrationStatus
				.isAvailable()
				&& Flags.isSet(this.fOptions, 1));
		rbtnOffline.setVisible(Flags.isSet(this.fOptions, 2));

		// With options 3 and integration available, online is selected and kept unless
		// CustomerWizardPane.preferOffline is true; in that case offline, being visible, takes the
		// selection.
		if (rbtnOnline.isVisible()) {
			rbtnOnline.setSelected(true);

			if (!CustomerWizardPane.preferOffline) {
				updateButtonStates();
				return;
			}
		}
		// With options 0 both buttons are hidden and the previous selection is left as it was.
		if (rbtnOffline.isVisible()) {
			rbtnOffline.setSelected(true);
		}
		updateButtonStates();
	}

	@Override
	public String getTargetPaneName() {
		// Online leads to "internetConnection" and offline to "offlineDeactivation".
		return (rbtnOnline.isSelected() ? s[1]
				: s[0]);
	}

	public void actionPerformed(ActionEvent e) {
		updateButtonStates();
	}

	// First decoding step: a one-character string gets its character masked.
	private static char[] toArray(String s) {
		char[] c = s.toCharArray();
		if (c.length < 2) {
			c[0] ^= 0x3d;
		}
		return c;
	}

	// Second decoding step: every character is XORed with a five-value key cycle.
	private static String parse(char[] c) {
		int i = 0;
		do {
			switch (i % 5) {
			case 0:
				c[i] ^= 50;
				break;
			case 1:
				c[i] ^= 81;
				break;
			case 2:
				c[i] ^= 32;
				break;
			case 3:
				c[i] ^= 48;
				break;
			default:
				c[i] ^= 61;
				break;
			}
			i++;
		} while (i < c.length);
		return new String(c).intern();
	}

}
