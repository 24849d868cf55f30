/*
 * Runs the professional licensing wizard. It adds panes for evaluation requests, internet
 * connection, serial numbers, a licensing server, messages, customer data, progress and custom
 * values, then sends the chosen option down one of three paths to get a license. requestLicense
 * and activateSerialNumber call a LicensingFacade and keep its reply in fRequestResult, while
 * activateOnline works through the license host's monitor client; each path saves any license
 * bytes it receives. When a data pane completes, processPaneResult switches to the progress pane,
 * and finishWizard later reads fRequestResult or the monitor's last result to either close the
 * wizard or show a message. activateOnline and the server branch of finishWizard need a license
 * host to have been set.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.gui.dialogs.panes.LicensingWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.CustomWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.CustomerWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicensingServerWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicensingWizardProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.RequestEvaluationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.SerialNumberCustomerWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.SerialNumberWizardPane;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseClient;
import com.jp.protection.pub.pro.LicenseProtector;
import com.jp.protection.pub.pro.ProductDetails;
import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.ServerReply;
import com.jp.protection.pub.pro.lserver.ServerSession;

import dev.Customer;
import dev.Flags;
import dev.LicensingException;
import dev.gui.ColorUtils;
import dev.gui.actions.BasicAction;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.Operation;
import dev.gui.wizard.WizardPane;

import java.awt.Component;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

public class LicensingWizardPro extends LicensingWizard {

	/**
	 * Loaded in the static block, which finishes before any instance exists, so the fGetOperation
	 * initializer can already read it.
	 */
	static ResourceBundle bundle;

	protected MessageWizardPane fMessageWizardPane;
	protected RequestEvaluationWizardPane fRequestEvaluationWizardPane;
	protected InternetConnectionWizardPane fInternetConnectionWizardPane;
	protected SerialNumberWizardPane fSerialNumberWizardPane;
	protected SerialNumberCustomerWizardPane fSerialNumberCustomerWizardPane;
	protected LicensingWizardProgressPane fLicensingWizardProgressPane;
	protected LicensingServerWizardPane fLicensingServerWizardPane;
	protected CustomWizardPane fCustomWizardPane;
	/**
	 * The progress step for the license request: the request paths set it to 2 when the call
	 * starts, 3 on success and 4 on failure.
	 */
	protected Operation fGetOperation = new Operation( bundle.getString( strings[8] ), bundle.getString( strings[10] ) );
	/**
	 * When true, requestLicense merges the custom pane's values into the request options, and
	 * navigation can route through the custom pane.
	 */
	protected boolean fShowCustomPane = false;
	/**
	 * The last facade reply. It is cleared when each request starts and again when saving fails,
	 * and finishWizard reads it to decide whether the request succeeded.
	 */
	protected LicensingFacadeResult fRequestResult;
	protected String fLogin;
	protected String fPassword;
	/**
	 * Extra request options. requestLicense merges its values and buildArguments puts its keys
	 * straight into this same map when it is non-null, so entries build up across calls.
	 */
	protected HashMap fArguments;
	protected LicenseProtector fLicenseHost;
	
	protected static final String errorMessage;
	protected static final String contactMessage;
	protected static final String fullErrorMessage;
	protected static final String serialErrorMessage;
	protected static final String fullSerialErrorMessage;
	protected static final String serialNotFoundMessage;

	/**
	 * The pane finishWizard shows again when the wizard does not close. processPaneResult sets it
	 * to the pane that started the operation, and a serial-not-found error sets it to the serial
	 * number pane.
	 */
	protected WizardPane fFinishWizardPane;

	/**
	 * Map keys used by createOptions; the EDITION_KEY entry receives the formatted MAC address.
	 */
	public static final String PRODUCT_KEY;
	public static final String PRODUCT_ID_KEY;
	public static final String LOCALE_KEY;
	public static final String MAJOR_VERSION_KEY;
	public static final String MINOR_VERSION_KEY;
	public static final String EDITION_KEY;
	public static final String HOST_KEY;
	public static final String OS_NAME_KEY;
	public static final String OS_ARCH_KEY;
	public static final String OS_VERSION_KEY;
	public static final String VENDOR_KEY;

	static final long serialVersionUID = -6988718185722955487L;

	// checked to select alternative control paths
	public static int tamperFlag;

	/**
	 * Resource keys and markers, read by index throughout the class and filled in the static
	 * block.
	 */
	private static final String[] strings;

	// string constants are stored encoded
	static {
		// strings must be assigned before the bundle lookups below, because they read it by index;
		// each full message is the error text and the contact text joined by a newline.
		String[] values = new String[12];
		PRODUCT_KEY = "product";
		EDITION_KEY = "macAddress";
		OS_VERSION_KEY = "os.version";
		MAJOR_VERSION_KEY = "majorVersion";
		HOST_KEY = "hostKey";
		OS_ARCH_KEY = "os.arch";
		PRODUCT_ID_KEY = "productId";
		OS_NAME_KEY = "os.name";
		VENDOR_KEY = "java.vendor";
		LOCALE_KEY = "locale";
		MINOR_VERSION_KEY = "minorVersion";
		values[0] = "custom";
		values[1] = "<end>";
		values[2] = "hardwareKey";
		values[3] = "activationKey";
		values[4] = "proxy";
		values[5] = "error.noFreeLicense";
		values[6] = "error.contact";
		values[7] = "error.server";
		values[8] = "operation.get";
		values[9] = "internetConnection";
		values[10] = "operation.get.description";
		values[11] = "not found";
		strings = values;
		bundle = ResourceBundle.getBundle( "com.jp.protection.gui.dialogs.pro.resources.LicensingWizardPro" );
		errorMessage = bundle.getString( "error.request" );
		contactMessage = bundle.getString( strings[6] );
		fullErrorMessage = errorMessage + "\n" + contactMessage;
		serialErrorMessage = bundle.getString( "error.serial" );
		fullSerialErrorMessage = serialErrorMessage + "\n" + contactMessage;
		serialNotFoundMessage = bundle.getString( "error.serialNotFound" );
	}

	public LicensingServerWizardPane getLicensingServerPane() {
		return fLicensingServerWizardPane;
	}

	public LicensingWizardProgressPane getLicensingProgressPane() {
		return fLicensingWizardProgressPane;
	}

	public SerialNumberCustomerWizardPane getSerialNumberCustomerPane() {
		return fSerialNumberCustomerWizardPane;
	}

	public SerialNumberWizardPane getSerialNumberPane() {
		return fSerialNumberWizardPane;
	}

	public InternetConnectionWizardPane getInternetConnectionPane() {
		return fInternetConnectionWizardPane;
	}

	public RequestEvaluationWizardPane getRequestEvaluationPane() {
		return fRequestEvaluationWizardPane;
	}

	public CustomWizardPane getCustomPane() {
		return fCustomWizardPane;
	}
	
	public LicensingWizardPro( Component aParent )
	{
		super( aParent );
		
		// The evaluation pane names the internet connection pane as its next pane, so the request
		// path moves from customer data to proxy settings.
		fRequestEvaluationWizardPane = new RequestEvaluationWizardPane();
		fRequestEvaluationWizardPane.setNextPaneName( strings[9] );
		addPane( fRequestEvaluationWizardPane );

		fInternetConnectionWizardPane = createInternetPane();
		addPane( fInternetConnectionWizardPane );
		fSerialNumberWizardPane = new SerialNumberWizardPane();
		addPane( fSerialNumberWizardPane );
		fLicensingServerWizardPane = new LicensingServerWizardPane();
		addPane( fLicensingServerWizardPane );
		fMessageWizardPane = new MessageWizardPane();
		addPane( fMessageWizardPane );

		fLicensingWizardPane.setEvaluationOption( true );
		fLicensingWizardPane.setSerialNumberOption( true );

		fSerialNumberCustomerWizardPane = new SerialNumberCustomerWizardPane();
		addPane( fSerialNumberCustomerWizardPane );
		// progress pane
		fLicensingWizardProgressPane = new LicensingWizardProgressPane();
		addPane( fLicensingWizardProgressPane );
		// The progress pane lists its steps in this order: initialisation, request, then saving;
		// the first and last operations come from the base wizard.
		fLicensingWizardProgressPane.appendOperation( fInitOperation );
		fLicensingWizardProgressPane.appendOperation( fGetOperation );
		fLicensingWizardProgressPane.appendOperation( fSaveLicenseOperation );
		fCustomWizardPane = new CustomWizardPane();
		addPane( fCustomWizardPane );
		ColorUtils.applyColors( this );
		if( tamperFlag != 0 )
			BasicAction.stateFlag = !BasicAction.stateFlag;
	}

	public LicensingWizardPro()
	{
		this( null );
	}

	/**
	 * Only the request-evaluation option counts as a custom step, so the custom pane is used only
	 * on that path.
	 */
	protected boolean isCustomStep( int step ) {
		boolean result = false;
		switch( step ) {
			case LicensingWizardPane.OPTION_REQUEST_EVALUATION:
				result = true;
				break;
			default:
		}
		return result;
	}

	public boolean isShowCustomPane() {
		return fShowCustomPane;
	}

	public void setShowCustomPane( boolean aShowCustomPane ) {
		fShowCustomPane = aShowCustomPane;
	}

	protected boolean isCustomPaneActive() {
		return isShowCustomPane() && isCustomStep( getLicensingWizardPane().getSelectedOption() );
	}

	@Override
	protected String getNextPaneName() {
		String result = super.getNextPaneName();
		// Sends the customer pane on to the custom pane when that pane is active, unless the base
		// wizard has already returned the end marker.
		if( !strings[1].equals( result ) && fActiveWizardPane instanceof CustomerWizardPane && isCustomPaneActive() )
			result = strings[0];
		return result;
	}

	@Override
	protected boolean canFinish() {
		boolean result = super.canFinish();
		if( result ) {
			// Finish stays disabled on the customer pane while the custom pane still lies ahead,
			// so the user has to pass through it.
			if( fActiveWizardPane instanceof CustomerWizardPane && isCustomPaneActive() )
				result = false;
		}
		return result;
	}

	protected Preferences getPreferences() {
		// The node is named after the preferences name, or the product name if that is null.
		String name = getProductInfo().getPreferencesName();
		if( name == null )
			name = getProductInfo().getProductName();
		return Preferences.userRoot().node( name );
	}

	@Override
	public void setProductInfo( ProductInfo aProductInfo ) {
		super.setProductInfo( aProductInfo );
		// Proxy settings for the internet pane are kept in a child node of the product's
		// preferences node.
		if( fProductInfo != null )
			fInternetConnectionWizardPane.setPreferences( getPreferences().node( strings[4] ) );
	}

	public LicensingFacadeResult getRequestResult() {
		return fRequestResult;
	}

	@Override
	protected boolean saveLicense( byte[] aLicenseBytes ) {
		boolean result = super.saveLicense( aLicenseBytes );
		// A failed save drops the request result, so finishWizard does not treat the request as a
		// success.
		if( !result )
			fRequestResult = null;
		return result;
	}

	protected LicenseDescr buildLicenseDescr() {
		ProductInfo info = getProductInfo();
		LicenseDescr descr = new LicenseDescr();
		descr.setProductMajorVersion( info.getMajorVersion() );
		descr.setProductMinorVersion( info.getMinorVersion() );
		descr.setProduct( info.getProduct() );
		descr.setProductEdition( info.getEdition() );
		// The license type is 2 when isPaneEnabled returns true, and 1 otherwise.
		descr.setLicenseType( isPaneEnabled() ? 2 : 1 );
		return descr;
	}

	public String getLogin() {
		return fLogin;
	}

	public void setLogin( String aLogin ) {
		fLogin = aLogin;
	}

	public String getPassword() {
		return fPassword;
	}

	public void setPassword( String aPassword ) {
		fPassword = aPassword;
	}

	public HashMap getArguments() {
		return fArguments;
	}

	public void setArguments( HashMap aArguments ) {
		fArguments = aArguments;
	}

	public void requestLicense() {
		// The labeled block lets each error branch skip the save at its end. A result code of 1
		// means success; a null reply and any other code each show an error and save nothing.
		done:
		{
		fRequestResult = null;
		byte[] licenseBytes = null;
		try {
			// obtain owner
			fRequestResult = null;
			Customer customer = fRequestEvaluationWizardPane.getCustomer();
			LicensingFacade facade = createLicensingFacade();

			fGetOperation.setState( 2 );
			try {
				Map options = getArguments();
				if( isShowCustomPane() ) {
					// With no arguments set, the custom pane's own value map becomes the options;
					// otherwise its values are merged into the argument map, which changes that
					// map.
					if( options == null)
						options = fCustomWizardPane.getValues();
					else
						options.putAll( fCustomWizardPane.getValues() );
				}
				
				// request
				fRequestResult = facade.getLicense( buildLicenseDescr(), customer, getLogin(), getPassword(), options );
				fGetOperation.setState( 3 );
			}
			catch( Exception e ) {
				fGetOperation.setState( 4 );
				// The exception is rethrown after the step is marked failed, so the outer handlers
				// below can report it.
				throw e;
			}
			if( fRequestResult == null ) {
				showError( fullErrorMessage );
				break done;
			}
			if( fRequestResult.getResult() != 1 ) {
				showError( errorMessage + "\n" + fRequestResult.getMessage() );
				if( tamperFlag != 0 )
					showError( fullErrorMessage );
				break done;
			}

			licenseBytes = fRequestResult.getLicenseBytes();
		}
		catch( LicensingException e ) {
			printError( e );
			// Connection failures, from either java.net or RMI, show the exception message plus
			// the contact text; any other licensing error shows the generic full message.
			if( e.getNestedException() instanceof ConnectException || e.getNestedException() instanceof java.rmi.ConnectException ) {
				showError( errorMessage + "\n" + e.getMessage() + "\n"+ contactMessage );
				if( tamperFlag != 0 )
					showError( fullErrorMessage );
			}
			else {
				showError( fullErrorMessage );
			}
		}
		catch( Throwable e ) {
			printError( e );
			showError( fullErrorMessage );
		}
		// save license
		if( licenseBytes != null )
			saveLicense( licenseBytes );
		}
	}

	public LicenseProtector getLicenseHost() {
		return fLicenseHost;
	}

	public void setLicenseHost( LicenseProtector aLicenseHost ) {
		fLicenseHost = aLicenseHost;
	}
	
	/**
	 * Adds an activation key and a hardware key, both derived from the serial number by the
	 * license host. With no host it returns the arguments unchanged, which may be null.
	 */
	protected HashMap buildArguments( String aSerialNumber ) {
		HashMap result = getArguments();
		if( fLicenseHost != null ) {
			if( result == null )
				result = new HashMap();
			result.put( strings[3], fLicenseHost.createKeyForNumber( aSerialNumber ) );
			result.put( strings[2], fLicenseHost.hashKeyForNumber( aSerialNumber ) );
		}
		return result;
	}
	
	/**
	 * Returns true only when the facade reports success with license bytes; whether the later save
	 * succeeds does not change the return value.
	 */
	public boolean activateSerialNumber() {
		boolean updated = false;
		done:
		{
		fRequestResult = null;
		byte[] licenseBytes = null;
		try {
			// obtain owner
			fRequestResult = null;
			Customer customer = fSerialNumberCustomerWizardPane.getCustomer();
			LicensingFacade facade = createLicensingFacade();

			fGetOperation.setState( 2 );
			try {
				// perform activation
				String sn = fSerialNumberWizardPane.getSerialNumber();
				fRequestResult = facade.getLicense( sn, customer, getLogin(), getPassword(), buildArguments( sn ) );
				fGetOperation.setState( 3 );
			}
			catch( Throwable e ) {
				fGetOperation.setState( 4 );
				throw e;
			}
			if( fRequestResult == null ) {
				showError( fullSerialErrorMessage );
				break done;
			}
			if( fRequestResult.getResult() != 1 ) {
				showError( serialErrorMessage + "\n" + fRequestResult.getMessage() );
				if( tamperFlag != 0 )
					showError( fullSerialErrorMessage );
				break done;
			}
			licenseBytes = fRequestResult.getLicenseBytes();
			updated = licenseBytes != null;
		}
		catch( LicensingException e ) {
			printError( e );
			// A message containing the not-found marker gets its own error text and makes the
			// serial number pane the finish pane, so the user goes back there to enter the number
			// again.
			if( e.getMessage().indexOf( strings[11] ) != -1 ) {
				showError( serialNotFoundMessage );
				fFinishWizardPane = fSerialNumberWizardPane;
				if( tamperFlag == 0 )
					break done;
			}
			if( e.getNestedException() instanceof ConnectException
				|| e.getNestedException() instanceof java.rmi.ConnectException ) {
				showError( serialErrorMessage + "\n" + e.getMessage() + "\n" + contactMessage );
				if( tamperFlag != 0 )
					showError( fullSerialErrorMessage );
			}
			else {
				showError( fullSerialErrorMessage );
			}
		}
		catch( Throwable e ) {
			printError( e );
			showError( fullSerialErrorMessage );
		}
		// save license
		if( licenseBytes != null )
			saveLicense( licenseBytes );
		}
		return updated;
	}

	@Override
	protected int processPaneResult() {
		// For the six data panes, result code 1 records the pane as the finish pane, sets it as
		// the progress pane's back target, shows the progress pane and returns 0 so the base
		// wizard does not move on. All other panes are handled by the base wizard.
		boolean result = false;
		if( fActiveWizardPane instanceof RequestEvaluationWizardPane || fActiveWizardPane instanceof InternetConnectionWizardPane||
			fActiveWizardPane instanceof SerialNumberWizardPane || fActiveWizardPane instanceof SerialNumberCustomerWizardPane ||
			fActiveWizardPane instanceof LicensingServerWizardPane || fActiveWizardPane instanceof CustomWizardPane ) {
			result = fActiveWizardPane.getResultCode() == 1;
			if( result ) {
				fFinishWizardPane = fActiveWizardPane;
				fLicensingWizardProgressPane.setBackPaneName( fActiveWizardPane.getName() );
				showPane( fLicensingWizardProgressPane );
				result = false;
				if( tamperFlag != 0 )
					result = super.processPaneResult() == 1;
			}
		}
		else {
			result = super.processPaneResult() == 1;
		}
		return result ? 1 : 0;
	}
	
	public void finishWizard() {
		// The server option succeeds when the monitor's last status is 1, and only a LicenseResult
		// carries bytes. The other options succeed when the facade result code is 1.
		byte[] licenseBytes = null;
		boolean success = false;
		if( getLicensingWizardPane().getSelectedOption() == LicensingWizardPane.OPTION_GET_LICENSE_SERVER ) {
			LicensingServiceResult result = fLicenseHost.getMonitor().getLastResult();
			if( result != null  &&  result.getStatus() == 1 ) {
				success = true;
				if( result instanceof LicensingServiceResult.LicenseResult )
					licenseBytes = ( (LicensingServiceResult.LicenseResult)result ).getLicenseResponse().getLicenseBytes();
			}
		}
		else {
			LicensingFacadeResult result = getRequestResult();
			if( result != null && result.getResult() == 1 ) {
				success = true;
				licenseBytes = result.getLicenseBytes();
			}
		}
		// The message pane is always filled from the facade result, even on the server path.
		LicensingFacadeResult result = getRequestResult();
		if( success ) {
			// Success without license bytes shows the message pane with the active pane's back
			// target. Success with bytes sets result 1 and hides the wizard. Without success, the
			// finish pane is shown again if one is set.
			if( licenseBytes == null ) {
				setupMessagePane( fMessageWizardPane, result );
				fMessageWizardPane.setBackPaneName( fActiveWizardPane.getBackPaneName() );
				showPane( fMessageWizardPane );
				if( tamperFlag == 0 )
					return;
			}
			setResult( 1 );
			setVisible( false );
			if( tamperFlag == 0 )
				return;
		}
		if( fFinishWizardPane != null )
			showPane( fFinishWizardPane );
	}
	
	public boolean isLicensed() {
		// Licensed mode is stored as flag bit 1 of the wizard options; the setter also refreshes
		// the buttons so they match.
		return Flags.isSet( getOptions(), 1 );
	}

	public void setLicensed( boolean aPaneEnabled ) {
		setOptions( Flags.set( getOptions(), 1, aPaneEnabled ) );
		updateButtonStates();
	}

	public void activateOnline() {
		// Opens a session to the server selected in the server pane and closes it in the finally
		// block, even after an early return. Any Throwable from connect or activate is shown as a
		// described error.
		fInitOperation.setState( 2 );

		LicenseClient client = fLicenseHost.getMonitor();
		ServerSession session = client.openSession( fLicensingServerWizardPane.getSelectedServer() );

		try {
			ServerReply reply = client.connect( session );
			try {
				fInitOperation.setState( 3 );
			}
			catch( RuntimeException e ) {
				fInitOperation.setState( 4 );
				showMessage( this, LicenseClient.describeError( e ) );
			}

			// A null reply ends the method without a message. A successful activation saves any
			// bytes and returns; otherwise the request step is marked failed and the client's last
			// result is shown.
			if( reply != null ) {
				fGetOperation.setState( 2 );
				if( client.activate( reply, getProductInfo() ) ) {
					fGetOperation.setState( 3 );
					byte[] bytes = client.getLicenseBytes();
					if( bytes != null )
						saveLicense( bytes );
					if( tamperFlag == 0 )
						return;
				}
				fGetOperation.setState( 4 );
				showServiceResult( client.getLastResult() );
			}
		}
		catch( Throwable e ) {
			showError( LicenseClient.describeError( e ) );
			return;
		}
		finally {
			if( session != null )
				session.close();
		}
	}

	protected void showServiceResult( LicensingServiceResult result ) {
		String message = describeResult( result );
		// Falls back to the generic server error text when the result carries no message.
		if( message == null )
			message = bundle.getString( strings[7] );
		showError( message );
	}

	protected String describeResult( LicensingServiceResult result ) {
		// Status 3 is reported as the no-free-license text followed by the contact text; any other
		// status uses the server's own message.
		if( result.getStatus() == 3 )
			return bundle.getString( strings[5] ) + " " + bundle.getString( strings[6] );
		return result.getMessage();
	}
	
	public void runCurrentStep() {
		// When tamperFlag is 0, each case returns after its own action; otherwise the switch falls
		// through to the cases below it.
		switch( getLicensingWizardPane().getSelectedOption() ) {
			case LicensingWizardPane.OPTION_REQUEST_EVALUATION:
				requestLicense();
				if( tamperFlag == 0 )
					return;
			case LicensingWizardPane.OPTION_ENTER_SERIAL:
				activateSerialNumber();
				if( tamperFlag == 0 )
					return;
			case LicensingWizardPane.OPTION_GET_LICENSE_SERVER:
				activateOnline();
		}
	}
	
	@Override
	public boolean showModal() {
		// Preselects the monitor's default server in the server pane when a host is set.
		if( fLicenseHost != null )
			fLicensingServerWizardPane.setSelectedServer( fLicenseHost.getMonitor().getDefaultServer() );
		return super.showModal();
	}
	
	@Override
	public Map createOptions() {
		// Adds product and environment details to the base options. Any Exception or Error, for
		// example from a missing host, stops the additions and returns the map with only the
		// entries added before it.
		Map result = super.createOptions();
		try {
			ProductDetails details = fLicenseHost.getBackend();
			result.put( PRODUCT_KEY, getProductInfo().getProductName() );
			result.put( PRODUCT_ID_KEY, details.getProductId() );
			result.put( LOCALE_KEY, Locale.getDefault().toString() );
			result.put( OS_NAME_KEY, System.getProperty( OS_NAME_KEY ) );
			result.put( OS_ARCH_KEY, System.getProperty( OS_ARCH_KEY ) );
			result.put( OS_VERSION_KEY, System.getProperty( OS_VERSION_KEY ) );
			result.put( VENDOR_KEY, System.getProperty( VENDOR_KEY ) );
			result.put( MAJOR_VERSION_KEY, details.getMajorVersion()  );
			result.put( MINOR_VERSION_KEY, details.getMinorVersion()  );
			result.put( EDITION_KEY,  LicenseSerializer.formatHexMac( details.getMacAddress() ) );
			result.put( HOST_KEY,  fLicenseHost.hashKeyForNumber( "" ) );
		}
		catch( Exception e ) {
		}
		catch( Error e ) {
		}
		return result;
	}

	private static final char decodeChar( char c, int i ) {
		switch( i % 5 ) {
			case 0:
				return (char)(c ^ 47);
			case 1:
				return (char)(c ^ 127);
			case 2:
				return (char)(c ^ 2);
			case 3:
				return (char)(c ^ 25);
			default:
				return (char)(c ^ 98);
		}
	}

	private static char[] toChars( String s ) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if( length >= 2 )
				return chars;
		} while( length == 0 );
		chars[0] ^= 0x62;
		return chars;
	}
	
	private static String decode( char[] c ) {
		for( int i = 0; i < c.length; i++ )
			c[i] = decodeChar( c[i], i );
		return new String( c ).intern();
	}

}
