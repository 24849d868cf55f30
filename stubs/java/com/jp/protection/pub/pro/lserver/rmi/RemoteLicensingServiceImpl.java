package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;

import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;

/**
 * Stand-in for the licensing service of the RMI licensing server, which is not
 * part of this product: a session that LicensingServerStandIn hands out and that
 * refuses every request (status 2, with a message), never giving a license.
 * Exported under this name, it travels to its clients as RemoteLicensingServiceImpl_Stub.
 */
public class RemoteLicensingServiceImpl extends UnicastRemoteObject implements RemoteLicensingService {

  static final long serialVersionUID = 1L;

  /**
   * Message of every refusal.
   */
  public static final String REFUSAL = "Refused by the licensing server stand-in, which hands out no licenses";

  /**
   * Milliseconds a lock would last without confirmation.
   */
  public static final long TIMEOUT = 60000;

  protected String ticket;

  public RemoteLicensingServiceImpl( String ticket, int port, RMIClientSocketFactory csf, RMIServerSocketFactory ssf ) throws RemoteException {
    super( port, csf, ssf );
    this.ticket = ticket;
  }

  protected String refusal( String operation ) {
    return REFUSAL + " (" + operation + ")";
  }

  public LicensingServiceResult.LicenseResult getLicense( LicenseData.Request licenseRequest, Map extraAttributes, int licenseIndex ) {
    return new LicensingServiceResultImpl.LicenseResultImpl( 2, refusal( "getLicense" ), null );
  }

  public LicensingServiceResult lockLicense( LicenseData.Request licenseRequest, Map extraAttributes ) {
    return new LicensingServiceResultImpl( 2, refusal( "lockLicense" ) );
  }

  public LicensingServiceResult canLockLicense( LicenseData.Request canLockRequest, Map extraAttributes ) {
    return new LicensingServiceResultImpl( 2, refusal( "canLockLicense" ) );
  }

  public LicensingServiceResult confirmLicenseLock( String license, Map extraAttributes ) {
    return new LicensingServiceResultImpl( 2, refusal( "confirmLicenseLock" ) );
  }

  public LicensingServiceResult unlockLicense( String license, Map extraAttributes ) {
    return new LicensingServiceResultImpl( 2, refusal( "unlockLicense" ) );
  }

  public String getTicket() {
    return ticket;
  }

  public long getTimeout() {
    return TIMEOUT;
  }
}
