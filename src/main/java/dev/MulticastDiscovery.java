package dev;

import dev.gui.actions.BasicAction;
import dev.util.StringUtil;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Discovery process based on UDP Multicast.
 */
public class MulticastDiscovery
{
    /**
     * Default network port.
     */
    public static final int DEFAULT_PORT = 1972;
    /**
     * Default protocol version.
     */
    public static final int PROTOCOL_VERSION = 2;
    /**
     * Default multicast group address.
     */
    public static final String DEFAULT_GROUP;
    /**
     * Default send buffer size.
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024;
    /**
     * Default socket timeout.
     */
    public static final int DEFAULT_TIMEOUT = 1000;
    /**
     * Default service name.
     */
    public static String DEFAULT_SERVICE_NAME;
    /**
     * Multicast port.
     */
    protected int port = DEFAULT_PORT;
    /**
     * The time to live is used to deny packets getting out of scope. It is
     * decremented in every router on the way to the destination.
     * If this value reaches zero, the packet can not pass out anymore.
     */
    protected int timeToLive = 2;
    /**
     * The group address to send from.
     */
    protected String group = DEFAULT_GROUP;
    /**
     * Name of the network interface to send and receive on (system property
     * dev.discovery.interface, e.g. "lo"); null for the system default.
     */
    protected String networkInterface = System.getProperty("dev.discovery.interface");
    /**
     * The maximum size of the send buffer.
     */
    protected int sendBufferSize = DEFAULT_BUFFER_SIZE;
    /**
     * The timeout in milliseconds to wait for new packages.
     */
    protected int soTimeout = DEFAULT_TIMEOUT;
    /**
     * Name of the local host.
     */
    protected String hostName;
    /**
     * Used ids to identify specific service instances.
     */
    protected long instanceId = System.currentTimeMillis();
    /**
     * Name of the wanted service.
     */
    protected String serviceName = DEFAULT_SERVICE_NAME;
    /**
     * Multicast socket instance.
     */
    protected MulticastSocket socket;
    /**
     * Intermediate thread to allow asynchronous operations.
     */
    protected Thread receiveThread;
    /**
     * Flag to interrupt asynchronous work.
     */
    protected boolean running = false;
    /**
     * The actual flags.
     */
    protected int flags = 3;
    /**
     * Querying indicator.
     */
    public static final int FLAG_QUERY = 1;
    /**
     * Responding indicator.
     */
    public static final int FLAG_RESPOND = 2;
    /**
     * Lock to wake up consumers of the discover() method.
     */
    private final Object lock = new Object();
    /**
     * List of all IP addresses of responding hosts since the client has been
     * started.
     */
    protected Set seenAddresses = new HashSet();
    /**
     * Instance of the group address to send from.
     */
    protected InetAddress groupAddress;
    /**
     * Indicates if non-critical exceptions should be dumped to the console.
     */
    protected boolean debug = false;
    /**
     * Mode flag for the matchesMode() method. Equal hostNames.
     */
    public static final int MODE_INCLUDE = 1;
    /**
     * Mode flag for the matchesMode() method. Unequal hostNames.
     */
    public static final int MODE_EXCLUDE = 2;
    /**
     * Mode flag for the matchesMode() method. Do not check hostNames.
     */
    public static final int MODE_ANY = MODE_INCLUDE | MODE_EXCLUDE;
    /**
     * The actual set mode.
     */
    protected int mode = MODE_ANY;
    /**
     * Object to collect DiscoveryListeners.
     */
    transient Vector listeners;
    /**
     * Optional tag.
     */
    protected String tag;
    /**
     * Global switch that alters the control flow of several loops and checks.
     */
    public static boolean loopGuard = false;
    private static final String[] STRINGS;
    static
    {
        DEFAULT_GROUP = "230.0.0.1";
        STRINGS = new String[] {
            "MulticastDiscovery",
            "discover() needs a client that only queries",
            "tag",
            "jp-licensing-server",
            "The socket is not open"
        };
        DEFAULT_SERVICE_NAME = "default";
    }

    /**
     * Creates a Multicast discovery client.
     * 
     * @throws UnknownHostException
     */
    public MulticastDiscovery() throws UnknownHostException
    {
        this(null, 3);
    }

    /**
     * @param flags
     *            Specifies what to do.
     * @throws UnknownHostException
     *             If the host name could not be resolved
     */
    public MulticastDiscovery(int flags) throws UnknownHostException
    {
        this(null, flags);
    }

