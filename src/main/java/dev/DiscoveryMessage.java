package dev;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A query (type 0) or reply (type 1) exchanged by {@link MulticastDiscovery}
 * clients, with optional string properties.
 */
public class DiscoveryMessage
{
    /**
     * Name of the service queried or answered for.
     */
    protected String serviceName;
    /**
     * Name of the sending host.
     */
    protected String hostName;
    /**
     * Id of the sending client instance.
     */
    protected long instanceId;
    /**
     * 0 for a query, 1 for a reply.
     */
    protected byte type;
    /**
     * Additional properties (String to String).
     */
    protected Map properties = new HashMap();

    public DiscoveryMessage()
    {
    }

    public DiscoveryMessage(String serviceName, String hostName, long instanceId, byte type)
    {
        this.serviceName = serviceName;
        this.hostName = hostName;
        this.instanceId = instanceId;
        this.type = type;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public String getHostName()
    {
        return hostName;
    }

    public long getInstanceId()
    {
        return instanceId;
    }

    public byte getType()
    {
        return type;
    }

    public Map getProperties()
    {
        return properties;
    }

    /**
     * Converts the message to the bytes sent in a packet.
     * 
     * @return a byte array
     * @throws IOException
     */
    public byte[] toBytes() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(MulticastDiscovery.PROTOCOL_VERSION);
        out.writeByte(type);
        out.writeUTF(serviceName != null ? serviceName : "");
        out.writeUTF(hostName != null ? hostName : "");
        out.writeLong(instanceId);
        out.writeInt(properties.size());
        for (Iterator i = properties.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            out.writeUTF(String.valueOf(e.getKey()));
            out.writeUTF(String.valueOf(e.getValue()));
        }
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * Reads the message from the bytes of a packet.
     * 
     * @throws IOException
     *             if the bytes do not hold a message of this protocol version
     */
    public void read(byte[] data, int off, int len) throws IOException
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, off, len));
        int version = in.readInt();
        if (version != MulticastDiscovery.PROTOCOL_VERSION)
        {
            throw new IOException("Unsupported protocol version: " + version);
        }
        type = in.readByte();
        serviceName = in.readUTF();
        hostName = in.readUTF();
        instanceId = in.readLong();
        properties.clear();
        for (int i = in.readInt(); i > 0; i--)
        {
            properties.put(in.readUTF(), in.readUTF());
        }
    }
}
