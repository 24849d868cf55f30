package com.jp.protection.pub.pro.integration.ws.gen;

import javax.xml.namespace.QName;

/**
 * Client of the LicensingFacade port: each operation is an rpc/encoded SOAP call
 * made through an Axis Call.
 */
public class LicensingFacadeSoapBindingStub extends org.apache.axis.client.Stub implements LicensingFacade_PortType {

    /**
     * Namespace of the operations and types of the licensing web service.
     */
    public static final java.lang.String NAMESPACE = "http://ws.integration.pro.pub.protection.jp.com";

    /**
     * The bean types and their XML names.
     */
    public static final java.lang.Class[] BEAN_CLASSES = {Customer.class, LicenseDescr.class, LicenseInfo.class, LicensingFacadeResultWS_Proxy.class};

    public static final QName[] BEAN_QNAMES = {new QName(NAMESPACE, "Customer"), new QName(NAMESPACE, "LicenseDescr"), new QName(NAMESPACE, "LicenseInfo"), new QName(NAMESPACE, "LicensingFacadeResult")};

    private static final QName STRING = org.apache.axis.Constants.XSD_STRING;

    private static final QName BASE64 = org.apache.axis.Constants.XSD_BASE64;

    private static final QName MAP = org.apache.axis.Constants.SOAP_MAP;

    private static final java.lang.String[] GET_LICENSE_NAMES = {"purchaseInfo", "customerInfo", "resellerId", "resellerSignature", "properties"};

    public LicensingFacadeSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Calls an operation with its parameter names and types and returns its
     * result; a SOAP fault is thrown as an AxisFault.
     */
    protected java.lang.Object invoke(java.lang.String operation, java.lang.String[] names, QName[] types, QName returnType, java.lang.Class returnClass, java.lang.Object[] args) throws java.rmi.RemoteException {
        org.apache.axis.client.Call call;
        try {
            call = _createCall();
        }
        catch (javax.xml.rpc.ServiceException e) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
        }
        for (int i = 0; i < BEAN_CLASSES.length; i++) {
            call.registerTypeMapping(BEAN_CLASSES[i], BEAN_QNAMES[i],
                    new org.apache.axis.encoding.ser.BeanSerializerFactory(BEAN_CLASSES[i], BEAN_QNAMES[i]),
                    new org.apache.axis.encoding.ser.BeanDeserializerFactory(BEAN_CLASSES[i], BEAN_QNAMES[i]));
        }
        call.setTargetEndpointAddress(cachedEndpoint);
        call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
        call.setSOAPActionURI("");
        call.setOperationName(new QName(NAMESPACE, operation));
        for (int i = 0; i < names.length; i++) {
            call.addParameter(names[i], types[i], javax.xml.rpc.ParameterMode.IN);
        }
        call.setReturnType(returnType, returnClass);
        java.lang.Object result = call.invoke(args);
        if (result instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) result;
        }
        return result;
    }

    protected LicensingFacadeResultWS_Proxy invokeResult(java.lang.String operation, java.lang.String[] names, QName[] types, java.lang.Object[] args) throws java.rmi.RemoteException {
        return (LicensingFacadeResultWS_Proxy) invoke(operation, names, types, BEAN_QNAMES[3], LicensingFacadeResultWS_Proxy.class, args);
    }

    public LicensingFacadeResultWS_Proxy getLicense(java.lang.String purchaseInfo, Customer customerInfo, java.lang.String resellerId, java.lang.String resellerSignature, java.util.HashMap properties) throws java.rmi.RemoteException {
        return invokeResult("getLicense", GET_LICENSE_NAMES, new QName[] {STRING, BEAN_QNAMES[0], STRING, STRING, MAP},
                new java.lang.Object[] {purchaseInfo, customerInfo, resellerId, resellerSignature, properties});
    }

    public LicensingFacadeResultWS_Proxy getLicense(LicenseDescr purchaseInfo, Customer customerInfo, java.lang.String resellerId, java.lang.String resellerSignature, java.util.HashMap properties) throws java.rmi.RemoteException {
        return invokeResult("getLicense", GET_LICENSE_NAMES, new QName[] {BEAN_QNAMES[1], BEAN_QNAMES[0], STRING, STRING, MAP},
                new java.lang.Object[] {purchaseInfo, customerInfo, resellerId, resellerSignature, properties});
    }

    public LicensingFacadeResultWS_Proxy getLicense(LicenseInfo licenseInfo, Customer customerInfo, java.lang.String resellerId, java.lang.String resellerSignature, java.util.HashMap properties) throws java.rmi.RemoteException {
        return invokeResult("getLicense", GET_LICENSE_NAMES, new QName[] {BEAN_QNAMES[2], BEAN_QNAMES[0], STRING, STRING, MAP},
                new java.lang.Object[] {licenseInfo, customerInfo, resellerId, resellerSignature, properties});
    }

    public LicensingFacadeResultWS_Proxy activateLicense(byte[] licenseFileCont, Customer customerInfo, java.lang.String transactionReferenceNumber, java.lang.String resellerId, java.lang.String resellerSignature, java.util.HashMap properties) throws java.rmi.RemoteException {
        return invokeResult("activateLicense", new java.lang.String[] {"licenseFileCont", "customerInfo", "transactionReferenceNumber", "resellerId", "resellerSignature", "properties"},
                new QName[] {BASE64, BEAN_QNAMES[0], STRING, STRING, STRING, MAP},
                new java.lang.Object[] {licenseFileCont, customerInfo, transactionReferenceNumber, resellerId, resellerSignature, properties});
    }

    public LicensingFacadeResultWS_Proxy deactivateLicense(byte[] licenseFileCont, java.lang.String transactionReferenceNumber, java.lang.String resellerId, java.lang.String resellerSignature, java.util.HashMap properties) throws java.rmi.RemoteException {
        return invokeResult("deactivateLicense", new java.lang.String[] {"licenseFileCont", "transactionReferenceNumber", "resellerId", "resellerSignature", "properties"},
                new QName[] {BASE64, STRING, STRING, STRING, MAP},
                new java.lang.Object[] {licenseFileCont, transactionReferenceNumber, resellerId, resellerSignature, properties});
    }

    public java.lang.String getVersion() throws java.rmi.RemoteException {
        return (java.lang.String) invoke("getVersion", new java.lang.String[0], new QName[0], STRING, java.lang.String.class, new java.lang.Object[0]);
    }
}
