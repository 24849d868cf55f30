/*
 * Asks the user to confirm license deactivation. Next is enabled only while the confirmation box
 * is ticked and the license host reports that it can be deactivated. Moving on calls
 * activateLicense on the host and stores the returned key in the dialog as the deactivation key.
 * It then goes to the end pane with an error message when the license state is not 5 and option
 * flag 4 is set. The pane never finishes the wizard itself and always reports result code 0.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.pro.LicenseProtector;

import dev.Flags;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class LicenseDeactivationWizardPane extends WizardPane implements ActionListener {

  WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  JCheckBox chkConfirmation = new JCheckBox();
  JLabel lblNote = new JLabel();
  JPanel pnlFill = new JPanel();
  
  static ResourceBundle bundle;
  
  /** The _pane name. */
  public static final String paneName = "licenseDeactivation";
  /**
   * Only flag 4 of this mask is tested, in getTargetPaneName. Changing it triggers no refresh.
   */
  protected int fOptions = 3;
  JLabel lblIcon = new JLabel();
  
  static final long serialVersionUID = 6471108689492902471L;
  
  public LicenseDeactivationWizardPane() {
    try {
      setName(paneName);
      initLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  protected LicenseProtector getLicenseHost() {
    // Requires the hosting dialog to be a LicenseDeactivationWizard; any other host fails the
    // cast.
    return ((LicenseDeactivationWizard) fWizardDialog).getLicenseHost();
  }

  @Override
  public String getTargetPaneName() {
    // The default comes from the inherited next-pane field. It is replaced only on the error path
    // below.
    String            nextPaneName = this.fNextPaneName;
    LicenseProtector prot = getLicenseHost();
    // Each call runs activateLicense again and overwrites the key the dialog holds.
    String            key = prot.activateLicense();
    
    ((LicenseDeactivationWizard) fWizardDialog).setDeactivationKey(key);
    
    // A state of 5 skips the error regardless of options. With mask 3, flag 4 is not tested as
    // set, so the message is never shown.
    if ((prot.getLicense(false).getLicenseState() != 5) && Flags.isSet(fOptions, 4)) {
      fWizardDialog.showMessage(this, bundle.getString(strings[11]));
      // Replaces the next pane with the end marker after the user has seen the error.
      nextPaneName = strings[10];
    }

    return nextPaneName;
  }

  @Override
  public boolean canGoNext() {
    // Both conditions must hold. A ticked box on a license that cannot be deactivated still leaves
    // Next disabled.
    return chkConfirmation.isSelected() && getLicenseHost().isDeactivatable();
  }
  
  private void initLayout() throws Exception {
    setPreferredSize(new Dimension(370, 220));

    // The pane is its own listener. actionPerformed filters on the event source.
    chkConfirmation.addActionListener(this);

    this.setLayout(new GridBagLayout());
    lblIcon.setIcon(UIManager.getIcon(strings[1]));
    pnlWizardHeader.setTitle(bundle.getString(strings[2]));
    pnlWizardHeader.setDescription(bundle.getString(strings[3]));
    chkConfirmation.setText(bundle.getString(strings[9]));
    lblNote.setRequestFocusEnabled(true);
    // Builds an HTML label from two bundle notes separated by two line breaks, so the JLabel wraps
    // and spaces the text.
    lblNote.setText(strings[8] + bundle.getString(strings[7]) + strings[0] + strings[4] + bundle.getString(strings[5]) + strings[6]);
    lblNote.setVerticalAlignment(SwingConstants.TOP);
    pnlFill.setMinimumSize(new Dimension(0, 0));
    pnlFill.setPreferredSize(new Dimension(0, 0));
    this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    this.add(chkConfirmation, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
    // The grid puts the warning icon at column 0 and the note at column 1 on row 1. The
    // confirmation box spans both columns on row 2, and the filler on row 3 absorbs extra height.
    this.add(lblNote, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
    this.add(pnlFill, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(lblIcon, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
  }

  @Override
  public boolean isFinishable() {
    return false;
  }
  
  @Override
  public int getResultCode() {
    return 0;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == chkConfirmation) {
      // Only the confirmation box triggers a button refresh, because canGoNext depends on its
      // state.
      updateButtonStates();
    }
  }
  
  public int getOptions() {
    return fOptions;
  }

  public void setOptions(int options) {
    fOptions = options;
  }
  
	 // Masks the first character of a one-character string; longer strings pass through unchanged.
	 private static char[] toXorKey(String str) {
			 char[] data = str.toCharArray();
			 int length;
			 do {
				 length = data.length;
				 if (length >= 2) {
					 return data;
				 }
			 } while (length == 0);
			 data[0] ^= 0x25;
			 return data;
		}
		
		// XORs every character with a repeating five-value key and interns the result.
		private static String decodeStrings(char[] data) {
			// b alternates between a bounds check and one XOR step. For a one-character array, the
			// XOR happens first, then the check returns.
			boolean b = data.length > 1;
			int ln = data.length;
			char[] ipt = data;
			int i = 0;
			for (;;) {
				if (b) {
					if (i >= ln) {
						return new String(ipt).intern();
					}
					b = false;
				} else {
					data[i] ^= (i % 5 == 0) ? 0x53 : (i % 5 == 1) ? 0x0E
							: (i % 5 == 2) ? 0x13
									: (i % 5 == 3) ? 0x05 : 0x25;
					i++;
					b = ln != 0;
				}
			}
		}
  
  /**
   * Entries are read by index, and the two line-break entries at 0 and 4 are joined back to back
   * in the note text.
   */
  private static final String[] strings = new String[] {
		        "<br>",
		        "OptionPane.warningIcon",
		        "title",
		        "description",
		        "<br>",
		        "note.vendor",
		        "</html>",
		        "note.deactivation",
		        "<html>",
		        "confirmation",
		        "<end>",
		        "error.notDeactivated",
      };

  static {
    bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.LicenseDeactivationWizardPane");
  }
}
