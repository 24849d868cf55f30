package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicensingServers;

import dev.MulticastDiscovery;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the RMI licensing server, which is not part of this product: an
 * RMI registry on a localhost port holding a RemoteLicensingServer under the
 * name RmiLicensingServiceProvider looks up ("LicensingServer"). The server hands
 * out RemoteLicensingServiceImpl sessions that refuse every request. It also
 * answers licensing server discovery queries on the loopback interface with the
 * server name "localhost:port". Everything listens on the loopback address only.
 * <p>
 * Start: java -cp target/security.jar:target/lib/* com.jp.protection.pub.pro.lserver.rmi.LicensingServerStandIn 1099
 */
public class LicensingServerStandIn extends RemoteLicensingServerImpl {

  static final long serialVersionUID = 1L;

  /**
   * Registry name of the server, as in RmiLicensingServiceProvider's lookup format.
   */
  public static final String BINDING_NAME = "LicensingServer";

  protected int port;

  protected Registry registry;

  protected MulticastDiscovery responder;

  /**
   * The sessions handed out, by ticket.
   */
  protected Map services = new HashMap();

  protected int ticketCount;

  protected LicensingServerStandIn( int port ) throws RemoteException {
    super( port, LoopbackSocketFactory.INSTANCE, LoopbackSocketFactory.INSTANCE );
    this.port = port;
  }

  /**
   * Creates the registry on a localhost port and binds a server in it.
   */
  public static LicensingServerStandIn start( int port ) throws RemoteException {
    Registry registry = LocateRegistry.createRegistry( port, LoopbackSocketFactory.INSTANCE, LoopbackSocketFactory.INSTANCE );
    LicensingServerStandIn server = new LicensingServerStandIn( port );
    server.registry = registry;
    registry.rebind( BINDING_NAME, server );
    return server;
  }

  /**
   * Answers discovery queries for licensing servers on the loopback interface.
   */
  public void startResponder( String group, int discoveryPort ) throws IOException {
    responder = new MulticastDiscovery( "localhost:" + port, MulticastDiscovery.FLAG_RESPOND );
    responder.setServiceName( LicensingServers.SERVICE_NAME );
    responder.setGroup( group );
    responder.setPort( discoveryPort );
    responder.setNetworkInterface( NetworkInterface.getByInetAddress( InetAddress.getLoopbackAddress() ).getName() );
    responder.start();
  }

  public synchronized RemoteLicensingService createLicensingService( Map baseAttributes ) throws RemoteException {
    String ticket = "ticket-" + ( ++ticketCount );
    RemoteLicensingServiceImpl service = new RemoteLicensingServiceImpl( ticket, port, LoopbackSocketFactory.INSTANCE, LoopbackSocketFactory.INSTANCE );
    services.put( ticket, service );
    System.out.println( "Session " + ticket + " opened for " + baseAttributes );
    return service;
  }

  public synchronized void releaseLicensingService( String licensingServiceTicket ) throws RemoteException {
    RemoteLicensingServiceImpl service = (RemoteLicensingServiceImpl)services.remove( licensingServiceTicket );
    if( service != null ) {
      UnicastRemoteObject.unexportObject( service, true );
      System.out.println( "Session " + licensingServiceTicket + " released" );
    }
  }

  /**
   * Unexports the sessions, the server and the registry and stops answering discovery queries.
   */
  public synchronized void stop() throws NoSuchObjectException {
    if( responder != null ) {
      responder.stop();
    }
    for( Iterator i = services.values().iterator(); i.hasNext(); ) {
      UnicastRemoteObject.unexportObject( (RemoteLicensingServiceImpl)i.next(), true );
    }
    services.clear();
    UnicastRemoteObject.unexportObject( this, true );
    UnicastRemoteObject.unexportObject( registry, true );
  }

  public static void main( String[] args ) throws Exception {
    if( args.length != 1 ) {
      System.err.println( "Usage: LicensingServerStandIn <port>" );
      System.exit( 1 );
    }
    int port = Integer.parseInt( args[0] );
    LicensingServerStandIn server = start( port );
    server.startResponder( MulticastDiscovery.DEFAULT_GROUP, MulticastDiscovery.DEFAULT_PORT );
    System.out.println( "Licensing server stand-in at localhost:" + port + ", refusing every request" );
  }

  /**
   * Listens on the loopback address and connects to it, whatever host a stub names.
   */
  static class LoopbackSocketFactory implements RMIClientSocketFactory, RMIServerSocketFactory, Serializable {

    static final long serialVersionUID = 1L;

    static final LoopbackSocketFactory INSTANCE = new LoopbackSocketFactory();

    public Socket createSocket( String host, int port ) throws IOException {
      return new Socket( InetAddress.getLoopbackAddress(), port );
    }

    public ServerSocket createServerSocket( int port ) throws IOException {
      return new ServerSocket( port, 50, InetAddress.getLoopbackAddress() );
    }

    public boolean equals( Object obj ) {
      return obj != null && obj.getClass() == getClass();
    }

    public int hashCode() {
      return getClass().hashCode();
    }
  }
}
