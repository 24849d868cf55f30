/*
 * Discovery client whose queries carry two fixed properties in place of the optional tag; its
 * flags go straight to the base constructor, which resolves the local host name.
 */
package dev;

import java.net.UnknownHostException;

class QueryDiscovery extends MulticastDiscovery
{
    private static final String[] STRINGS;
    static
    {
        STRINGS = new String[] { "request", "java", "address", "client" };
    }
    QueryDiscovery(int n0) throws UnknownHostException
    {
        super(n0);
    }
    /**
     * Builds a discovery query message to be sent.
     * 
     * @return a DiscoveryMessage
     */
    @Override
    protected DiscoveryMessage buildQuery()
    {
        DiscoveryMessage m = new DiscoveryMessage(serviceName,
            hostName, instanceId, (byte) 0);

        // This override never adds the tag, so a value set with setTag is not sent.
        m.getProperties().put(STRINGS[0], STRINGS[2]);
        m.getProperties().put(STRINGS[3], STRINGS[1]);

        return m;
    }
}
