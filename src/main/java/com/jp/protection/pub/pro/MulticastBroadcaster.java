package com.jp.protection.pub.pro;

import dev.util.StringUtil;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Vector;

/**
 * A Client that broadcasts requests and listens for responses on
 * multicast sockets.
 * 
 */
public class MulticastBroadcaster {
	
	public static final int DEFAULT_PORT = 1971;
	public static final int DEFAULT_TTL = 2;
	public static final String DEFAULT_GROUP;
	public static final int DEFAULT_BUFFER_SIZE = 1024;
	public static final int DEFAULT_TIMEOUT = 0;
	public static String SHARED_KEY;
	/** System property naming the network interface to use, e.g. "lo". */
	public static final String INTERFACE_PROPERTY = "com.jp.protection.multicast.interface";
		
	protected int port = DEFAULT_PORT;
	protected int ttl = DEFAULT_TTL;
	protected String groupAddress = DEFAULT_GROUP;
	protected int bufferSize = DEFAULT_BUFFER_SIZE;
	protected int timeout = DEFAULT_TIMEOUT;
	protected String hostName;
	/** Name of the network interface to send and receive on; null for the system default. */
	protected String networkInterface = System.getProperty(INTERFACE_PROPERTY);

	protected long startTime = System.currentTimeMillis();
	protected String productKey = SHARED_KEY;
	protected MulticastSocket socket;
	protected Thread thread;
	protected boolean running = false;
	protected HashSet respondents = new HashSet();
	
	protected String requestName;
	protected String requestId;
	protected int responseThreshold = 0;
	protected InetAddress resolvedGroup;
	protected boolean enabled = true;
	private transient Vector listeners;
	
	public static final int STATE_IDLE = 1;
	public static final int STATE_ACTIVE = 2;
	public static final int STATE_DONE = 3;
	protected int retryCount = 2;
	
	protected int matchMode = 2;
	protected int receivedCount = 0;
	static {
		DEFAULT_GROUP = "230.0.0.1";
		SHARED_KEY = "jp-protection";
	}

