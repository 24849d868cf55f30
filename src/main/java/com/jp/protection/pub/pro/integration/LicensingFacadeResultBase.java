package com.jp.protection.pub.pro.integration;

import java.io.Serializable;

/**
 * The outcome of a licensing operation: a result (1 for success), a message
 * and the way the license is delivered (1 with the result, 2 by mail).
 */
public class LicensingFacadeResultBase implements Serializable {

    static final long serialVersionUID = 1L;

    protected int fResult;

    protected String fMessage;

    protected int fDeliveryType = 1;

    public LicensingFacadeResultBase(int result) {
        fResult = result;
    }

    public LicensingFacadeResultBase(int result, String message) {
        fResult = result;
        fMessage = message;
    }

    public int getResult() {
        return fResult;
    }

    public String getMessage() {
        return fMessage;
    }

    public int getDeliveryType() {
        return fDeliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        fDeliveryType = deliveryType;
    }
}
