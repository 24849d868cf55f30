/*
 * Supplies ServerReply objects backed by an RMI licensing server. createLicense merges attributes,
 * looks up the server lazily through the RMI registry and wraps the service it creates in a
 * LicensingServiceClient. releaseLicense then hands that service's ticket back to the same server.
 * The host comes from the inherited server field, and the lookup result is cached on the instance.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.ServerReply;

import dev.util.StringUtil;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class RmiLicensingServiceProvider extends LicensingServiceProvider {

  /**
   * Contador de chamadas a getLicense.
   */
  public static int callCount;

  private static final String[] strings = { "No licensing server given", "rmi://{0}/LicensingServer" };

  /**
   * Constante de formato de lookup do licensing server.
   */
  public static final MessageFormat lookupFormat = new MessageFormat( strings[1] );

  /**
   * Em cache recuperadas reference para o servidor.
   */
  protected RemoteLicensingServer cachedServer;

  /**
   * Recupera-se a reference para LicensingServer para as quais as requisições devem ser submetidas.
   */
  public RemoteLicensingServer getServer() {
    try {
      if( this.cachedServer == null ) {
        final String url = lookupFormat.format( new Object[] { this.server != null ? this.server : "" } );
        this.cachedServer = (RemoteLicensingServer)Naming.lookup( url );
      }
    } catch( final Throwable t ) {
      // Any failure, Errors included, is rethrown as a RuntimeException and leaves cachedServer
      // null, so the next call retries the lookup.
      throw new RuntimeException( t );
    }

    return this.cachedServer;
  }

  @Override
  protected ServerReply createLicense( final Map extraAttributes ) {
    // Mandatory parameters
    if( StringUtil.isBlank( this.server ) ) {
      throw new IllegalStateException( strings[0] );
    }

    // Base attributes are copied first and extras second, so an extra key overrides a base key of
    // the same name.
    Map effectiveAttributes = new HashMap();
    effectiveAttributes.putAll( this.attributes );
    if( extraAttributes != null ) {
      effectiveAttributes.putAll( extraAttributes );
    }

    try {
      final RemoteLicensingService rls = this.getServer().createLicensingService( effectiveAttributes );
      return new LicensingServiceClient( rls );
    } catch( final RemoteException ex ) {
      throw new RuntimeException( ex );
    }
  }

  @Override
  protected void releaseLicense( final ServerReply serverReply ) {
    try {
      // The cast expects a reply made by createLicense; any other ServerReply type fails with
      // ClassCastException.
      final RemoteLicensingService rls = ((LicensingServiceClient)serverReply).getService();
      final String ticket = rls.getTicket();
      this.getServer().releaseLicensingService( ticket );
    } catch( final RemoteException ex ) {
      throw new RuntimeException( ex );
    }
  }

  /**
   * Decodifica uma string cifrada por XOR com chave de cinco valores.
   */
  private static String decode( final String str ) {
    char[] chars = str.toCharArray();
    int i = 0;
    do {
      int key;
      // The key is chosen by i % 5, so index 4 uses 91.
      switch( i % 5 ) {
        case 0:
          key = 43;
          break;
        case 1:
          key = 57;
          break;
        case 2:
          key = 57;
          break;
        case 3:
          key = 7;
          break;
        default:
          key = 91;
          break;
      }
      chars[i] = (char)( chars[i] ^ key );
      i++;
    } while( i < chars.length );
    return new String( chars ).intern();
  }

}
