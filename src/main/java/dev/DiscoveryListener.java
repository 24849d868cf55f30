package dev;

import java.net.InetAddress;
import java.util.EventListener;

/**
 * Listener of a {@link MulticastDiscovery} client.
 */
public interface DiscoveryListener extends EventListener
{
    /**
     * Called when the client has been started.
     */
    public void onStart(MulticastDiscovery source);

    /**
     * Called when the client has stopped.
     */
    public void onStop(MulticastDiscovery source);

    /**
     * Called when a responder has answered a query.
     * 
     * @param address
     *            the address of the responder
     * @param msg
     *            the reply
     */
    public void onResponse(MulticastDiscovery source, InetAddress address, DiscoveryMessage msg);
}
