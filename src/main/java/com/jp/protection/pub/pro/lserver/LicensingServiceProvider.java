package com.jp.protection.pub.pro.lserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens and releases connections to the licensing service of one server.
 */
public abstract class LicensingServiceProvider {

    /**
     * The server name the provider connects to.
     */
    protected String server;

    /**
     * Attributes sent with every connection.
     */
    protected Map attributes = new HashMap();

    public void setServerName(final String server) {
        this.server = server;
    }

    public void setAttribute(final String name, final Object value) {
        attributes.put(name, value);
    }

    /**
     * Opens a connection to the licensing service.
     */
    protected abstract ServerReply createLicense(Map extraAttributes);

    /**
     * Releases a connection that createLicense opened.
     */
    protected abstract void releaseLicense(ServerReply serverReply);
}
