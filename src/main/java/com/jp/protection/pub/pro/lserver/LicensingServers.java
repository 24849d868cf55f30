package com.jp.protection.pub.pro.lserver;

import dev.DiscoveryListener;
import dev.DiscoveryMessage;
import dev.MulticastDiscovery;

import java.net.InetAddress;
import java.util.Set;
import java.util.TreeSet;

/**
 * The licensing servers the program knows: those the settings name and those
 * that answer a discovery query on the network. The discovery runs in the
 * background for the configured timeout after the first use.
 */
public class LicensingServers implements DiscoveryListener, Runnable {

    /**
     * Service name licensing servers answer discovery queries for.
     */
    public static final String SERVICE_NAME = "jp-licensing-server";

    protected static LicensingServers instance;

    protected Set fDiscovered = new TreeSet();

    protected MulticastDiscovery fDiscovery;

    public static synchronized LicensingServers getInstance() {
        if (instance == null) {
            instance = new LicensingServers();
            instance.discover();
        }
        return instance;
    }

    /**
     * @return the configured server names, then those discovered so far
     */
    public String[] getServerNames() {
        Set names;
        synchronized (fDiscovered) {
            names = new TreeSet(fDiscovered);
        }
        String[] configured = LicenseServerConfig.getInstance().getServerNames();
        for (int i = 0; i < configured.length; i++) {
            names.remove(configured[i]);
        }
        String[] result = new String[configured.length + names.size()];
        System.arraycopy(configured, 0, result, 0, configured.length);
        System.arraycopy(names.toArray(), 0, result, configured.length, names.size());
        return result;
    }

    /**
     * Starts a discovery query for licensing servers, if discovery is enabled.
     */
    protected synchronized void discover() {
        LicenseServerConfig config = LicenseServerConfig.getInstance();
        if (!config.isDiscoveryEnabled() || fDiscovery != null) {
            return;
        }
        try {
            fDiscovery = new MulticastDiscovery(MulticastDiscovery.FLAG_QUERY);
            fDiscovery.setServiceName(SERVICE_NAME);
            fDiscovery.setGroup(config.getDiscoveryGroup());
            fDiscovery.setPort(config.getDiscoveryPort());
            fDiscovery.setNetworkInterface(config.getDiscoveryInterface());
            fDiscovery.addListener(this);
            fDiscovery.start();
            Thread stopper = new Thread(this);
            stopper.setDaemon(true);
            stopper.start();
        } catch (Exception e) {
            fDiscovery = null;
        }
    }

    /**
     * Stops the discovery when its timeout has passed.
     */
    public void run() {
        try {
            Thread.sleep(LicenseServerConfig.getInstance().getDiscoveryTimeout());
        } catch (InterruptedException e) {
        }
        synchronized (this) {
            fDiscovery.stop();
            fDiscovery = null;
        }
    }

    public void onStart(MulticastDiscovery source) {
    }

    public void onStop(MulticastDiscovery source) {
    }

    /**
     * Adds the name a server answers with.
     */
    public void onResponse(MulticastDiscovery source, InetAddress address, DiscoveryMessage msg) {
        String name = msg.getHostName() != null ? msg.getHostName() : address.getHostAddress();
        synchronized (fDiscovered) {
            fDiscovered.add(name);
        }
    }
}
