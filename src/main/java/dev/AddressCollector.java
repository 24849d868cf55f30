/*
 * Collects response addresses for a blocking discover() call: each response is added to the shared
 * list, and both a response and a stop wake the thread waiting on the client's lock.
 */
package dev;

import java.net.InetAddress;
import java.util.List;

class AddressCollector implements DiscoveryListener
{
    final MulticastDiscovery client;
    final List found;

    AddressCollector(MulticastDiscovery client, List found)
    {
        this.client=client;
        this.found=found;
    }

    public void onStart(MulticastDiscovery source)
    {
    }

    public void onStop(MulticastDiscovery source)
    {
        // notify() must be called while holding the lock's monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (MulticastDiscovery.getLock(client))
        {
            MulticastDiscovery.getLock(client).notify();
        }
    }

    public void onResponse(MulticastDiscovery source,
                    InetAddress address,
                    DiscoveryMessage msg)
    {
        // The address is added before notifying, so the woken caller can read it as found.get(0).
        found.add(address);

        synchronized (MulticastDiscovery.getLock(client))
        {
            MulticastDiscovery.getLock(client).notify();
        }
    }
}