    /**
     * @param hostName
     *            The hostName to respond for.
     * @param flags
     * @throws UnknownHostException
     */
    public MulticastDiscovery(String hostName, int flags) throws UnknownHostException
    {
        boolean breakNow = loopGuard;
        if (hostName == null)
        {
            InetAddress localhost = InetAddress.getLocalHost();
            this.hostName = localhost.getHostName();

            if (this.hostName == null)
            {
                this.hostName = localhost.getHostAddress();
            }
            if (breakNow)
            {
                BasicAction.toggleFlag = !BasicAction.toggleFlag;
                this.hostName = hostName;
            }
        }
        else
        {
            this.hostName = hostName;
        }
        this.flags = flags;
    }

    /**
     * Blocks the calling thread and performs a discovery. The call will block
     * at most for the specified number of milliseconds. The preferred mode to
     * discover responders is to use a DiscoveryListener.
     * 
     * @param timeout
     *            the maximum time to wait in milliseconds
     * @return the first responding address, or null if none responded
     */
    public InetAddress discover(long timeout)
    {
        if (flags != FLAG_QUERY)
        {
            throw new IllegalStateException(STRINGS[1]);
        }
        final List found = new ArrayList();

        DiscoveryListener l = new AddressCollector(this, found);

        addListener(l);

        start();

        synchronized (lock)
        {
            try
            {
                lock.wait(timeout);
            }
            catch (InterruptedException e)
            {
            }
        }

        stop();

        return found.isEmpty() ? null : (InetAddress) found.get(0);
    }