	public MulticastBroadcaster() {
		super();
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			hostName = localHost.getHostName();
			if (hostName == null) {
				hostName = localHost.toString();
			}
		} catch (Exception e) {
			logError(e);
		}
	}
	
	public int getTimeout() {
		return timeout;
	}
	
	/**
	 * Set timeout on socket receive, prevents socket.receive() from blocking forever.
	 * @param timeout The timeout to set.  Default is 0 (Wait forever)
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public int getBufferSize() {
		return bufferSize;
	}
	
	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}
	
	public String getGroupAddress() {
		return groupAddress;
	}
	
	public void setGroupAddress(String groupAddress) {
		this.groupAddress = groupAddress;
		this.resolvedGroup = null;
	}
	
	public int getTtl() {
		return ttl;
	}
	
	public void setTtl(int ttl) {
		this.ttl = ttl;
	}
	
	public String getNetworkInterface() {
		return networkInterface;
	}
	
	/**
	 * Sets the network interface to send and receive on.
	 * @param networkInterface an interface name such as "lo", or null for the system default
	 */
	public void setNetworkInterface(String networkInterface) {
		this.networkInterface = networkInterface;
	}
	
	public int getPort() {
		return port;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * Opens socket and starts a thread which blocks listening for data 
	 */
	public synchronized void start() {
		if (running) {
			return;
		}
		openSocket();
		thread = new Thread(new ReceiveLoop(this));
		thread.start();
	}
	
	private void logError(Exception e) {
		if (isEnabled()) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If running, interrupt thread and close socket 
	 */
	public synchronized void stop() {
		if (!running) {
			return;
		}
		running = false;
		if (thread.isAlive()) {
			thread.interrupt();
			socket.close();
		}
	}
	
	protected boolean isRunning() {
		return running;
	}

	/**
	 * Unique name for the request. Used to identify the application on the network.
	 * @return Returns the requestName.
	 */
	public String getRequestName() {
		return requestName;
	}

	/**
	 * Set the name to include in request
	 * @param requestName The requestName to set.
	 */
	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}

	/**
	 * Gets the user supplied unique ID to restrict ID handled
	 * 
	 * @return Returns the requestId.
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * @param requestId The requestId to set.
	 */
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	/**
	 * @return Returns the responseThreshold.  Default=0
	 */
	public int getResponseThreshold() {
		return responseThreshold;
	}

	/**
	 * Sets notification threshold
	 * @param responseThreshold The responseThreshold to set.
	 */
	public void setResponseThreshold(int responseThreshold) {
		this.responseThreshold = responseThreshold;
	}
	
	/**
	 * Sends a request to the network
	 * If not <code>isRunning()</code> then start();
	 */
	public synchronized void refresh() {
		if (!isRunning()) {
			start();
		}
		respondents.clear();
		sendRequest(requestName, requestId);
	}
	
	/**
	 * Sends data to a network socket
	 */
	protected void sendMessage(BroadcastMessage message) {
		 if (socket == null) {
		 	throw new IllegalStateException(NOT_STARTED_MESSAGE);
		 }
		 try {
			byte[] data = message.toBytes();
			// the serialized form is read back into the message before sending
			message.parse(data, 0, data.length);
			DatagramPacket packet = new DatagramPacket(data, data.length, resolveGroup(), getPort());
			socket.send(packet);
		 } catch (Exception e) {
			logError(e);
		 }
	}
	
	/**
	 * Opens socket and configures objects
	 * 
	 * Called from start()
	 * @see start
	 * 
	 */
	protected synchronized void openSocket() {
		try {
			socket = new MulticastSocket(getPort());
			if (getNetworkInterface() != null) {
				socket.setNetworkInterface(NetworkInterface.getByName(getNetworkInterface()));
			}
			socket.setTimeToLive(getTtl());
			socket.setSendBufferSize(getBufferSize());
			socket.setSoTimeout(getTimeout());
			socket.joinGroup(resolveGroup());
		} catch (Exception e) {
			logError(e);
		}
	}
	
	protected InetAddress resolveGroup() throws UnknownHostException {
		if (this.resolvedGroup == null) {
			this.resolvedGroup = InetAddress.getByName(getGroupAddress());
		}
		return resolvedGroup;
	}
	
	/**
	 * Close resources, socket and reference to socket
	 */
	protected synchronized void closeSocket() {
		try {
			socket.leaveGroup(resolveGroup());
			socket.close();
			socket = null;
		} catch (Exception e) {
			logError(e);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Parses packet data and takes action based on packet data 
	 * @param packet
	 */
	protected void handlePacket(DatagramPacket packet) {
		try {
			BroadcastMessage message = new BroadcastMessage();
			message.parse(packet.getData(), packet.getOffset(), packet.getLength());
			if (productKey.equals(message.getProductKey())) {
				if (requestName.equals(message.getRequestName()) && requestId.equals(message.getRequestId())) {
					if (message.getType() == BroadcastMessage.TYPE_REQUEST) {
						sendResponse(requestName, requestId);
						if (gate == 0) {
							return;
						}
					}
					if (message.getType() == BroadcastMessage.TYPE_RESPONSE) {
						// filter ourself
						if (isAcceptable(message)) {
							respondents.add(packet.getAddress());
							receivedCount++;
							if (receivedCount >= responseThreshold) {
								notifyReport(this, receivedCount + 1);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logError(e);
		}
	}
	
	/**
	 * Get algorithm for matching based on hostname
	 * 
	 * @return Returns the matchMode.
	 */
	public int getMatchMode() {
		return matchMode;
	}
	
	/**
	 * Set the algorithm to use for matching hostnames
	 * @param matchMode The matchMode to set.
	 */
	public void setMatchMode(int matchMode) {
		this.matchMode = matchMode;
	}

	/**
	 * @return Returns the retryCount: Default = 2
	 */
	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * @param retryCount The retryCount to set.
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	/**
	 * Compares hostName
	 * @param message
	 * @return
	 */
	protected boolean isAcceptable(BroadcastMessage message) {
		return checkMatch(message) && message.getTimestamp()<startTime;
	}
	
	/**
	 * Implements equality and inequality match modes
	 * @param message
	 * @return
	 */
	protected boolean checkMatch(BroadcastMessage message) {
		boolean flag = true;
		switch (matchMode) {
			case 1: {
				flag = StringUtil.equalsNullSafe(message.getHostName(), hostName);
				if (gate != 0) {
					break;
				}
				return flag;
			}
			case 2: {
				break;
			}
			default : {
				return flag;
			}
		}
		flag = !StringUtil.equalsNullSafe(message.getHostName(), hostName);
		return flag;
	}
	
	public int getReceivedCount() {
		return receivedCount;
	}

	protected void sendResponse(String name, String id) {
		sendMessage(BroadcastMessage.createResponse(name, id, productKey, hostName, startTime));
	}
	
	protected void sendRequest(String name, String id) {
		sendMessage(BroadcastMessage.createRequest(name, id, productKey, hostName, startTime));
	}
	
	/**
	 * @return the productKey
	 */
	public String getProductKey() {
		return productKey;
	}
	
	/**
	 * @param productKey the productKey to set
	 */
	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public synchronized void removeListener(BroadcastListener listener) {
		if ((listeners!=null)&&listeners.contains(listener)) {
			Vector v = (Vector)listeners.clone();
			v.removeElement(listener);
			listeners = v;
		}
	}

	public synchronized void addListener(BroadcastListener listener) {
		Vector v = listeners == null ? new Vector(2) : (Vector)listeners.clone();
		if (!v.contains(listener)) {
			v.addElement(listener);
			listeners = v;
		}
	}
	
	protected void notifyReport(MulticastBroadcaster mb, int count) {
		int guard = gate;
		Vector targets;
		if (listeners!=null) {
			targets = listeners;
			for (int i = 0; i < targets.size(); i++) {
				BroadcastListener target = (BroadcastListener)targets.elementAt(i);
                target.reportReceived(mb, count);
				if (guard != 0) {
					return;
				}
			}
		}
	}
	
	static void logErrorFor(MulticastBroadcaster mb, Exception ex) {
		mb.logError(ex);
	}
	public static int gate=0;
	
	private static final String NOT_STARTED_MESSAGE = "Broadcaster is not started";
	
	
	private static char[] encodeChars(String str) {
		char[] v = str.toCharArray();
		int length;
		do {
			length = v.length;
			if (length >= 2) {
				return v;
			}
		} while (length == 0);
		// a single character gets a fixed mask
		v[0] ^= 44;
		return v;
	}

	private static String decodeString(char[] v) {
		int cursor = 0;
		do {
			int value;
			switch (cursor % 5) {
				case 0:
					value = 23;
					break;
				case 1:
					value = 79;
					break;
				case 2:
					value = 1;
					break;
				case 3:
					value = 75;
					break;
				default:
					value = 44;
					break;
			}
			v[cursor] ^= value;
			cursor++;
		} while (cursor < v.length);
		return new String(v).intern();
	}
}
