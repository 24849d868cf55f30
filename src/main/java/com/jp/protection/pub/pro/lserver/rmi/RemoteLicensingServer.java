package com.jp.protection.pub.pro.lserver.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Remote server que cria e libera instâncias de Remote LicensingService.
 */
public interface RemoteLicensingServer extends Remote {
  /**
   * Cria uma Remote LicensingService a partir dos atributos informados.
   * @return RemoteLicensingService instance.
   */
  public RemoteLicensingService createLicensingService( Map baseAttributes ) throws RemoteException;

  /**
   * Libera um LicensingService.
   * @param licensingServiceTicket a ticket recuperada da invocação getTicket a partir do LicensingService desejado.
   */
  public void releaseLicensingService( String licensingServiceTicket ) throws RemoteException;

}
