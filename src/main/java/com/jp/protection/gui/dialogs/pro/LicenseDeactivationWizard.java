/*
 * Builds a Swing wizard that deactivates the installed license. It sends the license bytes, a
 * deactivation key, the login and usage parameters to a licensing facade. initPanes registers the
 * deactivation, vendor-notification, internet-connection, offline and progress panes; the progress
 * pane tracks the init and deactivate operations. getResultCode moves to the progress pane when a
 * network pane is confirmed, deactivate sends the request and reports errors, and finishWizard
 * closes the dialog or returns to the pane that started it. checkDeactivationState is an entry
 * point that opens the wizard only while the host reports an active trial and returns a MODE_
 * constant.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.pro.panes.LicenseDeactivationProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseDeactivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.NotifyVendorDeactivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OfflineDeactivationWizardPane;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseProtector;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.LicensingException;
import dev.gui.ColorUtils;
import dev.gui.ResourceIconLoader;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.Operation;
import dev.gui.wizard.WizardPane;

import java.awt.Component;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;

public class LicenseDeactivationWizard extends BasicLicenseWizard {

	static ResourceBundle rb;
	protected static final Icon icon;
	
	// wizard panes
    protected LicenseDeactivationWizardPane fLicenseDeactivationWizardPane;
    protected NotifyVendorDeactivationWizardPane fNotifyVendorDeactivationWizardPane;
    protected InternetConnectionWizardPane fInternetConnectionWizardPane;
    protected OfflineDeactivationWizardPane fOfflineDeactivationWizardPane;
    
    // progress pane with internal operations
    protected LicenseDeactivationProgressPane fLicenseDeactivationProgressPane;
    /**
     * The label comes from "operation.deactivate" and the description from
     * "operation.deactivate.description". deactivate sets its step to 2, 3 or 4.
     */
    protected Operation fDeactivateOperation = new Operation(rb.getString(strings[4]),
                                                          rb.getString(strings[2]));

    // related objects                                         
    protected LicenseProtector fLicenseHost;
    
    // options for pane selection
    public final static int FINISH_ACTION = 1;
    public final static int CANCEL_ACTION = 2;
    public final static int BACK_ACTION = 4;
    public final static int DEFAULT_OPTIONS = FINISH_ACTION | CANCEL_ACTION;

    /**
     * The initial value matches DEFAULT_OPTIONS, 1 | 2 = 3. setOptions also pushes the value to
     * two panes.
     */
    protected int fOptions = FINISH_ACTION | CANCEL_ACTION;
    
	// deactivation key
    protected String fDeactivationKey = rb.getString(strings[3]);
    
	// result messages
    protected final static String header;
    protected final static String footer;
	/**
	 * Built once in the static block from "error.deactivation" and "error.contact", joined by a
	 * newline.
	 */
	protected final static String combinedMessage;
    
    // login info
    protected String fLogin;
    protected String fPassword;  
    
    // results
    protected LicensingFacadeResult fDeactivationResult;
    /**
     * The pane that was active when the user confirmed. finishWizard shows it again after a
     * failure.
     */
    protected WizardPane fFinishWizardPane;
    
    /**
     * Return values of checkDeactivationState.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
	static final long serialVersionUID = -8695210719942360100l;
	
    public InternetConnectionWizardPane getInternetConnectionPane() {
        return fInternetConnectionWizardPane;
    }

    public LicenseDeactivationWizardPane getLicenseDeactivationPane() {
        return fLicenseDeactivationWizardPane;
    }      
            
    public NotifyVendorDeactivationWizardPane getNotifyVendorPane() {
        return fNotifyVendorDeactivationWizardPane;
    } 

    public OfflineDeactivationWizardPane getOfflineDeactivationPane() {
        return fOfflineDeactivationWizardPane;
    }
                              
    public LicenseDeactivationWizard(Component parent) {
		super(parent);
        initPanes();
    }

    public LicenseDeactivationWizard() {
        this(null);
    }  

    private void initPanes() {
    	setTitle(rb.getString(strings[1]));
        setWizardImage(icon);
        
        fLicenseDeactivationWizardPane = new LicenseDeactivationWizardPane();
        // Moves on to the pane named "notifyVendorDeactivation".
        fLicenseDeactivationWizardPane.setNextPaneName(strings[7]);
        addPane(fLicenseDeactivationWizardPane);

        fNotifyVendorDeactivationWizardPane = new NotifyVendorDeactivationWizardPane();
        addPane(fNotifyVendorDeactivationWizardPane);

        fInternetConnectionWizardPane = createInternetPane();
        addPane(fInternetConnectionWizardPane);
            
        fOfflineDeactivationWizardPane = new OfflineDeactivationWizardPane();
        addPane(fOfflineDeactivationWizardPane);
        
        fLicenseDeactivationProgressPane = new LicenseDeactivationProgressPane();
        addPane(fLicenseDeactivationProgressPane);
        
        // set operations to monitor progress
        fLicenseDeactivationProgressPane.appendOperation(fInitOperation);
        fLicenseDeactivationProgressPane.appendOperation(fDeactivateOperation);

        // default options
        setOptions(FINISH_ACTION | CANCEL_ACTION);
        ColorUtils.applyColors(this);
    }

    @Override
    public void setProductInfo(ProductInfo pi) {
        super.setProductInfo(pi);
        // Produces a title such as the product name, " - ", then the bundle's "title" text. The
        // offline pane is refreshed with the new product info.
        setTitle(pi.getProductName() + strings[0] + rb.getString(strings[1]));
        fOfflineDeactivationWizardPane.setProductInfo(pi);
    }   
     
    public LicenseProtector getLicenseHost() {
        return fLicenseHost;
    }
    
    public void setLicenseHost(LicenseProtector licenseHost) {
        fLicenseHost = licenseHost;
    }       
            
    @Override
    public LicenseReader getLicenseReader() {
        // Uses the host's reader when a host is set, and otherwise the base wizard's reader.
        return (fLicenseHost != null) ? fLicenseHost.getLicenseReader() : super.getLicenseReader();
    }      
            
    @Override
    public boolean showModal() {
		showPane(fLicenseDeactivationWizardPane);
		return super.showModal();
	}                     
                              
    public int getOptions() {
		return fOptions;
	}
    
	/**
	 * No validation is done. The same bits reach the deactivation and vendor-notification panes.
	 */
	public void setOptions(int options) {
        fOptions = options;
		fLicenseDeactivationWizardPane.setOptions(fOptions);
		fNotifyVendorDeactivationWizardPane.setOptions(fOptions);
	}
	
    public String getDeactivationKey() {
        return fDeactivationKey;
    }

    public void setDeactivationKey(String key) {
        fDeactivationKey = key;
    }
    
    public String getLogin() {
        return fLogin;
    }

    public void setLogin(String login) {
        fLogin = login;
    }

    public String getPassword() {
        return fPassword;
    }

    public void setPassword(String password) {
        fPassword = password;
    }
    
	public LicensingFacadeResult getDeactivationResult() {
		return fDeactivationResult;
	}                                                          

    @Override
    protected int getResultCode() {
		// these panes have progress steps
		boolean result = false;
		// Only these two panes lead to the progress pane. A pane result of 1 keeps the dialog open
		// (returns 0) while the request runs. Every other pane, including the first deactivation
		// pane, defers to the base result.
		if ((fActiveWizardPane instanceof NotifyVendorDeactivationWizardPane) ||
			(fActiveWizardPane instanceof InternetConnectionWizardPane)) {
			result = (fActiveWizardPane.getResultCode() == 1);
			if (result) {
				// finish wizard with progress pane
				fFinishWizardPane = fActiveWizardPane;
				showPane(fLicenseDeactivationProgressPane);
				// always need progress pane to finish
				result = false;
				// A nonzero LicensingWizardPro.tamperFlag lets the base class result decide
				// instead.
				if (LicensingWizardPro.tamperFlag != 0) {
					result = super.getResultCode() == FINISH_ACTION;
				}
			}
		} else {
			result = (super.getResultCode() == FINISH_ACTION);
		}

		return result ? FINISH_ACTION : 0;
	}
        
	/**
	 * Result code 1 closes the dialog with FINISH_ACTION. Anything else, including a null result,
	 * shows fFinishWizardPane again if one is recorded. A nonzero tamperFlag skips the return, so
	 * that pane is shown even after success.
	 */
	public void finishWizard() {
		LicensingFacadeResult result = getDeactivationResult();
		
		// finished wizard
		if (result != null && result.getResult() == 1) {
			setResult(FINISH_ACTION);
			setVisible(false);
			if (LicensingWizardPro.tamperFlag == 0) {
               return;
            }
		}
		
		// failed to deactivate, go back to finish pane to show error
		if (fFinishWizardPane != null) {
			showPane(fFinishWizardPane);
		}		
	} 
          
	/**
	 * Returns nothing; callers read the outcome through getDeactivationResult. Needs a license
	 * host, since getLicenseHost() is dereferenced at once. Unlike activation, every error is
	 * shown unconditionally, with no flag to silence it.
	 */
	public void deactivate() {
		int flag = LicensingWizardPro.tamperFlag;
		try {
			LicensingFacade facade = createLicensingFacade();
			// current license
			License license = getLicenseHost().getLicense();
			// step: begin
			fDeactivateOperation.setStep(2);
			try {
				fDeactivationResult = facade.deactivateLicense(fLicenseHost.getLicenseReader().getBytes(),
										 		getDeactivationKey(),
								  		fLogin,fPassword,
								  		buildDeactivationParams(license));
				// step: end
				fDeactivateOperation.setStep(3);							  
			} catch (Throwable error) {
				// step: failed
				fDeactivateOperation.setStep(4);
				// Rethrown after marking the step as failed, so the catch blocks below report it.
				throw error;
			}
			
			if (fDeactivationResult != null) {
				if (fDeactivationResult.getResult() == 1) {
					return;
				}
				
				// A code other than 1 shows the facade's message alone, without the header. A null
				// result goes straight to combinedMessage.
				showError(fDeactivationResult.getMessage());
				if (flag == 0) {
					return;
				}
			}
			
			showError(combinedMessage);				
		} catch (LicensingException error) {
			printError(error);						
			// A java.net or RMI connection failure shows the header, the exception message and the
			// footer. Other licensing errors show only combinedMessage.
			if (error.getNestedException() instanceof ConnectException || error.getNestedException() instanceof java.rmi.ConnectException) {
				showError(header + "\n" + error.getMessage() + "\n" + footer);
				if (flag == 0) {
					return;
				}
			}

			showError(combinedMessage);				
		} catch (Throwable error) {
			printError(error);
			showError(combinedMessage);
		}
	}        
     
    /**
     * Adds "remainingUses" only when the license has a usage limit of 0 or more. For example, a
     * limit of 10 maps the key to the host's remainingUses count, while a limit of -1 leaves the
     * map empty.
     */
    protected Map buildDeactivationParams(License license) {
		Map map = new HashMap();
		if (license.getUsageLimit() > -1) {
			map.put(strings[5],new Integer(getLicenseHost().remainingUses(license)));
		}
		
		return map;						   	
    }    
                
    /**
     * Returns MODE_TWO when the wizard finishes and the license state afterwards is 5, MODE_ONE
     * when the state is 5 but the wizard was not finished, and MODE_NONE otherwise. When no trial
     * is active, it shows the bundle's "error.notActivated" text instead of the wizard.
     */
    public int checkDeactivationState() {
		int mode = MODE_NONE;
		if(fLicenseHost.isTrialActive()) {
			// show the wizard
			boolean result = showModal();
			// The state is read after the modal dialog closes, so it reflects any deactivation
			// done inside the wizard.
			boolean locked = fLicenseHost.getLicenseInfo(false).getLicenseState() == 5;
			if (result && locked) {
				// user decided to deactivate
				mode = MODE_TWO;
			} else if (locked) {
				// need to deactivate anyway
				mode = MODE_ONE;
			}
		} else {
			showMessage(this,rb.getString(strings[6]));
		}
		
		return mode;
	}  

	private static String xorToString(char[] charArray) {
		for (int i= 0; i < charArray.length; i++) {
			switch (i % 5) {
				case 0: {
					charArray[i]^= 0x16;
					break;
				}
				case 1: {
					charArray[i]^= 0x9;
					break;
				}
				case 2: {
					charArray[i]^= 0x74;
					break;
				}
				case 3: {
					charArray[i]^= 0x79;
					break;
				}
				default: {
					charArray[i]^= 0x8;
					break;
				}
			}
		}
		return new String(charArray).intern();
	}

	private static char[] xorToChars(String string) {
		char[]charArray= string.toCharArray();
		// only single-character strings are pre-masked
		if (charArray.length < 2) {
			charArray[0]^= 0x8;
		}
		return charArray;
	}
	/**
	 * Read by index throughout the class, so the order of the entries fixes which key or literal
	 * each call uses.
	 */
	private static final String[] strings= new String[] { " - ","title","operation.deactivate.description","deactivationKey.unknown","operation.deactivate","remainingUses","error.notActivated","notifyVendorDeactivation"
	};

	static {
		rb = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.resources.LicenseDeactivationWizard");
		// The icon is looked up relative to LicenseActivationWizard, which is in the same package,
		// so deactivation.png resolves from that package.
		icon = ResourceIconLoader.loadIcon(LicenseActivationWizard.class,"deactivation.png");
		header = rb.getString("error.deactivation");
		footer = rb.getString("error.contact");
		combinedMessage = header + "\n" + footer;
	}

}
