package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.launch.LicensingServerConnectionConfig;

import dev.MulticastDiscovery;

import java.util.ArrayList;
import java.util.List;

/**
 * The licensing server settings of the program: the server names a launcher
 * configuration gives and how servers are discovered on the network.
 */
public class LicenseServerConfig {

    protected static LicenseServerConfig instance;

    protected boolean fEnabled;

    protected List fServerNames = new ArrayList();

    protected boolean fDiscoveryEnabled = true;

    protected String fDiscoveryGroup = MulticastDiscovery.DEFAULT_GROUP;

    protected int fDiscoveryPort = MulticastDiscovery.DEFAULT_PORT;

    /** Interface name for discovery, e.g. "lo"; by default the system property dev.discovery.interface. */
    protected String fDiscoveryInterface = System.getProperty("dev.discovery.interface");

    /** Milliseconds a discovery waits for answers. */
    protected long fDiscoveryTimeout = 3000;

    public static synchronized LicenseServerConfig getInstance() {
        if (instance == null) {
            instance = new LicenseServerConfig();
        }
        return instance;
    }

    /**
     * Takes the server names of a launcher configuration; licensing servers are
     * enabled when it names any.
     */
    public synchronized void configure(LicensingServerConnectionConfig[] configs) {
        for (int i = 0; configs != null && i < configs.length; i++) {
            if (configs[i].getServerName() != null && !fServerNames.contains(configs[i].getServerName())) {
                fServerNames.add(configs[i].getServerName());
            }
        }
        fEnabled = !fServerNames.isEmpty();
    }

    /**
     * @return whether licenses may be got from a licensing server
     */
    public boolean isEnabled() {
        return fEnabled;
    }

    public synchronized String[] getServerNames() {
        return (String[]) fServerNames.toArray(new String[fServerNames.size()]);
    }

    /**
     * @return the first server name configured, or null
     */
    public synchronized String getDefaultServer() {
        return fServerNames.isEmpty() ? null : (String) fServerNames.get(0);
    }

    public boolean isDiscoveryEnabled() {
        return fDiscoveryEnabled;
    }

    public void setDiscoveryEnabled(boolean discoveryEnabled) {
        fDiscoveryEnabled = discoveryEnabled;
    }

    public String getDiscoveryGroup() {
        return fDiscoveryGroup;
    }

    public int getDiscoveryPort() {
        return fDiscoveryPort;
    }

    public String getDiscoveryInterface() {
        return fDiscoveryInterface;
    }

    public long getDiscoveryTimeout() {
        return fDiscoveryTimeout;
    }
}
