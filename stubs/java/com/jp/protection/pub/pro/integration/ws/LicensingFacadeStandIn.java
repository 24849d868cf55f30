package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.ws.gen.Customer;
import com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr;
import com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeSoapBindingStub;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.HashMap;

import org.apache.axis.AxisFault;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Stand-in for the licensing web service, which is not part of this product: a
 * SOAP endpoint (Axis SimpleAxisServer) at http://localhost:port/axis/services/LicensingFacade,
 * listening on the loopback address only. Every operation is refused: getLicense,
 * activateLicense and deactivateLicense answer result 2 with a message and no
 * license; getVersion answers a SOAP fault with a message.
 * <p>
 * Start: java -cp target/security.jar:target/lib/* com.jp.protection.pub.pro.integration.ws.LicensingFacadeStandIn 8080
 */
public class LicensingFacadeStandIn implements LicensingFacade_PortType {

    /**
     * Message of every refusal.
     */
    public static final String REFUSAL = "Refused by the licensing web service stand-in, which hands out no licenses";

    /**
     * Path of the service below the server's address.
     */
    public static final String SERVICE_PATH = "/axis/services/LicensingFacade";

    protected static LicensingFacadeResultWS_Proxy refuse(String operation) {
        LicensingFacadeResultWS_Proxy result = new LicensingFacadeResultWS_Proxy();
        result.setResult(2);
        result.setMessage(REFUSAL + " (" + operation + ")");
        result.setDeliveryType(1);
        return result;
    }

    public LicensingFacadeResultWS_Proxy getLicense(String purchaseInfo, Customer customerInfo, String resellerId, String resellerSignature, HashMap properties) {
        return refuse("getLicense by purchase ID " + purchaseInfo);
    }

    public LicensingFacadeResultWS_Proxy getLicense(LicenseDescr purchaseInfo, Customer customerInfo, String resellerId, String resellerSignature, HashMap properties) {
        return refuse("getLicense for product " + purchaseInfo.getProduct());
    }

    public LicensingFacadeResultWS_Proxy getLicense(LicenseInfo licenseInfo, Customer customerInfo, String resellerId, String resellerSignature, HashMap properties) {
        return refuse("getLicense for license " + licenseInfo.getLicenseNumber());
    }

    public LicensingFacadeResultWS_Proxy activateLicense(byte[] licenseFileCont, Customer customerInfo, String transactionReferenceNumber, String resellerId, String resellerSignature, HashMap properties) {
        return refuse("activateLicense");
    }

    public LicensingFacadeResultWS_Proxy deactivateLicense(byte[] licenseFileCont, String transactionReferenceNumber, String resellerId, String resellerSignature, HashMap properties) {
        return refuse("deactivateLicense");
    }

    public String getVersion() throws RemoteException {
        throw new AxisFault(REFUSAL + " (getVersion)");
    }

    /**
     * The deployment of the service: rpc/encoded, with the bean types of the client.
     */
    protected static String buildDeployment() {
        StringBuffer wsdd = new StringBuffer();
        wsdd.append("<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\" xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\">");
        wsdd.append("<handler type=\"java:org.apache.axis.handlers.http.URLMapper\" name=\"URLMapper\"/>");
        wsdd.append("<service name=\"LicensingFacade\" provider=\"java:RPC\" style=\"rpc\" use=\"encoded\">");
        wsdd.append("<namespace>").append(LicensingFacadeSoapBindingStub.NAMESPACE).append("</namespace>");
        wsdd.append("<parameter name=\"className\" value=\"").append(LicensingFacadeStandIn.class.getName()).append("\"/>");
        wsdd.append("<parameter name=\"allowedMethods\" value=\"getLicense activateLicense deactivateLicense getVersion\"/>");
        for (int i = 0; i < LicensingFacadeSoapBindingStub.BEAN_CLASSES.length; i++) {
            wsdd.append("<beanMapping xmlns:ns=\"").append(LicensingFacadeSoapBindingStub.NAMESPACE)
                .append("\" qname=\"ns:").append(LicensingFacadeSoapBindingStub.BEAN_QNAMES[i].getLocalPart())
                .append("\" languageSpecificType=\"java:").append(LicensingFacadeSoapBindingStub.BEAN_CLASSES[i].getName()).append("\"/>");
        }
        wsdd.append("</service>");
        wsdd.append("<transport name=\"http\"><requestFlow><handler type=\"URLMapper\"/></requestFlow></transport>");
        wsdd.append("</deployment>");
        return wsdd.toString();
    }

    /**
     * Starts the SOAP endpoint on a localhost port.
     *
     * @param daemon whether the server thread is a daemon thread
     */
    public static SimpleAxisServer start(int port, boolean daemon) throws Exception {
        SimpleAxisServer server = new SimpleAxisServer();
        server.setMyConfig(new FileProvider(new ByteArrayInputStream(buildDeployment().getBytes("UTF-8"))));
        server.setServerSocket(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        server.start(daemon);
        return server;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: LicensingFacadeStandIn <port>");
            System.exit(1);
        }
        int port = Integer.parseInt(args[0]);
        start(port, false);
        System.out.println("Licensing web service stand-in at http://localhost:" + port + SERVICE_PATH + ", refusing every request");
    }
}
