/*
 * Builds a Swing wizard that activates a product license. It sends the current license bytes,
 * license key, customer details and login to a licensing facade, then saves the license that comes
 * back. initPanes registers the panes and gives the progress pane three operations: init, activate
 * and save. When a pane that drives progress is confirmed, getResultCode moves to the progress
 * pane instead of closing the dialog. activate and finishActivation, called from elsewhere, then
 * run the request and either close the dialog or return to the pane that started it. The license
 * host must be set before activate runs.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseActivationProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseActivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OfflineActivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OnlineActivationWizardPane;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseProtector;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;
import dev.LicensingException;
import dev.gui.ColorUtils;
import dev.gui.ResourceIconLoader;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.Operation;
import dev.gui.wizard.WizardPane;

import java.awt.Component;
import java.net.ConnectException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JPanel;

public class LicenseActivationWizard extends BasicLicenseWizard {

	/**
	 * Set in the static block at the end of the class. Class initialisation runs before any
	 * instance exists, so the instance field initialiser of fActivateOperation can already read
	 * it.
	 */
	static ResourceBundle rb;

	// wizard panes
	protected LicenseLocationWizardPane fLicenseLocationWizardPane;
	protected LicenseActivationWizardPane fLicenseActivationWizardPane;
	protected OfflineActivationWizardPane fOfflineActivationWizardPane;
	protected OnlineActivationWizardPane fOnlineActivationWizardPane;
	protected InternetConnectionWizardPane fInternetConnectionWizardPane;
	protected MessageWizardPane fMessageWizardPane;

	// operations
	protected Operation fActivateOperation= new Operation(rb.getString(strings[5]),rb.getString(strings[4]));

	// progress pane
	protected LicenseActivationProgressPane fLicenseActivationProgressPane;

	protected static final Icon icon;

	// related objects
	protected LicenseProtector fLicenseHost;

	/**
	 * Cleared at the start of every activate call. It stays null when the request throws, and
	 * saveLicense sets it back to null when saving fails, so finishActivation reads it as the
	 * single record of success.
	 */
	protected LicensingFacadeResult fActivateResult;
	// login info
	protected String fLogin;
	protected String fPassword;

	// result messages
	protected final static String header;
	protected final static String footer;
	protected final static String combinedMessage;

	/**
	 * The pane that was active when the user confirmed. finishActivation shows it again when
	 * activation did not complete.
	 */
	protected WizardPane fFinishWizardPane;
	public final static int FINISH_ACTION= 1;
	public final static int CANCEL_ACTION= 2;
	public final static int BACK_ACTION= 4;
	/**
	 * The values are bit flags, so ALL_ACTIONS is 1 | 2 | 4 = 7.
	 */
	public final static int ALL_ACTIONS= FINISH_ACTION | CANCEL_ACTION | BACK_ACTION;
	static final long serialVersionUID = 8907326320312572991l;
	
	public LicenseActivationWizard(Component parent) {
		super(parent);
		// The panes must exist before anything else touches them. The client property set next
		// uses the key "HelpID" with the value "wizard.licenseActivation".
		initPanes();
		((JPanel)getContentPane()).putClientProperty(strings[3],strings[6]);
	}

	public LicenseActivationWizard() {
		this(null);
	} 

	@Override
	public void setProductInfo(ProductInfo pi) {
		super.setProductInfo(pi);
		// Builds a title from the product name, " - " and the bundle's "title" text. The offline
		// pane is given the product info again because initPanes only passed it whatever
		// getProductInfo returned during construction. A null pi throws here.
		setTitle(pi.getProductName() + strings[7] + rb.getString(strings[1]));
		fOfflineActivationWizardPane.setProductInfo(pi);
	} 

	public LicenseLocationWizardPane getLicenseLocationPane() {
		return fLicenseLocationWizardPane;
	} 

	public LicenseActivationWizardPane getLicenseActivationPane() {
		return fLicenseActivationWizardPane;
	} 

	public OfflineActivationWizardPane getOfflineActivationPane() {
		return fOfflineActivationWizardPane;
	} 

	public OnlineActivationWizardPane getOnlineActivationPane() {
		return fOnlineActivationWizardPane;
	} 

	public InternetConnectionWizardPane getInternetConnectionPane() {
		return fInternetConnectionWizardPane;
	} 

	private void initPanes() {
		setTitle(rb.getString(strings[1]));
		setWizardImage(icon);

		fLicenseActivationWizardPane= new LicenseActivationWizardPane();
		addPane(fLicenseActivationWizardPane);

		fLicenseLocationWizardPane= new LicenseLocationWizardPane();
		addPane(fLicenseLocationWizardPane);

		fOfflineActivationWizardPane= new OfflineActivationWizardPane();
		fOfflineActivationWizardPane.setProductInfo(getProductInfo());
		// The offline pane continues to the "licenseLocation" pane, and the online pane continues
		// to "internetConnection".
		fOfflineActivationWizardPane.setNextPaneName(strings[0]);
		addPane(fOfflineActivationWizardPane);

		fOnlineActivationWizardPane= new OnlineActivationWizardPane();
		fOnlineActivationWizardPane.setNextPaneName(strings[2]);
		addPane(fOnlineActivationWizardPane);

		fInternetConnectionWizardPane= createInternetPane();
		addPane(fInternetConnectionWizardPane);

			fMessageWizardPane= new MessageWizardPane();
			addPane(fMessageWizardPane);
		

		fLicenseActivationProgressPane= new LicenseActivationProgressPane();
		addPane(fLicenseActivationProgressPane);

		// set operations to monitor progress
		fLicenseActivationProgressPane.appendOperation(fInitOperation);
		fLicenseActivationProgressPane.appendOperation(fActivateOperation);
		fLicenseActivationProgressPane.appendOperation(fSaveLicenseOperation);
		ColorUtils.applyColors(this);
	} 

	public LicenseProtector getLicenseHost() {
		return fLicenseHost;
	} 

	public void setLicenseHost(LicenseProtector licenseHost) {
		fLicenseHost= licenseHost;
	} 

	@Override
	public LicenseReader getLicenseReader() {
		// Prefers the reader of the license host. Without a host it falls back to the base
		// wizard's reader.
		return (fLicenseHost != null) ? fLicenseHost.getLicenseReader() : super.getLicenseReader();
	} 

	public LicensingFacadeResult getActivateResult() {
		return fActivateResult;
	} 

	/**
	 * Dereferences fLicenseHost without a check. With no host set, the NullPointerException
	 * reaches activate's Throwable handler and is reported as combinedMessage.
	 */
	protected byte[] getProtectionBytes() {
		return fLicenseHost.getLicenseReader().getBytes();
	} 

	public String getLogin() {
		return fLogin;
	} 

	public void setLogin(String login) {
		fLogin= login;
	} 

	public String getPassword() {
		return fPassword;
	} 

	public void setPassword(String password) {
		fPassword= password;
	} 

	public boolean activateInteractive() {
		return activate(true);
	} 

	/**
	 * Returns true only when the facade returns result code 1 with license bytes and saveLicense
	 * then succeeds. showErrors suppresses the dialogs for a non-1 code and for caught exceptions,
	 * but not for a null result.
	 */
	public boolean activate(boolean showErrors) {
		boolean success= false;
		fActivateResult= null;

		byte[] licenseBytes= null;

		try {
			// create customer
			Customer customer= fOnlineActivationWizardPane.getCustomer();

			LicensingFacade facade= createLicensingFacade();
			// step: begin
			fActivateOperation.setStep(2);
			try {
				// send activation request and get result
				fActivateResult= facade.activateLicense(getProtectionBytes(),customer,getLicenseHost().getLicenseKey(),fLogin,fPassword,null);
				// step: end
				fActivateOperation.setStep(3);
			}
			 catch (Throwable error) {
					// step: failed
					fActivateOperation.setStep(4);
					// Rethrown after the step is marked as failed, so the outer catch blocks
					// classify the error and report it.
					throw error;
				} 

			// finished with progress
			if (fActivateResult != null) {
				// A code other than 1 shows the facade's message under the header, for example the
				// header, a newline, then the server's message.
				if (fActivateResult.getResult() == 1) {
					licenseBytes= fActivateResult.getLicenseBytes();
				}  else {
					if (showErrors) {
						showError(header + "\n" + fActivateResult.getMessage());
						if (LicensingWizardPro.tamperFlag != 0) {
							showError(combinedMessage);
						} 
					} 
				} 
			}  else {
				// Runs even when showErrors is false.
				showError(combinedMessage);
			} 
		}
		 catch (LicensingException licensingError) {
				printError(licensingError);
				if (showErrors) {
					// A refused connection, whether from java.net or RMI, gets the specific
					// message plus the footer. Any other licensing error gets only the generic
					// combinedMessage.
					if (licensingError.getNestedException() instanceof ConnectException || licensingError.getNestedException() instanceof java.rmi.ConnectException) {
						showError(header + "\n" + licensingError.getMessage() + "\n" + footer);
						if (LicensingWizardPro.tamperFlag != 0) {
							showError(combinedMessage);
						} 
					}  else {
						showError(combinedMessage);
					} 
				} 
			} 
			// other exceptions
			catch (Throwable error) {
					printError(error);
					if (showErrors) {
						showError(combinedMessage);
					} 
				} 

		// save the received license
		if (licenseBytes != null) {
			success= saveLicense(licenseBytes);
		}

		return success;
	} 

	@Override
	protected boolean saveLicense(byte[] bytes) {
		// Clearing the result on a failed save makes finishActivation treat the run as failed and
		// go back to fFinishWizardPane.
		boolean success= super.saveLicense(bytes);
		if (!success) {
			fActivateResult= null;
		} 

		return success;
	} 

	@Override
	protected int getResultCode() {
		// these panes have progress steps
		boolean result= false;
		// For these three panes, a pane result of 1 records the pane, makes it the progress pane's
		// back target, shows the progress pane and returns 0 so the dialog stays open. Every other
		// pane defers to the base result: FINISH_ACTION (1) or 0.
		if (fActiveWizardPane instanceof LicenseActivationWizardPane || fActiveWizardPane instanceof OnlineActivationWizardPane || fActiveWizardPane instanceof InternetConnectionWizardPane) {
			result= (fActiveWizardPane.getResultCode() == 1);
			if (result) {
				// finish wizard with progress pane
				fFinishWizardPane= fActiveWizardPane;
				fLicenseActivationProgressPane.setBackPaneName(fActiveWizardPane.getName());
				showPane(fLicenseActivationProgressPane);
				// always need progress pane to finish
				result= false;
				// When LicensingWizardPro.tamperFlag is nonzero, the base class result decides
				// instead of the forced 0.
				if (LicensingWizardPro.tamperFlag != 0) {
					result= super.getResultCode() == FINISH_ACTION;
				} 
			} 
		}  else {
			result= super.getResultCode() == FINISH_ACTION;
		} 

		return result ? FINISH_ACTION : 0;
	} 

	/**
	 * Success with license bytes closes the dialog with FINISH_ACTION. Success without bytes shows
	 * the message pane. Anything else returns to fFinishWizardPane if one is recorded. A nonzero
	 * tamperFlag skips the early returns, so the later steps run too.
	 */
	public void finishActivation() {
		int flag= LicensingWizardPro.tamperFlag;
		// get result
		LicensingFacadeResult result= getActivateResult();
		if (result != null && result.getResult() == 1) {
			// finish wizard
			if (result.getLicenseBytes() == null) {
				// show message
				setupMessagePane(fMessageWizardPane,result);
				// The message pane's Back goes to the active pane's own back target, which is the
				// pane that led to the progress pane.
				fMessageWizardPane.setBackPaneName(fActiveWizardPane.getBackPaneName());
				showPane(fMessageWizardPane);
				if (flag == 0) {
					return;
				} 
			} 

			setResult(FINISH_ACTION);
			setVisible(false);
			if (flag == 0) {
				return;
			} 
		} 

		// failed to activate, go to finish pane to show error
		if (fFinishWizardPane != null) {
			showPane(fFinishWizardPane);
		} 
	} 

	@Override
	public boolean showModal() {
		// Every modal run starts on the activation pane, whatever pane a previous run ended on.
		showPane(fLicenseActivationWizardPane);
		return super.showModal();
	} 

	public int getActivationPaneState() {
		// The option bits are stored on the activation pane itself, not in this wizard.
		return fLicenseActivationWizardPane.getOptions();
	} 

	public void setActivationPaneState(int paneState) {
		fLicenseActivationWizardPane.setOptions(paneState);
	} 

	public String getPaneTitle() {
		return fLicenseActivationWizardPane.getHeaderTitle();
	} 

	public void setPaneTitle(String title) {
		fLicenseActivationWizardPane.setHeaderTitle(title);
	} 

	public String getPaneText() {
		return fLicenseActivationWizardPane.getHeaderDescription();
	} 

	public void setPaneText(String text) {
		fLicenseActivationWizardPane.setHeaderDescription(text);
	} 

	private static String xorToString(char[] charArray) {
		for (int i= 0; i < charArray.length; i++) {
			switch (i % 5) {
				case 0: {
					charArray[i]^= 0x3f;
					break;
				} 
				case 1: {
					charArray[i]^= 0x6a;
					break;
				} 
				case 2: {
					charArray[i]^= 0x5c;
					break;
				} 
				case 3: {
					charArray[i]^= 0x19;
					break;
				} 
				default: {
					charArray[i]^= 0x47;
					break;
				} 
			} 
		} 
		return new String(charArray).intern();
	} 

	private static char[] xorToChars(String string) {
		char[] charArray= string.toCharArray();
		// only single-character strings are pre-masked
		if (charArray.length < 2) {
			charArray[0]^= 0x47;
		} 
		return charArray;
	} 
	/**
	 * Keys and literals are read by position throughout the class. Reordering them changes which
	 * bundle key or property each call uses.
	 */
	private static final String[] strings= new String[] { "licenseLocation","title","internetConnection","HelpID","operation.activate.description","operation.activate","wizard.licenseActivation"," - "

	};

	static {
		rb= ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.resources.LicenseActivationWizard");
		// The icon is resolved relative to this class, so activation.png must sit in its package.
		icon= ResourceIconLoader.loadIcon(LicenseActivationWizard.class,"activation.png");
		header= rb.getString("error.activation");
		footer= rb.getString("error.contact");
		combinedMessage= header + "\n" + footer;
	}
}
