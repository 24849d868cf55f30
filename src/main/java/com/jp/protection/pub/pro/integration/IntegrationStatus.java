package com.jp.protection.pub.pro.integration;

import com.jp.protection.pub.launch.FacadeConnectionConfig;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Provides the licensing facade of one integration. Providers are registered
 * under a name; the wizards look them up by the name they are given, the first
 * registered one when they are given none.
 */
public abstract class IntegrationStatus {

    protected static Map providers = new LinkedHashMap();

    /**
     * @return the licensing facade of this provider
     */
    public abstract LicensingFacade getLicensingFacade();

    /**
     * Registers a provider under a name; a null provider removes the name.
     */
    public static synchronized void setProvider(String name, IntegrationStatus provider) {
        if (provider != null) {
            providers.put(name, provider);
        } else {
            providers.remove(name);
        }
    }

    /**
     * Returns the provider registered under a name, the first one registered if
     * the name is null, or null if there is none.
     */
    public static synchronized IntegrationStatus getProvider(String name) {
        if (name == null) {
            return providers.isEmpty() ? null : (IntegrationStatus) providers.values().iterator().next();
        }
        return (IntegrationStatus) providers.get(name);
    }

    /**
     * Registers a provider for each facade connection of a launcher configuration: one of
     * the provider class the connection names, made by its (File, String, String)
     * constructor from the configuration file its URL names, or else a web service provider.
     */
    public static void configure(FacadeConnectionConfig[] configs) {
        for (int i = 0; configs != null && i < configs.length; i++) {
            FacadeConnectionConfig config = configs[i];
            try {
                if (config.getProviderClass() != null) {
                    setProvider(config.getName(), (IntegrationStatus) Class.forName(config.getProviderClass())
                        .getConstructor(new Class[] {File.class, String.class, String.class})
                        .newInstance(new Object[] {new File(config.getURL()), null, null}));
                } else {
                    setProvider(config.getName(), new LicensingFacadeWS.Provider(new URL(config.getURL()), config.getLogin(), config.getPassword()));
                }
            } catch (Exception e) {
                throw new IllegalArgumentException((e instanceof InvocationTargetException ? e.getCause() : e).getMessage());
            }
        }
    }

    /**
     * @return whether a provider is registered, so that licenses can be requested online
     */
    public static boolean isIntegrated() {
        return getProvider(null) != null;
    }

    /**
     * @return whether a provider is registered, so that licenses can be activated and deactivated online
     */
    public static boolean isAvailable() {
        return isIntegrated();
    }
}
