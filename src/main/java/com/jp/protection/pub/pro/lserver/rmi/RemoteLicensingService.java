/*
 * Remote interface of one licensing service instance, whose methods may each fail in transport
 * with RemoteException.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/** 
 * java.rmi.Remote interface of a licensing service.
 */
public interface RemoteLicensingService extends Remote {

  /**
   * LicensingServiceClient passes -1 as licenseIndex.
   */
  public LicensingServiceResult.LicenseResult getLicense( LicenseData.Request licenseRequest, Map extraAttributes,int licenseIndex ) throws RemoteException;
  
  public LicensingServiceResult lockLicense( LicenseData.Request licenseRequest, Map extraAttributes ) throws RemoteException;
  
  public LicensingServiceResult canLockLicense( LicenseData.Request canLockRequest, Map extraAttributes ) throws RemoteException;
  
  public LicensingServiceResult confirmLicenseLock( String ticket, Map extraAttributes ) throws RemoteException;
  
  public LicensingServiceResult unlockLicense( String ticket, Map extraAttributes ) throws RemoteException;
  
  /**
   * The returned ticket is what RemoteLicensingServer.releaseLicensingService takes to free this
   * service.
   */
  public String getTicket() throws RemoteException;
  
  public long getTimeout() throws RemoteException;
}
