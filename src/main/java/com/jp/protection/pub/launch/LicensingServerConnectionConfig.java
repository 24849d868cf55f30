package com.jp.protection.pub.launch;

import java.io.Serializable;

/**
 * The connection to a licensing server that a launcher configuration
 * names; copied with the configuration.
 */
public class LicensingServerConnectionConfig implements Serializable, Cloneable {

	public static final long serialVersionUID = 1L;

	/** Name of the licensing server: host and RMI registry port, e.g. "localhost:1099". */
	protected String fServerName;

	public String getServerName() {
		return fServerName;
	}

	public void setServerName(String serverName) {
		fServerName = serverName;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
