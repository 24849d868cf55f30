package dev;

import java.net.UnknownHostException;

class QueryDiscovery extends MulticastDiscovery
{
    private static final String[] STRINGS;
    static
    {
        String[] strings0 = new String[4];
        char[] chars0 = "".toCharArray();
        for (int i0 = 0; i0 < chars0.length; ++i0)
        {
            switch (i0 % 5)
            {
            case 0:
                chars0[i0] ^= 111;
                break;
            case 1:
                chars0[i0] ^= 40;
                break;
            case 2:
                chars0[i0] ^= 110;
                break;
            case 3:
                chars0[i0] ^= 36;
                break;
            default:
                chars0[i0] ^= 19;
                break;
            }
        }
        strings0[0] = new String(chars0).intern(); chars0 = "".toCharArray(); 
        for (int i1 = 0; i1 < chars0.length; ++i1)
        {
            switch (i1 % 5)
            {
            case 0:
                chars0[i1] ^= 111;
                break;
            case 1:
                chars0[i1] ^= 40;
                break;
            case 2:
                chars0[i1] ^= 110;
                break;
            case 3:
                chars0[i1] ^= 36;
                break;
            default:
                chars0[i1] ^= 19;
                break;
            }
        }
        strings0[1] = new String(chars0).intern(); chars0 = "".toCharArray(); 
        for (int i2 = 0; i2 < chars0.length; ++i2)
        {
            switch (i2 % 5)
            {
            case 0:
                chars0[i2] ^= 111;
                break;
            case 1:
                chars0[i2] ^= 40;
                break;
            case 2:
                chars0[i2] ^= 110;
                break;
            case 3:
                chars0[i2] ^= 36;
                break;
            default:
                chars0[i2] ^= 19;
                break;
            }
        }
        strings0[2] = new String(chars0).intern(); chars0 = "".toCharArray(); 
        for (int i3 = 0; i3 < chars0.length; ++i3)
        {
            switch (i3 % 5)
            {
            case 0:
                chars0[i3] ^= 111;
                break;
            case 1:
                chars0[i3] ^= 40;
                break;
            case 2:
                chars0[i3] ^= 110;
                break;
            case 3:
                chars0[i3] ^= 36;
                break;
            default:
                chars0[i3] ^= 19;
                break;
            }
        }
        strings0[3] = new String(chars0).intern();
        STRINGS = strings0;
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

        m.getProperties().put(STRINGS[0], STRINGS[2]);
        m.getProperties().put(STRINGS[3], STRINGS[1]);

        return m;
    }
}