    public static void main(String[] args)
    {
        try
        {
            MulticastDiscovery d = new QueryDiscovery(FLAG_QUERY);

            d.setServiceName(STRINGS[3]);

            System.out.println(d.discover(1000 * 2));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the receive timeout.
     * 
     * @return an int
     */
    public int getSoTimeout()
    {
        return soTimeout;
    }

    /**
     * Sets the socket timeout for receiving packets.
     * 
     * @param n
     *            an int representing the timeout time
     */
    public void setSoTimeout(int n)
    {
        soTimeout = n;
    }

    /**
     * The maximum size of the send buffer.
     * 
     * @return an int
     */
    public int getSendBufferSize()
    {
        return sendBufferSize;
    }

    /**
     * Sets the maximum size of the send buffer.
     * 
     * @param n
     *            an int
     */
    public void setSendBufferSize(int n)
    {
        sendBufferSize = n;
    }

    /**
     * Returns the group address for sending discovery messages.
     * 
     * @return a String
     */
    public String getGroup()
    {
        return group;
    }

    /**
     * Sets the group address for sending discovery messages.
     * 
     * @param group
     *            a String
     */
    public void setGroup(String group)
    {
        this.group = group;
        groupAddress = null;
    }

    /**
     * Returns the name of the network interface used, or null for the system
     * default.
     * 
     * @return a String
     */
    public String getNetworkInterface()
    {
        return networkInterface;
    }

    /**
     * Sets the name of the network interface to send and receive on.
     * 
     * @param name
     *            an interface name such as "lo", or null for the system default
     */
    public void setNetworkInterface(String name)
    {
        networkInterface = name;
    }

    /**
     * returns the TimeToLive.
     * 
     * @return an int
     */
    public int getTimeToLive()
    {
        return timeToLive;
    }

    /**
     * Sets the time decrement index.
     * 
     * @param n
     *            an int
     */
    public void setTimeToLive(int n)
    {
        timeToLive = n;
    }

    /**
     * returns the port used for discovery messages.
     * 
     * @return an int
     */
    public int getPort()
    {
        return port;
    }

    /**
     * Sets the multicast port.
     * 
     * @param n
     *            an int
     */
    public void setPort(int n)
    {
        port = n;
    }

    /**
     * Starts the response mechanism. If the client already is in started state,
     * the call to this method does nothing.
     */
    public synchronized void start()
    {
        if (running)
        {
            return;
        }

        seenAddresses.clear();

        openSocket();

        running = true;

        receiveThread = new Thread(new ReceiveLoop(this));

        receiveThread.setName(STRINGS[0]);

        receiveThread.start();

        notifyStarted();
    }

    /**
     * Indicates query support.
     * 
     * @return a boolean
     */
    public boolean isQuerying()
    {
        return Flags.isSet(flags, FLAG_QUERY);
    }

    /**
     * Indicates response support.
     * 
     * @return a boolean
     */
    public boolean isResponding()
    {
        return Flags.isSet(flags, FLAG_RESPOND);
    }

    /**
     * Simple diagnostic facility.
     * 
     * @param t
     *            a Throwable
     */
    private void logError(Throwable t)
    {
        if (isDebug())
        {
            t.printStackTrace();
        }
    }

    /**
     * Stops the response mechanism. If the client is not running, the call to
     * this method does nothing.
     */
    public synchronized void stop()
    {
        if (!running)
        {
            return;
        }
        running = false;

        if (receiveThread.isAlive())
        {
            receiveThread.interrupt();
        }
        closeSocket();
    }

    /**
     * Returns the internal running state.
     * 
     * @return a boolean
     */
    protected boolean isRunning()
    {
        return this.running;
    }

    /**
     * Returns the list with hosts that have responded since start().
     * 
     * @return a Set
     */
    public Set getSeenAddresses()
    {
        return seenAddresses;
    }

    /**
     * send a discovery message.
     * 
     * @param msg
     *            a DiscoveryMessage
     */
    protected void sendMessage(DiscoveryMessage msg)
    {
        if (socket == null)
        {
            throw new IllegalStateException(STRINGS[4]);
        }
        try
        {
            byte[] data = msg.toBytes();

            msg.read(data, 0, data.length);

            DatagramPacket packet = new DatagramPacket(data, data.length, resolveGroup(), getPort());

            socket.send(packet);
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    /**
     * Opens the socket for sending and receiving.
     */
    protected synchronized void openSocket()
    {
        try
        {
            socket = new MulticastSocket(getPort());

            if (getNetworkInterface() != null)
            {
                socket.setNetworkInterface(NetworkInterface.getByName(getNetworkInterface()));
            }
            socket.setTimeToLive(getTimeToLive());
            socket.setSendBufferSize(getSendBufferSize());
            socket.setSoTimeout(getSoTimeout());
            socket.joinGroup(resolveGroup());
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    /**
     * Resolves/returns the multicast InetAddress.
     * 
     * @return an InetAddress
     * @throws UnknownHostException
     */
    protected InetAddress resolveGroup() throws UnknownHostException
    {
        if (groupAddress == null)
        {
            groupAddress = InetAddress.getByName(getGroup());
        }
        return groupAddress;
    }

    /**
     * Closes the socket.
     */
    protected synchronized void closeSocket()
    {
        try
        {
            socket.leaveGroup(resolveGroup());

            socket.close();
            socket = null;
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    /**
     * Returns the debug flag.
     * 
     * @return a boolean
     */
    public boolean isDebug()
    {
        return debug;
    }

    /**
     * Sets the debug flag.
     * 
     * @param n
     *            a boolean
     */
    public void setDebug(boolean n)
    {
        debug = n;
    }

    /**
     * Handles an incoming packet.
     * 
     * @param packet
     *            a DatagramPacket
     */
    protected void handlePacket(DatagramPacket packet)
    {
        try
        {
            DiscoveryMessage msg = new DiscoveryMessage();

            msg.read(packet.getData(), packet.getOffset(), packet.getLength());

            if (msg.getType() == 0)
            {
                if (!isResponding() || !isReplyFor(msg))
                {
                    return;
                }
                sendMessage(createReply(msg));

                if (!loopGuard)
                {
                    return;
                }
            }
            if (msg.getType() == 1 && isQuerying() && accepts(msg))
            {
                final InetAddress address = packet.getAddress();
                seenAddresses.add(address);
                notifyResponse(address, msg);
            }
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    /**
     * Returns the actual host name matching mode.
     * 
     * @return an int
     */
    public int getMode()
    {
        return mode;
    }

    /**
     * Sets the mode for hostname matching.
     * 
     * @param n
     *            an int
     */
    public void setMode(int n)
    {
        mode = n;
    }

    /**
     * Checks whether a discovery message is accepted by this instance or not.
     * A message is accepted if its service name and host name match and it
     * does not originate from this instance.
     * 
     * @param msg
     *            a DiscoveryMessage
     * @return a boolean
     */
    protected boolean accepts(DiscoveryMessage msg)
    {
        return matchesService(msg) && matchesMode(msg) && msg.getInstanceId() != instanceId;
    }

    /**
     * Checks whether a query message is answered by this instance or not. A
     * query is answered if its service name matches.
     * 
     * @param msg
     *            a DiscoveryMessage the actual query
     * @return a boolean true, if the query is answered.
     */
    protected boolean isReplyFor(DiscoveryMessage msg)
    {
        return matchesServiceName(msg);
    }

    /**
     * Checks whether the hostName of the discovery message matches the
     * configured mode or not.
     * 
     * @param msg
     *            a DiscoveryMessage
     * @return a boolean
     */
    protected boolean matchesMode(DiscoveryMessage msg)
    {
        boolean breakNow;

        boolean result = true;

        switch (mode)
        {
        case MODE_INCLUDE:
            result = StringUtil.equalsNullSafe(msg.getHostName(), hostName);

            if (!(breakNow = loopGuard))
            {
                break;
            }
            // fall through...
        case MODE_EXCLUDE:
            result = !StringUtil.equalsNullSafe(msg.getHostName(), hostName);
            break;
        }
        return result;
    }

    /**
     * Creates a DiscoveryMessage used to respond.
     * 
     * @param msg
     *            a DiscoveryMessage
     * @return a DiscoveryMessage
     */
    protected DiscoveryMessage createReply(DiscoveryMessage msg)
    {
        return new DiscoveryMessage(serviceName, hostName, instanceId, (byte) 1);
    }

    /**
     * Checks whether the service names match.
     * 
     * @param msg
     *            a DiscoveryMessage
     * @return a boolean
     */
    protected boolean matchesService(DiscoveryMessage msg)
    {
        return serviceName.equals(msg.getServiceName());
    }

    /**
     * Checks whether the received message contains the service name same as the actual. 
     * @param msg
     * @return a boolean
     */
    protected boolean matchesServiceName(DiscoveryMessage msg)
    {
        return serviceName.equals(msg.getServiceName());
    }

    /**
     * Builds a discovery query message to be sent.
     * 
     * @return a DiscoveryMessage
     */
    protected DiscoveryMessage buildQuery()
    {
        DiscoveryMessage m = new DiscoveryMessage(serviceName, hostName, instanceId, (byte) 0);
        if (!StringUtil.isBlank(tag))
        {
            m.getProperties().put(STRINGS[2], tag);
        }
        return m;
    }

    /**
     * Returns the discovered or searched service name.
     * 
     * @return the service name
     */
    public String getServiceName()
    {
        return serviceName;
    }

    /**
     * Sets the service name.
     * 
     * @param n
     *            a String
     */
    public void setServiceName(String n)
    {
        this.serviceName = n;
    }

    /**
     * Adds a listener to the stack of listeners.
     * 
     * @param n
     *            a DiscoveryListener
     */
    public synchronized void addListener(DiscoveryListener n)
    {
        Vector nm = listeners == null ? new Vector(2) : (Vector) listeners.clone();

        if (!nm.contains(n))
        {
            nm.addElement(n);
            listeners = nm;
        }
    }

    /**
     * Removes a listener from the stack of registered listeners.
     * 
     * @param n
     *            a DiscoveryListener
     */
    public synchronized void removeListener(DiscoveryListener n)
    {
        if (listeners != null)
        {
            if (listeners.contains(n))
            {
                Vector nm = (Vector) listeners.clone();
                nm.removeElement(n);
                listeners = nm;
            }
        }
    }

    /**
     * Notifies all registered listeners about the startup of this client.
     */
    protected void notifyStarted()
    {
        boolean breakNow = loopGuard;

        if (listeners != null)
        {
            Vector keepRef = listeners;

            for (int i = 0, j = keepRef.size(); i < j; i++)
            {
                ((DiscoveryListener) keepRef.elementAt(i)).onStart(this);

                if (breakNow)
                {
                    break;
                }
            }
        }
    }

    /**
     * Notifies all registered listeners about the shutdown of this client.
     */
    protected void notifyStopped()
    {
        boolean breakNow = loopGuard;
        if (listeners != null)
        {
            Vector keepRef = listeners;

            for (int i = 0, j = keepRef.size(); i < j; i++)
            {
                ((DiscoveryListener) keepRef.elementAt(i)).onStop(this);

                if (breakNow)
                {
                    break;
                }
            }
        }
    }

    /**
     * Notifies all registered listeners about a discovered service.
     */
    protected void notifyResponse(InetAddress address, DiscoveryMessage msg)
    {
        boolean breakNow = loopGuard;
        if (listeners != null)
        {
            Vector keepRef = listeners;

            for (int i = 0, j = keepRef.size(); i < j; i++)
            {
                ((DiscoveryListener) keepRef.elementAt(i)).onResponse(this, address, msg);

                if (breakNow)
                {
                    break;
                }
            }
        }
    }

    /**
     * Returns the optional tag.
     * 
     * @return the tag
     */
    public String getTag()
    {
        return tag;
    }

    /**
     * Sets an optional tag. It will be added to the discovery query message.
     * 
     * @param n
     */
    public void setTag(String n)
    {
        tag = n;
    }

    static Object getLock(MulticastDiscovery n)
    {
        return n.lock;
    }

    static void reportError(MulticastDiscovery n, Throwable m)
    {
        n.logError(m);
    }

}
