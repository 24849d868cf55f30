/*
 * Client-side RMI stub for RemoteLicensingServer: each interface method forwards its arguments
 * through the inherited RemoteRef to the exported server object and returns or rethrows what comes
 * back. The static initializer resolves the Method handles once per class load, and both calls
 * depend on them.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;

public final class RemoteLicensingServerImpl_Stub
  extends RemoteStub
  implements RemoteLicensingServer, Remote
{
  private static final long serialVersionUID = 2;
  
  private static java.lang.reflect.Method createLicensingServiceMethod; // (Map)
  private static java.lang.reflect.Method releaseLicensingServiceMethod; // (String)
  
  static {
    try {
      // The lookup is by exact name and parameter types, so changing either in the interface makes
      // class initialization fail with NoSuchMethodError.
      createLicensingServiceMethod = RemoteLicensingServer.class.getMethod("createLicensingService", 
        new Class[] {Map.class});
      releaseLicensingServiceMethod = RemoteLicensingServer.class.getMethod("releaseLicensingService", new Class[] {String.class});
    } catch (NoSuchMethodException e) {
      throw new NoSuchMethodError(_Strings.s[1]);
    }
  }
  
  // constructors
  public RemoteLicensingServerImpl_Stub(RemoteRef ref) {
    super(ref);
  }
  
  // methods from remote interfaces
  
  // implementation of createLicensingService(Map)
  public RemoteLicensingService createLicensingService(Map arg1)
    throws RemoteException
  {
    try {
      // The long constant is the method hash the RMI stub protocol sends so the server can pick
      // the target method; it must stay paired with createLicensingServiceMethod.
      Object result =
        ref.invoke(this, createLicensingServiceMethod, new Object[] {arg1}, 6854007728908301758L);
      return ((RemoteLicensingService) result);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      // Any other checked exception is wrapped in UnexpectedException, so callers only see
      // exceptions the interface declares.
      throw new UnexpectedException(_Strings.s[0], e);
    }
  }
  
  // implementation of releaseLicensingService(String)
  public void releaseLicensingService(String arg1)
    throws RemoteException
  {
    try {
      ref.invoke(this, releaseLicensingServiceMethod, new Object[] {arg1}, -2278894085064325981L);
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
        if (length >= 2) {
          return chars;
        }
      } while (length == 0);
      // Only a one-char input reaches this XOR with 0x16; for example 'A' (0x41) becomes 'W'
      // (0x57).
      chars[0] ^= 0x16;
      return chars;
    }
    
    /**
     * Decodes chars XORed with a repeating five-value key.
     */
    static String decode(char[] chars) {
      int i = 0;
      do {
        int key;
        // The key repeats every five positions: index 7 gives 7 % 5 = 2 and is XORed with 8, and
        // the array is overwritten in place.
        switch (i % 5) {
          case 0:
            key = 36;
            break;
          case 1:
            key = 38;
            break;
          case 2:
            key = 8;
            break;
          case 3:
            key = 39;
            break;
          default:
            key = 22;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
        i++;
      } while (i < chars.length);
      return new String(chars).intern();
    }
  }
}
