/*
 * Client-side RMI stub for RemoteLicensingService: each method packs its arguments into an Object
 * array, sends them through the inherited RemoteRef with a per-method hash and casts the reply
 * back to the declared type. The static initializer resolves all Method handles once per class
 * load, and every call depends on them. getLicense also updates
 * RmiLicensingServiceProvider.callCount when BasicAction.trackCalls is set, so that counter is
 * shared with the provider class.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import dev.gui.actions.BasicAction;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;

public final class RemoteLicensingServiceImpl_Stub
  extends RemoteStub
  implements RemoteLicensingService, Remote
{
  /**
   * Fixed identifier for serialized stub instances; a stream written with a different value fails
   * to deserialize.
   */
  private static final long serialVersionUID = 2;
  
  private static java.lang.reflect.Method canLockLicenseMethod; // (LicenseData$Request, Map)
  private static java.lang.reflect.Method confirmLicenseLockMethod; // (String, Map)
  private static java.lang.reflect.Method getLicenseMethod; // (LicenseData$Request, Map, int)
  private static java.lang.reflect.Method getTicketMethod; // ()
  private static java.lang.reflect.Method getTimeoutMethod; // ()
  private static java.lang.reflect.Method lockLicenseMethod; // (LicenseData$Request, Map)
  private static java.lang.reflect.Method unlockLicenseMethod; // (String, Map)
  
  static {
    // Each Method is found by exact name and parameter types, so a change to any signature in
    // RemoteLicensingService stops the class from initializing with NoSuchMethodError.
    try {
      canLockLicenseMethod = RemoteLicensingService.class.getMethod("canLockLicense", 
        new Class[] {LicenseData.Request.class, Map.class});
      confirmLicenseLockMethod = RemoteLicensingService.class.getMethod("confirmLicenseLock", 
        new Class[] {String.class, Map.class});
      getLicenseMethod = RemoteLicensingService.class.getMethod("getLicense", new Class[] {LicenseData.Request.class, Map.class, int.class});
      getTicketMethod = RemoteLicensingService.class.getMethod("getTicket", new Class[0]);
      getTimeoutMethod = RemoteLicensingService.class.getMethod("getTimeout", new Class[0]);
      lockLicenseMethod = RemoteLicensingService.class.getMethod("lockLicense", 
        new Class[] {LicenseData.Request.class, Map.class});
      unlockLicenseMethod = RemoteLicensingService.class.getMethod("unlockLicense", 
        new Class[] {String.class, Map.class});
    } catch (NoSuchMethodException e) {
      throw new NoSuchMethodError(_Strings.s[1]);
    }
  }
  
  // constructors
  public RemoteLicensingServiceImpl_Stub(RemoteRef ref) {
    // The RemoteRef given here carries the connection used by every invoke below.
    super(ref);
  }
  
  // methods from remote interfaces
  
  // implementation of canLockLicense(LicenseData$Request, Map)
  public LicensingServiceResult canLockLicense(LicenseData.Request arg1, Map arg2)
    throws RemoteException
  {
    try {
      // The long constant is the hash the RMI stub protocol sends so the server selects
      // canLockLicense; each method below has its own constant that must match its Method.
      Object result =
        ref.invoke(this, canLockLicenseMethod, new Object[] {arg1, arg2}, -4015216711165045558L);
      return ((LicensingServiceResult) result);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      // RuntimeException and RemoteException are caught first and pass through unchanged; any
      // other checked exception is wrapped in UnexpectedException.
      throw new UnexpectedException(_Strings.s[0], e);
    }
  }
  
  // implementation of confirmLicenseLock(String, Map)
  public LicensingServiceResult confirmLicenseLock(String arg1, Map arg2)
    throws RemoteException
  {
    try {
      Object result =
        ref.invoke(this, confirmLicenseLockMethod, new Object[] {arg1, arg2}, 4289758994790440069L);
      return ((LicensingServiceResult) result);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException(_Strings.s[0], e);
    } 
  }
  
  // implementation of getLicense(LicenseData$Request, Map, int)
  public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request arg1, Map arg2, int arg3)
    throws RemoteException
  {
    // callCount is read before the remote call and written back as that value plus one only after
    // a normal return with tracking on; a thrown exception leaves it untouched. For example, with
    // callCount at 4 and trackCalls set, a successful call leaves it at 5.
    int n = RmiLicensingServiceProvider.callCount;
    LicensingServiceResult.LicenseResult result;
    try {
      // The int index is boxed to Integer because invoke takes its arguments as an Object array.
      result = (LicensingServiceResult.LicenseResult)
        ref.invoke(this, getLicenseMethod, new Object[] {arg1, arg2, new Integer( arg3)}, -6113105457376856239L);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException(_Strings.s[0], e);
    } 
    if (BasicAction.trackCalls) {
      n++;
      RmiLicensingServiceProvider.callCount = n;
    }
    return result;
  }
  
  // implementation of getTicket()
  public String getTicket()
    throws RemoteException
  {
    try {
      // null stands for an empty argument list, since getTicket takes no parameters.
      Object result =
        ref.invoke(this, getTicketMethod, null, 4572737807391544267L);
      return ((String) result);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException(_Strings.s[0], e);
    }
  }
  
  // implementation of getTimeout()
  public long getTimeout()
    throws RemoteException
  {
    try {
      Object result =
        ref.invoke(this, getTimeoutMethod, null, 7385521208972423806L);
      // The primitive long travels boxed as a Long and is unboxed here.
      return ((Long) result).longValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException(_Strings.s[0], e);
    } 
  }
  
  // implementation of lockLicense(LicenseData$Request, Map)
  public LicensingServiceResult lockLicense(LicenseData.Request arg1, Map arg2)
    throws RemoteException
  {
    try {
      Object result =
        ref.invoke(this, lockLicenseMethod, new Object[] {arg1, arg2}, 4376350761089218872L);
      return ((LicensingServiceResult) result);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException(_Strings.s[0], e);
    } 
  }
  
  // implementation of unlockLicense(String, Map)
  public LicensingServiceResult unlockLicense(String arg1, Map arg2)
    throws RemoteException
  {
    try {
      Object result =
        ref.invoke(this, unlockLicenseMethod, new Object[] {arg1, arg2}, 8432014880176413130L);
      return ((LicensingServiceResult) result);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException(_Strings.s[0], e);
    } 
  }

  /**
   * String literal constants.
   */
  private static class _Strings {
    /**
     * String literal constants.
     */
    static final String[] s = {"undeclared checked exception", "stub class initialization failed"};
    
    /**
     * Strings shorter than two chars get their first char masked once more.
     */
    static char[] prepare(String str) {
      char[] chars = str.toCharArray();
      int length;
      do {
        length = chars.length;
        // Two or more chars return unchanged; a single char is XORed with 0x1a, so 'A' (0x41)
        // becomes '[' (0x5b).
        if (length >= 2) {
          return chars;
        }
      } while (length == 0);
      chars[0] ^= 0x1a;
      return chars;
    }
    
    /**
     * Decodes chars XORed with a repeating five-value key.
     */
    static String decode(char[] chars) {
      int i = 0;
      do {
        int key;
        // Position i uses key slot i % 5, so index 6 maps to slot 1 and is XORed with 54; the
        // array is changed in place before becoming an interned String.
        switch (i % 5) {
          case 0:
            key = 81;
            break;
          case 1:
            key = 54;
            break;
          case 2:
            key = 111;
            break;
          case 3:
            key = 121;
            break;
          default:
            key = 26;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
        i++;
      } while (i < chars.length);
      return new String(chars).intern();
    }
  }
}
