package com.jp.protection.pub.pro.lserver;

import java.util.Map;

/**
 * A session with a licensing server: opens one connection through a provider and releases it on close.
 */
public class ServerSession {

    protected LicensingServiceProvider fProvider;

    protected ServerReply fReply;

    public ServerSession(final LicensingServiceProvider provider) {
        fProvider = provider;
    }

    /**
     * Opens the connection, unless it is open.
     */
    public ServerReply open(final Map extraAttributes) {
        if (fReply == null) {
            fReply = fProvider.createLicense(extraAttributes);
        }
        return fReply;
    }

    /**
     * Releases the connection, if it is open.
     */
    public void close() {
        ServerReply reply = fReply;
        fReply = null;
        if (reply != null) {
            fProvider.releaseLicense(reply);
        }
    }
}
