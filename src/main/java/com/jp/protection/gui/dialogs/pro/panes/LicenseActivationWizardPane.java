/*
 * Shows a wizard page offering online activation, offline activation or choosing a license, and
 * turns the selected choice into the name of the next pane. The constructor builds the layout from
 * a static resource bundle. Each radio button gets a listener built with this pane, and the pane's
 * handlers ask the dialog to refresh its buttons. Which choices are visible follows Flags.isSet
 * tests of fOptions, rerun when a dialog is attached or the options change. For the online choice,
 * the license's option flag 4 decides the target pane, whether the wizard can finish, and the
 * result code.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;
import com.jp.protection.pub.pro.integration.IntegrationStatus;

import dev.Flags;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LicenseActivationWizardPane extends WizardPane {
  /** The _pane name. */
  public static final String paneName = "licenseActivation";
  
  WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  JRadioButton rbtnActivateOnline = new JRadioButton();
  JRadioButton rbtnActivateOffline = new JRadioButton();
  ButtonGroup fButtonGroup = new ButtonGroup();
  JPanel pnlFill = new JPanel();
  GridBagLayout gridBagLayout = new GridBagLayout();
  /**
   * Option mask read by updateOptionVisibility: the values 1, 2 and 4 tested there each gate one
   * radio button, and 7 is the starting mask.
   */
  protected int fOptions = 7;
  /**
   * Filled by the static initializer below, which runs before any instance is built, so initLayout
   * can read it.
   */
  static ResourceBundle bundle;
  JRadioButton rbtnChooseLicense = new JRadioButton();
  
  static final long serialVersionUID = -4393844552017036492L;
  
  public LicenseActivationWizardPane() {
    setName(paneName);
    try {
      initLayout();
      // Tags the pane with its help identifier under the HelpID client property key.
      putClientProperty(strings[1], strings[0]);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initLayout() throws Exception {
    setLayout(gridBagLayout);
    pnlWizardHeader.setTitle(bundle.getString(strings[8]));
    pnlWizardHeader.setDescription(bundle.getString(strings[7]));
    rbtnActivateOnline.setSelected(true);
    rbtnActivateOnline.setText(bundle.getString(strings[10]));
    rbtnActivateOnline.addActionListener(new com.jp.protection.gui.dialogs.pro.panes.OnlineActivationListener(this));
    rbtnActivateOffline.setText(bundle.getString(strings[6]));
    rbtnActivateOffline.addActionListener(new com.jp.protection.gui.dialogs.pro.panes.OfflineActivationListener(this));
    rbtnChooseLicense.setText(bundle.getString(strings[9]));
        rbtnChooseLicense.addActionListener(new com.jp.protection.gui.dialogs.pro.panes.ChooseLicenseListener(
            this));
    // The group keeps the three buttons mutually exclusive, so at most one branch in
    // getTargetPaneName, isFinishable and getResultCode applies.
    fButtonGroup.add(rbtnActivateOnline);
    fButtonGroup.add(rbtnActivateOffline);
    fButtonGroup.add(rbtnChooseLicense);
    add(pnlWizardHeader, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
   

    add(rbtnActivateOnline, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
    add(rbtnActivateOffline, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    add(rbtnChooseLicense, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));  
    // The filler at row 10 takes all extra height (weighty 1.0), so the header and the three
    // options stay packed at the top.
    add(pnlFill, new GridBagConstraints(1, 10, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  @Override
  public void setWizardDialog(WizardDialog dialog) {
    super.setWizardDialog(dialog);

    // Once a dialog owns the pane, visibility and the default selection are recomputed from the
    // current options.
    updateOptionVisibility();
  }
  
  @Override
  public boolean canGoNext() {
    // Choosing a license alone does not enable Next: with fOptions 4, only that button is visible
    // and this returns false.
    return (rbtnActivateOnline.isVisible() || rbtnActivateOffline.isVisible());
  }

  @Override
  public String getTargetPaneName() {
    // Stays null when no button is selected.
    String         target = null;
    
    if (rbtnActivateOnline.isSelected()) {
      // The cast requires a LicenseActivationWizard host. License flag 4 set leads to
      // onlineActivation, clear leads to internetConnection.
      target = Flags.isSet(((LicenseActivationWizard) getWizardDialog()).getLicenseHost().getLicense().getLicenseOptions(),
                4) ? strings[5] : strings[2];
    } else if (rbtnActivateOffline.isSelected()) {
      target = strings[3];
    } else if (rbtnChooseLicense.isSelected()) {
      target = strings[4];
    }
    
    return target;
  }
  
  @Override
  public boolean isFinishable() {
    boolean result = false;
    
    if (rbtnActivateOnline.isSelected()) {
      // Finishing is allowed in exactly the case that routes online activation to
      // internetConnection.
      result = !Flags.isSet(((LicenseActivationWizard) getWizardDialog()).getLicenseHost().getLicense().getLicenseOptions(), 4);
    }
    
    return result;
  }
  
  @Override
  public int getResultCode() {
    if (rbtnActivateOnline.isSelected()) {
      // Returns 1 only for online activation without license flag 4; every other case gives 0.
      return Flags.isSet(((LicenseActivationWizard) getWizardDialog()).getLicenseHost().getLicense().getLicenseOptions(), 4) ?
              0 : 1;
    } else {
      return 0;
    }
  }

  /**
   * The three handlers call getWizardDialog(), so they need the pane to be attached to a dialog
   * already.
   */
  void rbtnActivateOnline_actionPerformed(ActionEvent e) {
    getWizardDialog().updateButtonStates();
  }

  void rbtnActivateOffline_actionPerformed(ActionEvent e) {
    getWizardDialog().updateButtonStates();
  }
  
  public void rbtnChooseLicense_actionPerformed(ActionEvent e) {
    getWizardDialog().updateButtonStates();
  }

  public int getOptions() {
    return fOptions;
  }

  public void setOptions(int options) {
    // Skipping an unchanged mask keeps the user's current selection from being reset.
    if (fOptions != options) {
      fOptions = options;
      updateOptionVisibility();
    }
  }
  
  protected void updateOptionVisibility() {
    // With fallThrough false, the first visible button in the order online, offline, choose is
    // selected. With it true, every visible one is selected in turn, so the last visible one wins;
    // for example, mask 3 with integration available ends on offline.
    boolean fallThrough = CustomerWizardPane.fallThrough;
    // Online activation also needs the integration to be available, whatever the mask says.
    rbtnActivateOnline.setVisible(IntegrationStatus.isAvailable() && Flags.isSet(fOptions,
            1));
    rbtnActivateOffline.setVisible(Flags.isSet(fOptions,
            2));
    rbtnChooseLicense.setVisible(Flags.isSet(fOptions,
        4));
    if (rbtnActivateOnline.isVisible()){
      rbtnActivateOnline.setSelected(true);
      if (!fallThrough) {
        return;
      }
    }  
    if (rbtnActivateOffline.isVisible()){
      rbtnActivateOffline.setSelected(true);
      if (!fallThrough) {
        return;
      }
    }    
    // If no button is visible, the earlier selection is kept even though it is hidden.
    if ( rbtnChooseLicense.isVisible()){
      rbtnChooseLicense.setSelected(true);
    }
  }

  public String getHeaderTitle() {
    return pnlWizardHeader.getTitle();
  }
  
  public void setHeaderTitle(String title) {
    pnlWizardHeader.setTitle(title);
  }

  public String getHeaderDescription() {
    return pnlWizardHeader.getDescription();
  }
  
  public void setHeaderDescription(String description) {
    pnlWizardHeader.setDescription(description);
  }
    
	  /**
	   * Looked up only by index, so changing the order changes which key each caller uses.
	   */
	  private static final String[] strings = new String[] {
		        "wizard.licenseActivation",
		        "HelpID",
		        "internetConnection",
		        "offlineActivation",
		        "licenseLocation",
		        "onlineActivation",
		        "option.offline",
		        "description",
		        "title",
		        "option.file",
		        "option.online",
      };

	  static {
		  bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.resources.LicenseActivationWizardPane");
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
			 data[0] ^= 0x12;
			 return data;
		}
		
		// XORs every character with a repeating five-value key and interns the result.
		private static String decodeStrings(char[] data) {
			// The loop alternates between a bounds check and one XOR step. A one-character array
			// starts with b false, so its single character is XORed before the check returns.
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
					data[i] ^= (i % 5 == 0) ? 0x4C : (i % 5 == 1) ? 0x0D
							: (i % 5 == 2) ? 0x4E
									: (i % 5 == 3) ? 0x6B : 0x12;
					i++;
					b = ln != 0;
				}
			}
		}
}
