/*
 * Wizard pane that offers radio-button choices for how to get a license: pick a license file,
 * request an evaluation, request offline licensing, enter a serial number, or use a license
 * server. All five buttons share one ButtonGroup, so at most one is selected, and the file option
 * starts selected. getTargetPaneName maps the selection to the next pane's name, and
 * getSelectedOption maps it to an OPTION_ constant. updateVisibility shows or hides buttons from
 * fOptions, integration status, license server configuration and the static mode counter; it runs
 * when the options change and when setBackPaneNameIfNotNull is called.
 */
package com.jp.protection.gui.dialogs.panes;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.integration.IntegrationStatus;
import com.jp.protection.pub.pro.lserver.LicenseServerConfig;

import dev.Flags;
import dev.gui.actions.BasicAction;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class LicensingWizardPane extends WizardPane {
	
	/**
	 * Loaded once per class; keys come from the strings table, for example strings[7] "title" and
	 * strings[4] "description".
	 */
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.panes.resources.LicensingWizardPane");
	
	//Component construction
	public LicensingWizardPane() {
		setName(paneName);
		
		try {
			initLayout();
			
			// Stores "wizard.licensing" under the client property "HelpID".
			putClientProperty(strings[3], strings[2]);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	protected WizardPaneHeader pnlHeader = new WizardPaneHeader();
	
	protected JRadioButton rbtnGetLS = new JRadioButton();
	protected JRadioButton rbtnSpecifyFile = new JRadioButton();
	protected JRadioButton rbtnRequestOffline = new JRadioButton();
	protected JRadioButton rbtnRequestEvaluation = new JRadioButton();
	protected ButtonGroup fButtonGroup = new ButtonGroup();
	protected JPanel pnlFill = new JPanel();
	
	
	public static final String paneName = "licensing";
	
	
	/**
	 * Tested with Flags.isSet against 32 for the server button, 8 for serial number, 16 for
	 * offline, and 2 or 4 for evaluation; these values differ from the OPTION_ constants below,
	 * except that OPTION_REQUEST_EVALUATION is also used as the value 2.
	 */
	protected int fOptions = 30;
	
	/**
	 * Results returned by getSelectedOption, not values stored in fOptions.
	 */
	public static final int OPTION_NONE = 0;
	public static final int OPTION_SPECIFY_FILE = 1;
	public static final int OPTION_REQUEST_EVALUATION = 2;
	public static final int OPTION_ENTER_SERIAL = 3;
	public static final int OPTION_REQUEST_OFFLINE = 4;
	public static final int OPTION_GET_LICENSE_SERVER = 5;
	
	GridBagLayout gridBagLayout = new GridBagLayout();
	
	/**
	 * Set by each _actionPerformed handler to the button just clicked.
	 */
	protected JComponent fSelected;
	
	public int getOptions() {
		return(fOptions);
	}
	
	/**
	 * Visibility is recomputed only when the value actually changes; passing the current value
	 * does nothing.
	 */
	public void setOptions(int _option) {
		
		if(fOptions != _option) {
			fOptions = _option;
			
			updateVisibility();
		}
	}
	
	protected void updateVisibility() {
		
		// Reads the shared mode before the possible increment at the end, so this call's choices
		// use the previous value.
		int counter = mode;
		boolean integrated = IntegrationStatus.isIntegrated();
		
		// The server button needs both the global license server configuration to be enabled and
		// the value 32 in fOptions.
		rbtnGetLS.setVisible(LicenseServerConfig.getInstance().isEnabled() && Flags.isSet(fOptions,32));
		rbtnEnterSerialNumber.setVisible(integrated && Flags.isSet(fOptions,8));
		rbtnRequestOffline.setVisible(Flags.isSet(fOptions,16));
		
		// With extended evaluation on and mode 0, the button depends on value 4 and shows the
		// "option.extendedEvaluation" text; with mode non-zero, for example 1, it falls back to
		// value 2 and "option.evaluation", the same as the else branch.
		if(fRequestExtEvaluation) {
			rbtnRequestEvaluation.setVisible(integrated && Flags.isSet(fOptions,OPTION_REQUEST_EVALUATION * 2 ));
			rbtnRequestEvaluation.setText(bundle.getString(strings[1]));
			
			if(counter != 0) {
				rbtnRequestEvaluation.setVisible(integrated && Flags.isSet(fOptions,OPTION_REQUEST_EVALUATION));
				rbtnRequestEvaluation.setText(bundle.getString(strings[0]));
			}
		}else {
			rbtnRequestEvaluation.setVisible(integrated && Flags.isSet(fOptions,OPTION_REQUEST_EVALUATION));
			rbtnRequestEvaluation.setText(bundle.getString(strings[0]));
		}
		
		// Each call while BasicAction.advanceMode is set bumps the static mode shared by every
		// instance, which changes the branch above and the checks in getSelectedOption on later
		// calls.
		if (BasicAction.advanceMode) {
			counter++;			
			mode = counter;
		}
	}
	
	/**
	 * This pane only routes to another pane: it never finishes, reports result 0 and always allows
	 * Next.
	 */
	@Override
	public boolean isFinishable() {
		
		return false;
	}
	
	
	@Override
	public int getResultCode() {
		
		return 0;
	}
	
	@Override
	public boolean canGoNext() {
		
		return true;
	}
	
	/**
	 * With mode 0 the first selected button wins, in the order file, evaluation, offline, serial,
	 * server; with mode non-zero every check runs and a later selected button overrides. Because
	 * all five share fButtonGroup, at most one is selected, so both paths give the same answer, or
	 * OPTION_NONE when none is.
	 */
	public int getSelectedOption() {
		
		int counter = mode;
		int result = OPTION_NONE;
		
		if(rbtnSpecifyFile.isSelected()) {
			result = OPTION_SPECIFY_FILE;
			
			if (counter == 0)
				return result;
		}
		
		if(rbtnRequestEvaluation.isSelected()) {
			result = OPTION_REQUEST_EVALUATION;
			
			if (counter == 0)
				return result;
		}
		
		
		if(rbtnRequestOffline.isSelected()) {
			result = OPTION_REQUEST_OFFLINE;
			
			if (counter == 0)
				return result;
		}
		
		if(rbtnEnterSerialNumber.isSelected()) {
			result = OPTION_ENTER_SERIAL;
			
			if (counter == 0)
				return result;
		}
		
		if(rbtnGetLS.isSelected())
			result = OPTION_GET_LICENSE_SERVER;
		
		return  result;
	}
	
	/**
	 * Pane names by button: file gives "licenseLocation", evaluation "requestEvaluation", offline
	 * "offlineLicensing", serial "serialNumber", server "licensingServer"; with nothing selected
	 * the result is null.
	 */
	@Override
	public String getTargetPaneName() {
		
		String result = null;
		
		if(rbtnSpecifyFile.isSelected())
			result = strings[13];
		else if(rbtnRequestEvaluation.isSelected())
			result = strings[10];
		else if(rbtnRequestOffline.isSelected())
			result = strings[14];
		else if(rbtnEnterSerialNumber.isSelected())
			result = strings[12];
		else if(rbtnGetLS.isSelected())
			result =  strings[11];
		
		return result;
	}
	
	public String getTitle() {
		return pnlHeader.getTitle();
	}
	
	public void setTitle(String _title) {
		pnlHeader.setTitle(_title);
	}
	
	public String getDescription() {
		return pnlHeader.getDescription();
	}
	
	public void setDescription(String description) {
		pnlHeader.setDescription(description);
	}
	
	/**
	 * Reads the same value 2 that updateVisibility uses for the plain evaluation button.
	 */
	public boolean isEvaluationOption() {
		return Flags.isSet(fOptions,OPTION_REQUEST_EVALUATION);
	}
	
	public void setEvaluationOption(boolean evaluationOption)
	{
		// Goes through setOptions, so visibility is refreshed only if the flag actually flips.
		setOptions(Flags.set(fOptions,OPTION_REQUEST_EVALUATION, evaluationOption));
	}
	
	public boolean isSerialNumberOption() {
		return Flags.isSet(fOptions,8);
	}
	
	public void setSerialNumberOption(boolean serialNumberOption)
	{
		// The value 8 is the one updateVisibility checks for the serial number button.
		setOptions(Flags.set(fOptions,8, serialNumberOption));
	}
	
	private void initLayout() throws Exception  {
		
		setLayout(gridBagLayout);
		pnlHeader.setTitle(bundle.getString(strings[7]));
		pnlHeader.setDescription(bundle.getString(strings[4]));
		
		
		rbtnGetLS.setText(bundle.getString(strings[9]));
		// The server, evaluation and serial buttons start hidden until updateVisibility decides
		// their visibility.
		rbtnGetLS.setVisible(false);
		rbtnGetLS.addActionListener(new GetLicenseListener(this));
		
		rbtnRequestOffline.setText(bundle.getString(strings[6]));
		rbtnRequestOffline.addActionListener(new RequestOfflineListener(this));
		
		// Preselecting the file option makes getTargetPaneName return "licenseLocation" before the
		// user clicks anything.
		rbtnSpecifyFile.setSelected(true);
		rbtnSpecifyFile.setText(bundle.getString(strings[8]));
		rbtnSpecifyFile.addActionListener(new SpecifyFileListener(this));
		
		rbtnRequestEvaluation.setVisible(false);
		rbtnRequestEvaluation.setText(bundle.getString(strings[1]));
		rbtnRequestEvaluation.addActionListener(new RequestEvaluationListener(this));
		
		pnlFill.setMinimumSize(new Dimension(0, 0));
		
		rbtnEnterSerialNumber.setVisible(false);
		rbtnEnterSerialNumber.setText(bundle.getString(strings[5]));
		rbtnEnterSerialNumber.addActionListener(new EnterSerialNumberListener(this));
		
		// pnlGap is a 15-pixel-high spacer placed in row 2, between the header and the buttons.
		pnlGap.setMinimumSize(new Dimension(0, 0));
		pnlGap.setPreferredSize(new Dimension(1, 15));
		add(pnlHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Buttons sit in rows 4, 5, 6, 11 and 12, giving the top-to-bottom order server, serial,
		// file, evaluation, offline; empty rows in between take no space.
		add(rbtnGetLS, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(rbtnEnterSerialNumber, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(rbtnSpecifyFile, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(rbtnRequestEvaluation, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(rbtnRequestOffline, new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		fButtonGroup.add(rbtnRequestOffline);
		fButtonGroup.add(rbtnSpecifyFile);
		fButtonGroup.add(rbtnRequestEvaluation);
		fButtonGroup.add(rbtnGetLS);
		// The filler in row 21 takes vertical weight 1.0, so spare height goes below the buttons.
		this.add(pnlFill, new GridBagConstraints(2, 21, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		// The serial button joins the group last, which completes the group of five that keeps the
		// selection exclusive.
		fButtonGroup.add(rbtnEnterSerialNumber);
		this.add(pnlGap, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	protected boolean fRequestExtEvaluation = false;
	
	public boolean isRequestExtEvaluation() {
		return fRequestExtEvaluation;
	}
	
	/**
	 * Only the button text changes here; its visibility, and text that depends on mode, are set
	 * again the next time updateVisibility runs.
	 */
	public void setRequestExtEvaluation(boolean requestExtEvaluation) {
		if(fRequestExtEvaluation != requestExtEvaluation) {
			fRequestExtEvaluation = requestExtEvaluation;
			
			rbtnRequestEvaluation.setText(fRequestExtEvaluation ? bundle.getString(strings[0]) : bundle.getString(strings[1]));
		}
	}
	
	/**
	 * Each handler refreshes the wizard buttons and then records the clicked button in fSelected.
	 */
	void rbtnRequestOffline_actionPerformed(ActionEvent e) {
		updateButtonStates();
		fSelected = rbtnRequestOffline;
	}
	
	void rbtnSpecifyFile_actionPerformed(ActionEvent e) {
		updateButtonStates();
		fSelected = rbtnSpecifyFile;
	}
	
	void rbtnRequestEvaluation_actionPerformed(ActionEvent e) {
		updateButtonStates();
		fSelected = rbtnRequestEvaluation;
	}
	
	void rbtnEnterSerialNumber_actionPerformed(ActionEvent e)
	{
		updateButtonStates();
		fSelected = rbtnEnterSerialNumber;
	}
	
	void rbtnGetLS_actionPerformed(ActionEvent e) {
		updateButtonStates();
		fSelected = rbtnGetLS;
	}
	
	@Override
	public void setBackPaneNameIfNotNull(String backPaneName) {
		
		super.setBackPaneNameIfNotNull(backPaneName);
		
		// Visibility is recomputed on each call because integration status, server configuration
		// and mode may have changed; the focus runnable is then queued on the event thread.
		updateVisibility();
		SwingUtilities.invokeLater(new LicensingFocusRunnable(this));
	}
	
	JRadioButton rbtnEnterSerialNumber = new JRadioButton();
	
	/**
	 * Only stored and returned in this class.
	 */
	protected ProductInfo fProductInfo;
	
	public ProductInfo getProductInfo() {
		return fProductInfo;
	}
	
	public void setProductInfo(ProductInfo productInfo) {
		fProductInfo = productInfo;
	}
	
	JPanel pnlGap = new JPanel();
	static final long serialVersionUID = 1258142720235655766L;
	/**
	 * Static, so one counter is shared by all instances; only updateVisibility increments it, and
	 * it is read there and in getSelectedOption.
	 */
	public static int mode;
	/**
	 * Index table of bundle keys, next-pane names and the help property; reordering it changes
	 * what each strings[n] refers to.
	 */
	private static final String[] strings = {
		"option.evaluation",
		"option.extendedEvaluation",
		"wizard.licensing",
		"HelpID",
		"description",
		"option.serialNumber",
		"option.offline",
		"title",
		"option.file",
		"option.server",
		"requestEvaluation",
		"licensingServer",
		"serialNumber",
		"licenseLocation",
		"offlineLicensing"};
	
	
	/**
	 * Lets code outside the instance trigger updateButtonStates on a given pane.
	 */
	static void refreshPane(LicensingWizardPane anInstance) {
		anInstance.updateButtonStates();
	}
	
	// Decodes the first character of a short obfuscated constant
	private static char[] xorToChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x1f;
		return chars;
	}
	
	// Decodes an obfuscated constant with a repeating five-value XOR key
	private static String xorToString(char c[]) {
		int length = c.length;
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 35;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 31;
					break;
				default:
					key = 31;
					break;
			}
			c[index] = (char) (c[index] ^ key);
			index++;
		} while (index < length);
		return new String(c).intern();
	}
}
