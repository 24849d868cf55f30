package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * Locates the licensing web service: at its default address or at a given URL.
 */
public class LicensingFacadeServiceLocator extends org.apache.axis.client.Service {

    /**
     * Default address of the LicensingFacade port.
     */
    private java.lang.String LicensingFacade_address = "http://localhost:8080/axis/services/LicensingFacade";

    public LicensingFacadeServiceLocator() {
    }

    public LicensingFacade_PortType getLicensingFacade() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(LicensingFacade_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getLicensingFacade(endpoint);
    }

    public LicensingFacade_PortType getLicensingFacade(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            return new LicensingFacadeSoapBindingStub(portAddress, this);
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }
}
