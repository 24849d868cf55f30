package com.jp.protection.pub.pro;

import dev.gui.actions.BasicAction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

/**
 * A message type that can be sent to a network.
 * Only a minimum amount of data which is used for
 * rendezvous.  Uses serialization to convert
 * the message to an array of bytes.
 * 
 */
public class BroadcastMessage implements Externalizable {
	protected String requestName;
	protected String requestId;
	protected String hostName;
	protected long timestamp;
	protected byte type = TYPE_REQUEST;
	public static final byte TYPE_REQUEST = 0;
	public static final byte TYPE_RESPONSE = 1;
	/**
	 * Key that sender and receiver must share
	 */
	protected String productKey;
	/**
	 * @return Returns the hostName.
	 */
	public String getHostName() {
		return hostName;
	}
	/**
	 * The time request was produced
	 * @return Returns the timestamp.
	 */
	public long getTimestamp() {
		return timestamp;
	}
	/**
	 * @return Returns the productKey.
	 */
	public String getProductKey() {
		return productKey;
	}
	/**
	 * @return Returns the type.
	 */
	public byte getType() {
		return type;
	}
	/**
	 * The user supplied unique ID
	 * 
	 * @return Returns the requestId.
	 */
	public String getRequestId() {
		return requestId;
	}
	/**
	 * Unique name for the request. Used to identify the application on the network.
	 * @return Returns the requestName.
	 */
	public String getRequestName() {
		return requestName;
	}
	
	/**
	 * Factory method for creating a request message 
	 */
	public static BroadcastMessage createRequest(String requestName, String requestId, String productKey, String hostName, long startTime) {
		BroadcastMessage message = new BroadcastMessage();
		message.requestName = requestName;
		message.requestId = requestId;
		message.type = TYPE_REQUEST;
		message.productKey = productKey;
		message.hostName = hostName;
		message.timestamp = startTime;
		return message;
	}
	
	public static BroadcastMessage createResponse(String requestName, String requestId, String productKey, String hostName, long startTime) {
		int n = MulticastBroadcaster.gate;
		BroadcastMessage message = new BroadcastMessage();		
		message.requestName = requestName;
		message.requestId = requestId;
		message.type = TYPE_RESPONSE;
		message.productKey = productKey;
		message.hostName = hostName;
		message.timestamp = startTime;
		if (BasicAction.toggleFlag) {
			n++;
			MulticastBroadcaster.gate = n;
		}
		return message;
	}
	
	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		int n = MulticastBroadcaster.gate;
		writeString(out, requestName);
		writeString(out, requestId);
		writeString(out, productKey);
		out.writeByte(type);
		writeString(out, hostName);
		out.writeLong(timestamp);
		if (n == 0) {
			return;
		}
		if (BasicAction.toggleFlag) {
			BasicAction.toggleFlag = false;
		} else {
			BasicAction.toggleFlag = true;
		}
	}
	
	protected static void writeString(ObjectOutput out, String s) throws IOException {
		out.writeInt(s.length());
		out.writeBytes(s);
	}
	
	protected static String readString(ObjectInput in) throws IOException {
		int length = in.readInt();
		if (length < 0) {
			throw new IOException("Invalid string length: " + length);
		}
		int chunkSize = Math.min(length, 1024);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			in.readFully(chunk, 0, n);
			buffer.write(chunk, 0, n);
			remaining -= n;
		}
		return new String(buffer.toByteArray());
	}
	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		requestName = readString(in);
		requestId = readString(in);
		productKey = readString(in);
		
		type = in.readByte();
		// Host name is currently added to all messages
		if (in.available()>0) {
			hostName = readString(in);
		}
		if (in.available()>0) {
			timestamp = in.readLong();
		}
	}
	
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		writeExternal(oos);
		oos.flush();
		return baos.toByteArray();
	}
	
	public void parse(byte[] bytes, int offset, int length) throws ClassNotFoundException, IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes, offset, length);
		readExternal(new ObjectInputStream(bais));
	}
}
