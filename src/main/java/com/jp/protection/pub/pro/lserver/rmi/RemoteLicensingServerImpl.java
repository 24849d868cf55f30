package com.jp.protection.pub.pro.lserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

/**
 *
 * Servidor remoto exportado por unicast em uma porta específica.
 * O criador deste servidor pode escolher um número de porta,
 * ou pode passar o número da porta '0', como então o objeto será exportado em uma porta livre anônima.
 */
abstract public class RemoteLicensingServerImpl extends UnicastRemoteObject implements RemoteLicensingServer {

  static final long serialVersionUID = 5631960035207109895L;

  /**
   * E atribui uma nova porta.
   */
  protected RemoteLicensingServerImpl( int port ) throws RemoteException {
    super( port );
  }

  /**
   * Exports the server on a port with the given socket factories.
   */
  protected RemoteLicensingServerImpl( int port, RMIClientSocketFactory csf, RMIServerSocketFactory ssf ) throws RemoteException {
    super( port, csf, ssf );
  }
}
